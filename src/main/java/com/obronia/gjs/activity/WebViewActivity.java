/*
 * Static helpers put the URL, title and back label into an intent and start this screen in a new
 * task. initView gives a JavaScript-enabled WebView two clients, puts the caller's title and back
 * label in the bar, and only then loads the URL. The WebViewClient sees each link before it loads
 * and hands the account-opening link to OpenAccountUtils. The WebChromeClient passes page titles
 * to the bar. The bar's back label and the system back key take one path, which walks the
 * WebView's history before leaving.
 */
package com.obronia.gjs.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.constanst.ConfigConstant;
import com.obronia.gjs.utils.OpenAccountUtils;

/**
 * Shows a web page, or a page bundled in the assets, under a bar with the title and the way back
 * the caller gives; without a title the page's own shows.
 */
public class WebViewActivity extends BaseActivity<BasePresenter<GJSUI>, GJSUI> implements View.OnClickListener {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_BACK = "back";
    private static final String ASSET_ROOT = "file:///android_asset/";

    private WebView webView;

    public static void showWebView(Context context, String url, String title, String backText, boolean share) {
        Intent intent = new Intent(context, WebViewActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_BACK, backText);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the application,
        // start this screen; Android refuses such a start without it.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void showWebView2(Context context, String url, String title, String backText, boolean share, boolean news) {
        showWebView(context, url, title, backText, share);
    }

    /**
     * @param path a page under the assets, such as "html/sjs_agreement.html"
     */
    public static void showLoadLocalHtml(Context context, String path, String title) {
        showWebView(context, ASSET_ROOT + path, title, null, false);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_webview;
    }

    @Override
    protected BasePresenter<GJSUI> createPresenter() {
        // The screen has no presenter logic of its own; an anonymous subclass supplies the
        // instance BaseActivity expects.
        return new BasePresenter<GJSUI>() {
        };
    }

    @Override
    protected GJSUI getUI() {
        // The activity is its own UI, since BaseActivity implements GJSUI.
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        webView = viewFinder.find(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // the risk check's last link goes on to the account-opening form
                if (url.contains(ConfigConstant.WB_INTERCEPT_OPENACCOUNT)) {
                    OpenAccountUtils.openAccountOfExchangeOne(WebViewActivity.this);
                    // Closing this screen means that leaving the account form does not land back
                    // on the web page.
                    finish();
                    // True keeps the WebView from loading this link itself. Every other link
                    // returns false and loads in the same WebView, so it adds to the history the
                    // back key walks.
                    return true;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The caller's title has priority: a page title only reaches the bar when the
                // intent's title is null or empty. This runs for each page, so following links
                // updates the bar.
                if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TITLE))) {
                    viewFinder.textView(R.id.web_title).setText(title);
                }
            }
        });
        // Set before loading so the caller's title shows at once; a null extra leaves the bar
        // empty until the page reports its title.
        viewFinder.textView(R.id.web_title).setText(getIntent().getStringExtra(EXTRA_TITLE));
        String back = getIntent().getStringExtra(EXTRA_BACK);
        // With no back label given, the layout's default text stays.
        if (!TextUtils.isEmpty(back)) {
            viewFinder.textView(R.id.web_back).setText(back);
        }
        // Loading comes last, after both clients are set, so even the first page goes through the
        // link check and the title callback.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        viewFinder.find(R.id.web_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The bar's back button acts exactly like the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Example: after following two links, back shows the second page and then the first; only
        // from the first page does the screen close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
