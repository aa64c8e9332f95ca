/*
 * Shows a full-screen popup holding a bank list and reports the bank the user taps to a callback
 * given at construction. The caller supplies entries with setAdapter and opens or closes the popup
 * with showBankList; the close button, its container and a separate close view all dismiss it. The
 * chosen position is kept in currentSelected and pushed into the adapter on setAdapter or
 * refreshData, so the check mark survives redraws.
 */
package com.obronia.gjs.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.entity.GjsBankListEntity;
import com.obronia.gjs.view.PopWindow;

import java.util.List;

public class BankListPopwindow implements View.OnClickListener {
    /**
     * Starts at 0, matching the adapter's default selection.
     */
    protected int currentSelected = 0;
    private Context mContext;
    private PopWindow popWindow;
    private ListView resultListView;
    private BankListAdapter bankListAdapter;
    private TextView popPromptTx;
    private BankListOnItemClick mBankListClick;

    public BankListPopwindow(final Context context, BankListOnItemClick bankListClick) {
        this.mContext = context;
        this.mBankListClick = bankListClick;
        LayoutInflater inflater = LayoutInflater.from(context);
        View popView = inflater.inflate(R.layout.banklist_popwindow, null);

        LinearLayout closeBtnLin = (LinearLayout) popView.findViewById(R.id.pop_close_btn_lin);
        closeBtnLin.setOnClickListener(this);
        ImageView closeBtn = (ImageView) popView.findViewById(R.id.pop_close_btn);
        closeBtn.setOnClickListener(this);

        resultListView = (ListView) popView.findViewById(R.id.pop_banklist_listview);
        resultListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Taps are ignored until setAdapter has created the adapter.
                        if (bankListAdapter != null) {
                            // The popup is dismissed before the callback runs. The tapped row is
                            // then marked, the position stored, and the list redrawn so the check
                            // mark moves off the old row.
                            closePop();
                            GjsBankListEntity gjsBankListEntity = bankListAdapter.getData().get(position);
                            mBankListClick.onItemClick(gjsBankListEntity);
                            ImageView tempSelectStatus = (ImageView) view.findViewById(R.id.item_bank_select_status);
                            tempSelectStatus.setVisibility(View.VISIBLE);
                            bankListAdapter.setSelected(position);
                            currentSelected = position;
                            bankListAdapter.notifyDataSetChanged();
                        }
                    }
                });
        popPromptTx = (TextView) popView.findViewById(R.id.pop_prompt_no_result);
        popPromptTx.setVisibility(View.GONE);

        View closeView = popView.findViewById(R.id.colse_view);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePop();
            }
        });
        initPopwindow(popView);
    }

    private void initPopwindow(View popView) {
        // The window is built once per instance, around the inflated view.
        if (null == popWindow) {
            popWindow = new PopWindow(mContext, popView, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onClick(View v) {
        closePop();
    }

    /**
     * 设置适配器
     */
    public void setAdapter(List<GjsBankListEntity> list) {
        // After the first call the list argument is not used: only the stored selection is
        // reapplied and the adapter's existing list is redrawn. For example, setAdapter(a) then
        // setAdapter(b) still shows a's entries.
        if (bankListAdapter != null) {
            bankListAdapter.setSelected(currentSelected);
            bankListAdapter.notifyDataSetChanged();
        } else {
            bankListAdapter = new BankListAdapter(mContext, list);
            resultListView.setAdapter(bankListAdapter);
        }
    }

    public void refreshData() {
        if (bankListAdapter != null) {
            bankListAdapter.setSelected(currentSelected);
            bankListAdapter.notifyDataSetChanged();
        }
    }

    private void closePop() {
        popWindow.dismiss();
    }

    public void showBankList(View view) {
        // Toggles: a showing popup is dismissed, otherwise it opens at the top with zero offsets,
        // and its MATCH_PARENT size covers the whole window.
        if (!popWindow.isShow()) {
            popWindow.showAtLocation(view, Gravity.TOP, 0, 0);
        } else {
            closePop();
        }
    }

    public interface BankListOnItemClick {
        public void onItemClick(GjsBankListEntity bankListEntity);
    }
}
