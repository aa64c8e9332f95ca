/*
 * Builds the picker's list data from domain values and shows a ChoseFragment for it. Each public
 * method turns its input into SimpleChoseData rows and marks the current choice as selected. It
 * passes the rows, a title and an empty hint to showChoseFrament, which replaces any picker
 * already shown and adds the new one over the activity content.
 */
package com.obronia.gjs.choose;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.gjs.R;
import com.obronia.gjs.response.entity.content.GoodsEntity;

import java.util.ArrayList;
import java.util.List;

public class ChoseFragmentFactory {


    private static ChoseFragment showChoseFrament(BaseCoreActivity activity,
                                                  FragmentManager fragmentManager,
                                                  ArrayList<IChoseData> datas,
                                                  ChoseFragment.ChoseListener choseListener,
                                                  String title,String emptyHint) {

        // Looking up by the class-name tag and removing any existing instance keeps at most one
        // picker attached at a time.
        Fragment frg = fragmentManager.findFragmentByTag(
                ChoseFragment.class.getName());
        if (frg != null) {
            fragmentManager.beginTransaction().
                    remove(frg).commitAllowingStateLoss();
        }

        Bundle argus = new Bundle();
        // The key params_product_all must match the one ChosePresenter reads in onResume. If the
        // list is missing there, the picker closes itself.
        argus.putSerializable("params_product_all", datas);
        ChoseFragment choseFrg = (ChoseFragment) activity.instanceFragment(
                ChoseFragment.class.getName(), argus);
        choseFrg.setProductSelectListener(choseListener);
        choseFrg.setTitle(title);
        choseFrg.setEmptyHint(emptyHint);

        // Adding to android.R.id.content lays the picker over the whole activity layout. The back
        // stack entry lets Back pop it, and commitAllowingStateLoss avoids an exception when the
        // state has already been saved.
        fragmentManager.beginTransaction().
                add(android.R.id.content, choseFrg, ChoseFragment.class.getName()).show(choseFrg).addToBackStack(null).commitAllowingStateLoss();
        return choseFrg;
    }

    public static ChoseFragment showChoseProductFragment(BaseCoreActivity activity,
                                                         FragmentManager fragmentManager,
                                                         List<GoodsEntity> goodsEntityList,
                                                         String goodsSelected,
                                                         ChoseFragment.ChoseListener choseListener) {

        ArrayList<IChoseData> displayInfo = new ArrayList<>();
        for(GoodsEntity item:goodsEntityList)
        {
            SimpleChoseData choseData = new SimpleChoseData();
            choseData.setDisplayName(item.getProdName());
            // A row is selected when its product code equals goodsSelected, so a null or unknown
            // goodsSelected leaves every row unselected.
            choseData.setSelected(item.getProdCode().equals(goodsSelected));
            displayInfo.add(choseData);
        }
        return showChoseFrament(activity, fragmentManager, displayInfo, choseListener
                ,activity.getResources().getString(R.string.string_select_exchange_commdity),
                activity.getResources().getString(R.string.search_no_exchange_commdity));
    }



    public static ChoseFragment showChoseTradeTypeFragment(BaseCoreActivity activity,
                                                           FragmentManager fragmentManager,
                                                           int tradeIndex,
                                                           ChoseFragment.ChoseListener listener)
    {

        ArrayList<IChoseData> displayInfo = new ArrayList<>();
        // There are exactly two rows: index 0 is the limit price entry and index 1 the current
        // price entry. A tradeIndex of 1 marks the second row, and any value other than 0 or 1
        // marks none.
        for (int i = 0; i <= 1; i++)
        {
            SimpleChoseData choseData = new SimpleChoseData();
            choseData.setDisplayName(i == 0 ? activity.getResources().getString(R.string.limit_price_delegate)
                    : activity.getResources().getString(R.string.cur_price_delegate));
            choseData.setSelected(i==tradeIndex);
            displayInfo.add(choseData);
        }
        // An empty hint is passed because this list always has two rows.
        return showChoseFrament(activity, fragmentManager,
                displayInfo, listener,
                activity.getResources().getString(R.string.chose_trade_type),"");
    }

}
