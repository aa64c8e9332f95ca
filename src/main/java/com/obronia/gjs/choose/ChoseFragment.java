/*
 * A full-screen picker overlay that shows a list of choices, or an empty hint, above the activity.
 * The fragment only binds views and forwards user actions. ChosePresenter fills the list, chooses
 * between list and empty view, and calls back the ChoseListener. The close button, the chose_top
 * view and key presses all go to the presenter's cancel, while a row tap reaches it through an
 * EventBus ChoseEvent. Title and empty hint may be set before the views exist and are applied once
 * they do.
 */
package com.obronia.gjs.choose;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.app.APPConfig;
import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.main.ui.KeyEventHandler;
import com.obronia.gjs.view.TopBar;

public class ChoseFragment extends BaseFragment<ChosePresenter, ChosePresenter.BaseChoseUI>
        implements ChosePresenter.BaseChoseUI, KeyEventHandler
{

    private RecyclerView recyclerView;

    private TopBar topbar;

    private TextView emptyView;

    /**
     * The caller supplies this callback to learn the outcome. The presenter calls either
     * onSelected with the tapped row index or onCancel, and then removes the fragment.
     */
    public interface ChoseListener
    {

        public void onSelected(int choseIndex);

        public void onCancel();
    }

    private ChoseListener listener;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        return inflater.inflate(R.layout.fragment_chose, container, false);

    }

    @Override
    protected ChosePresenter createPresenter()
    {
        return new ChosePresenter();
    }

    @Override
    protected ChosePresenter.BaseChoseUI getUI()
    {
        return this;
    }

    @Override
    protected void initViews()
    {

        super.initViews();

        topbar = viewFinder.find(R.id.choose_topbar);
        emptyView = viewFinder.find(R.id.choose_no_result);

        recyclerView = viewFinder.find(R.id.choose_list);

        topbar.getleftImgView().setImageResource(R.drawable.icon_close_pop);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.setSelected(true);

    }

    @Override
    protected void addEvent()
    {

        super.addEvent();

        topbar.setLeftOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getPresenter().cancel();
            }
        });

        // Tapping the chose_top view dismisses the picker just like the close button does.
        viewFinder.find(R.id.chose_top).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getPresenter().cancel();
            }
        });

        // consume touches so they don't reach the views underneath
        getRootView().setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });

    }

    @Override
    public void showListView()
    {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView()
    {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView getRecyclerView()
    {
        return recyclerView;
    }

    @Override
    public ChoseListener getChoseListener()
    {
        return listener;
    }

    /**
     * Set this before a row is picked or the picker is cancelled. Otherwise the presenter finds no
     * listener and only closes the fragment.
     */
    public void setProductSelectListener(ChoseListener selectListener)
    {

        listener = selectListener;

    }

    public void setTitle(final String title)
    {
        // The factory calls this right after creating the fragment, before initViews has found the
        // top bar. So the call re-posts itself on the UI handler every 50 ms until the view
        // exists.
        if (topbar == null)
        {

            APPConfig.getInstance().getUiHandler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    setTitle(title);
                }
            }, 50);
        } else
        {
            topbar.setTitle(title);
        }

    }

    public void setEmptyHint(final String emptyHint)
    {
        // Uses the same deferral as setTitle and retries every 50 ms until initViews has bound the
        // empty view.
        if (emptyView == null)
        {
            APPConfig.getInstance().getUiHandler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    setEmptyHint(emptyHint);
                }
            },50);
        } else
        {
            emptyView.setText(emptyHint);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {

        // The key code is not checked, so any key released while the picker is alive and visible
        // cancels it. Returning true consumes the event.
        if (isAlive() && !isHidden())
        {
            getPresenter().cancel();
            return true;
        }

        return false;
    }
}
