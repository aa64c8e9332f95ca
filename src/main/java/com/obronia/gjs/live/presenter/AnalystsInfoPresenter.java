/*
 * Drives an analyst profile screen: it loads the analyst's base info and article categories for
 * the id passed in the intent, then pages through that analyst's articles filtered by category.
 * The category list gets a synthetic first entry with id 0 that stands for all articles. A
 * selection by position goes through setCurrentSelect, which also records the index in the
 * LiveGobalInfo singleton. Fetched articles are mirrored into articleList, so jumpDetail can open
 * the article at a list position in a web view.
 */
package com.obronia.gjs.live.presenter;

import android.view.View;
import android.widget.LinearLayout;

import com.obronia.baselib.adapter.CommonAdapter;
import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.gjs.R;
import com.obronia.gjs.activity.WebViewActivity;
import com.obronia.gjs.live.bean.AnalystArticleBean;
import com.obronia.gjs.live.bean.AnalystArticleResponse;
import com.obronia.gjs.live.bean.AnalystEntity;
import com.obronia.gjs.live.bean.AnchorResponse;
import com.obronia.gjs.live.bean.CategoryEntity;
import com.obronia.gjs.live.model.LiveGobalInfo;
import com.obronia.gjs.live.model.OnAnalystSelectChangeListener;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.utils.DialogUtils;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.utils.XListPageRequest;
import com.obronia.gjs.utils.XListRequestBase;

import java.util.ArrayList;
import java.util.List;

public class AnalystsInfoPresenter extends BasePresenter<AnalystsInfoPresenter.AnalystsInfoUI> implements OnAnalystSelectChangeListener {
    private CommonAdapter<AnalystArticleBean> adapter;
    /**
     * Analyst id from the intent extra id, falling back to 1 when the extra is absent.
     */
    private long analystsID = 1;
    private int typeSelect = 0;
    public interface AnalystsInfoUI extends XListRequestBase.XListUI {
        void setTotalCount(String type, int count);
        void setBaseInfo(AnalystEntity info);

        View getSelectView();
    }

    /**
     * Once base info has loaded, index 0 is the synthetic all entry and the later entries are the
     * server's categories in response order.
     */
    private List<CategoryEntity> CategoryEntities = new ArrayList<CategoryEntity>();

    @Override
    public void onUIReady(BaseCoreActivity activity, AnalystsInfoUI ui) {
        super.onUIReady(activity, ui);
        // The id must be read before getAnalystsBase, which sends it.
        analystsID = getActivity().getIntent().getLongExtra("id", 1);
        getAnalystsBase();
        // Shows the all label with a zero count until the first page reports the real total.
        getUI().setTotalCount(getActivity().getResources().getString(R.string.string_all), 0);
    }

