package com.rallavan.xubiwatch.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.ui.home.JsBridgeCallBack;
import com.rallavan.xubiwatch.ui.home.MyJavascriptInterface;

import java.util.Locale;

/**
 * Shows a web page (banner link, health tip, questionnaire) in a WebView. The page can call
 * android.jsBridge("close") to leave; a page of the origin the screen was opened with can call
 * android.jsBridge("getToken") to receive the login token.
 */
public class WebActivity extends BaseActivity implements JsBridgeCallBack {
    private WebView mWebView;
    private String mOrigin;

    @Override
    protected int setLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("EXTRA_DATA");
        if (TextUtils.isEmpty(url)) {
            new Toastor().showToast("页面信息错误");
            finish();
            return;
        }
        mOrigin = originOf(url);
        // The title is replaced by the page's own title once it is known.
        initTitleBar("");
        mWebView = findViewById(R.id.web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this WebView instead of an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mTitleBar != null && title != null) {
                    mTitleBar.setTitle(title);
                }
            }
        });
        mWebView.addJavascriptInterface(new MyJavascriptInterface(this), "android");
        mWebView.loadUrl(url);
    }

    /**
     * Called by MyJavascriptInterface on the WebView's JavaScript thread, so the work is posted to
     * the main thread. The token goes back to the page through a function named after the action.
     */
    @Override
    public void jsCallBack(String action, String extras) {
        runOnUiThread(() -> {
            if (isFinishing() || mWebView == null) {
                return;
            }
            switch (action) {
                case "close":
                    finish();
                    break;
                case "getToken":
                    if (mOrigin == null || !mOrigin.equals(originOf(mWebView.getUrl()))) {
                        break;
                    }
                    mWebView.evaluateJavascript("javascript:getToken('" + (extras == null ? "" : extras) + "')", null);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first, then closes the screen.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.removeJavascriptInterface("android");
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    private static String originOf(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return null;
        }
        return uri.getScheme().toLowerCase(Locale.ROOT) + "://"
                + uri.getHost().toLowerCase(Locale.ROOT) + ":" + uri.getPort();
    }

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("EXTRA_DATA", url);
        context.startActivity(intent);
    }
}
