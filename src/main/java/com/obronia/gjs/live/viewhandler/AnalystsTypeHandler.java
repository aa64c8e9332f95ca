/*
 * Fills a category row in the analyst-type list with the category name and highlights the row
 * whose position equals the analyst type stored in LiveGobalInfo.
 */
package com.obronia.gjs.live.viewhandler;

import android.view.ViewGroup;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.baselib.core.CApplication;
import com.obronia.gjs.R;
import com.obronia.gjs.live.bean.CategoryEntity;
import com.obronia.gjs.live.model.LiveGobalInfo;

public class AnalystsTypeHandler implements IViewHandler<CategoryEntity> {
    @Override
    public int getResId() {
        return R.layout.dialog_analyst_item;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.dialog_analyst_item;
    }

    @Override
    public void handleView(ViewHolder viewHolder, int position, CategoryEntity categoryEntity, ViewGroup parent) {
        viewHolder.getViewFinder().textView(R.id.analyst_type_name).setText(categoryEntity.getName());
        // Both branches set a background, so a recycled row that was highlighted before goes back
        // to white once it no longer matches. The list position, not a category id, is compared
        // with the stored type.
        if (position == LiveGobalInfo.getInstance().getAnalystType()) {
            viewHolder.getViewFinder().find(R.id.analyst_type_bg).setBackgroundColor(CApplication.getInstance().getResources().getColor(R.color.color_f6f6f6));
        } else {
            viewHolder.getViewFinder().find(R.id.analyst_type_bg).setBackgroundColor(CApplication.getInstance().getResources().getColor(R.color.color_white));
        }
    }
}
