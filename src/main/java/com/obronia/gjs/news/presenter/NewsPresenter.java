/*
 * Holds the navigation actions of a discover page shown in a fragment. Most actions open a screen
 * and then log a click event, using one STATISTICS_EVENT constant for both the event id and the
 * event name, always with a value of 0. goNewsSchool opens a web view on a configured URL with
 * localized title and back labels. goCallService hands off to CommonFunc and logs no event. NewsUI
 * adds nothing to GJSUI.
 */
package com.obronia.gjs.news.presenter;

import android.content.Intent;

import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.gjs.R;
import com.obronia.gjs.activity.WebViewActivity;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.constanst.ConfigConstant;
import com.obronia.gjs.news.ui.EconomicCalendarActivity;
import com.obronia.gjs.news.ui.FinancialNewsAcitivity;
import com.obronia.gjs.news.ui.FlashNewsActivity;
import com.obronia.gjs.news.ui.QuestionSecondActivity;
import com.obronia.gjs.response.entity.enums.STATISTICS_EVENT;
import com.obronia.gjs.statistics.BdStatistics;
import com.obronia.gjs.utils.CommonFunc;

/**
 * 发现页面对应的Presenter
 */
public class NewsPresenter extends BaseFragmentPresenter<NewsPresenter.NewsUI> {

    public interface NewsUI extends GJSUI {

    }


    //财经要闻
    public void goFinancialNews() {
        Intent intent = new Intent(getActivity(), FinancialNewsAcitivity.class);
        // Launches through the hosting fragment rather than the activity.
        getFragment().startActivity(intent);
        // The event is logged after the launch call, with the same enum constant supplying both id
        // and name.
        BdStatistics.bdTjEvent(getActivity(), STATISTICS_EVENT.EVENT_FIND_CJYW_CLICK.getEventId(),
                STATISTICS_EVENT.EVENT_FIND_CJYW_CLICK.getName(), 0);
    }

    //实时快讯
    public void goFlashNews() {
        Intent intent = new Intent(getActivity(), FlashNewsActivity.class);
        getFragment().startActivity(intent);
        BdStatistics.bdTjEvent(getActivity(), STATISTICS_EVENT.EVENT_FIND_SSKX_CLICK.getEventId(),
                STATISTICS_EVENT.EVENT_FIND_SSKX_CLICK.getName(), 0);
    }

    //财经日历
    public void goCalendar() {
        Intent intent = new Intent(getActivity(), EconomicCalendarActivity.class);
        getFragment().startActivity(intent);
        BdStatistics.bdTjEvent(getActivity(), STATISTICS_EVENT.EVENT_FIND_CJRL_CLICK.getEventId(),
                STATISTICS_EVENT.EVENT_FIND_CJRL_CLICK.getName(), 0);
    }

    //新手学堂
    public void goNewsSchool() {
        // Unlike the other actions, this opens a web page instead of an app screen, with title and
        // back text read from string resources.
        WebViewActivity.showWebView(getActivity(),
                ConfigConstant.NEW_SCHOOL_URL, getResources().getString(R.string.string_newschool), getResources().getString(R.string.string_return), false);
        BdStatistics.bdTjEvent(getActivity(), STATISTICS_EVENT.EVENT_FIND_XSXT_CLICK.getEventId(),
                STATISTICS_EVENT.EVENT_FIND_XSXT_CLICK.getName(), 0);
    }

    //帮助与反馈
    public void goHelp() {
        // Opens the help-and-feedback question list backed by QuestionSecondPresenter.
        Intent intent = new Intent(getActivity(), QuestionSecondActivity.class);
        getFragment().startActivity(intent);
        BdStatistics.bdTjEvent(getActivity(), STATISTICS_EVENT.EVENT_FIND_HELP_CLICK.getEventId(),
                STATISTICS_EVENT.EVENT_FIND_HELP_CLICK.getName(), 0);
    }

    //客服咨询
    public void goCallService() {
        // The only action that records no statistics event.
        CommonFunc.callService(getActivity());
    }
}
