/*
 * Screen contract for the main page, on top of GJSUI: tab selection by index, a news marker,
 * showing and hiding the bottom bar, bottom ad views, a floating ad built from banner entries, and
 * access to an authorization dialog.
 */
package com.obronia.gjs.main.ui;

import android.view.View;
import android.widget.TextView;

import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.dialog.TwoButtonDialog;
import com.obronia.gjs.home.bean.BannerInfo;

import java.util.List;

public abstract interface MainUI extends GJSUI {
    public abstract void setTabChecked(int index);

    public abstract int getTabCheckedIndex();

    public abstract void setNewsMsg(boolean hasNews);

    public abstract View getBottomView();

    public abstract void hideBottom(boolean isHide);

    public abstract void showBottom();

    public abstract View getBottomAdLayout();

    public abstract TextView getBottomAdText();

    public abstract TextView getBottomAdBtn();
    
    public abstract void showFloatingAd(List<BannerInfo> adInfo);
    
    public abstract TwoButtonDialog getAuthDialog();
}
