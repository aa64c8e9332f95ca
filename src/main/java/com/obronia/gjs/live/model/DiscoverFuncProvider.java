/*
 * Builds and caches the list of discover-screen entries, pairing each name from a string array
 * resource with a drawable by the same index and flagging the first entry as hot. The list is
 * built on the first request and reused while it is non-empty.
 */
package com.obronia.gjs.live.model;

import android.content.Context;

import com.obronia.gjs.R;
import com.obronia.gjs.live.bean.DiscoverFunc;
import com.obronia.gjs.utils.SPEx;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFuncProvider {
    public List<DiscoverFunc> list = new ArrayList<DiscoverFunc>();
    public DiscoverFuncProvider(){
    }

    /**
     * 获取所有功能
     */
    public List<DiscoverFunc> getDiscoverFuncList(Context context){
        // Rebuilds only when the list is empty, so later calls return the same cached list
        // instance.
        if(list==null||list.size()<=0){
            createFuncList(context);
        }
        return list;
    }


    private void createFuncList(Context context){
        String[] nameString = context.getResources().getStringArray(R.array.discover_func_name);
        //icon
        int[] iconids = new int[]{R.drawable.function_live,R.drawable.function_conomic_calendar,R.drawable.function_financial_news,R.drawable.function_flash_news,
                R.drawable.function_dyf,R.drawable.function_eft,R.drawable.function_bankrate,R.drawable.function_help,-1};
        list.clear();
        for(int i=0;i<nameString.length;i++) {
            DiscoverFunc f = new DiscoverFunc();
            f.setFuncIcon(iconids[i]);
            f.setFuncId(i);
            f.setFuncName(nameString[i]);
            // Only index 0 is hot, and its new flag comes from the stored push_target_news
            // preference, false when unset.
            if(i==0){
                f.setNew(SPEx.get("push_target_news",false));
                f.setHot(true);
            }else{
                f.setHot(false);
            }
            list.add(f);
        }
    }
}