    /**
     * 获取分析师基础信息
     */
    private void getAnalystsBase() {
        IParams params = GParamsBuilder.get()
                .addParam("id", analystsID)
                .url(Urls.CONTENT_ANCHOR)
                .build();
        HttpUtils.getInstance().request(params, AnchorResponse.class,
                UISafeKeeper.guard(getUI(), new SimpleResponseListener<AnchorResponse>() {

                    @Override
                    public void onSuccess(AnchorResponse response) {
                        super.onSuccess(response);
                        // Categories are rebuilt from scratch on each success. The first article
                        // page, for all categories with tag 0, is requested only after the list
                        // exists, since getCategoryName and setCurrentSelect depend on it.
                        if (response != null && response.isSuccess()) {
                            getUI().setBaseInfo(response.getAnalystEntity());
                            CategoryEntities.clear();
                            CategoryEntities.add(new CategoryEntity(0, getString(R.string.string_all)));
                            CategoryEntities.addAll(response.getCategoryEntities());
                            getAnalystsList(0);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        MiscUtil.showDIYToastLong(getActivity(), R.string.server_error);
                    }
                }));

    }

    /**
     * Requests the articles of one category, where type 0 means all. categoryId is fixed at 1
     * while the chosen category goes in tagId, at 10 articles per page, with loading, refresh and
     * cache enabled.
     */
    private void getAnalystsList(final int type) {
        IParams params = GParamsBuilder.get()
                .url(Urls.LIST_ANCHOR)
                .addParam("appId", "hj")
                .addParam("categoryId", 1)
                .addParam("analystId", analystsID)
                .addParam("tagId", type)
                .addParam("limit", 10)
                .build();
        new XListPageRequest.Builder<AnalystArticleResponse, AnalystArticleBean>()
                .ui(getUI())
                .params(params)
                .responseClazz(AnalystArticleResponse.class)
                .responseParser(new XListPageRequest.ResponseParser<AnalystArticleResponse, AnalystArticleBean>() {
                    @Override
                    public List<AnalystArticleBean> getResponseList(AnalystArticleResponse response) {
                        if (response != null && response.isSuccess()) {
                            // The header label is the all string for type 0, and otherwise the
                            // category name found by id.
                            getUI().setTotalCount(type == 0 ? getActivity().getResources().getString(R.string.string_all) : getCategoryName(type), response.getTotalCount());
                            // A first page starts articleList again and later pages are added,
                            // as in the list, so jumpDetail positions refer to the list shown.
                            if (response.getCurrentPage() <= 1) {
                                articleList.clear();
                            }
                            articleList.addAll(response.getItems());
                            return response.getItems();
                        }
                        // A failed or missing response yields null and leaves articleList
                        // unchanged.
                        return null;
                    }

                    @Override
                    public int getTotalPage(AnalystArticleResponse response) {
                        if (response != null && response.isSuccess()) {
                            return response.getPages();
                        }
                        return 0;
                    }
                })
                .enableLoad().enableRefresh()
                .loadCache()
                .build().request(true);
    }

    /**
     * Linear search by id that returns an empty string when no category matches.
     */
    private String getCategoryName(int type) {
        for (CategoryEntity entity : CategoryEntities) {
            if (entity.getId() == type) {
                return entity.getName();
            }
        }
        return "";
    }

    /**
     * position is an index into CategoryEntities, not a category id. Position 0 selects the all
     * entry with id 0, and position 2 selects the second server category, whose id is then sent as
     * tagId. The count is reset to 0 until the new page arrives, and nothing happens before the
     * categories have loaded.
     */
    @Override
    public void setCurrentSelect(int position) {
        if (CategoryEntities != null && CategoryEntities.size() > 0) {
            getUI().setTotalCount(CategoryEntities.get(position).getName(), 0);
            LiveGobalInfo.getInstance().setAnalystType(position);
            getAnalystsList(CategoryEntities.get(position).getId());
        }
    }

    /**
     * 显示选择类目弹框
     */
    public void showTypeSelect(LinearLayout analystsTypeSelect) {
        if (CategoryEntities != null && CategoryEntities.size() > 0) {
            // The dialog reports the chosen index back through this presenter's setCurrentSelect.
            DialogUtils.showAnalystType(getActivity(), CategoryEntities, typeSelect, getUI().getSelectView(), this);
        }
    }

    @Override
    public void onDestroy() {
        // Resets the shared category index to 0 before the presenter is torn down.
        LiveGobalInfo.getInstance().setAnalystType(0);
        super.onDestroy();
    }

    List<AnalystArticleBean> articleList = new ArrayList<AnalystArticleBean>();

    /**
     * 跳转分析师详情
     *
     * @param i 文章位置
     */
    public void jumpDetail(int i) {
        // A value of -1 and an empty list are ignored; otherwise i must be within articleList,
        // which matches the rows shown.
        if (i != -1 && articleList != null && articleList.size() > 0) {
            WebViewActivity.showWebView2(getActivity(), articleList.get(i).getHref(), "", getActivity().getResources().getString(R.string.string_return), false, true);
        }
    }
}
