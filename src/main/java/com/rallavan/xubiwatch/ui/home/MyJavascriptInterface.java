/*
 * Receives action strings from page script and forwards each recognized one to the injected
 * JsBridgeCallBack, attaching the stored token for getToken.
 */
package com.rallavan.xubiwatch.ui.home;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.rallavan.xubiwatch.utils.UserDataSPUtil;

public class MyJavascriptInterface {

    private final String TAG = MyJavascriptInterface.class.getSimpleName();

    private JsBridgeCallBack bridgeCallBack;

    public MyJavascriptInterface(JsBridgeCallBack bridgeCallBack) {
        this.bridgeCallBack = bridgeCallBack;
    }

    /**
     * WebView invokes this on a background thread, not the UI thread, so the callback runs there
     * too.
     */
    @JavascriptInterface
    public void jsBridge(String action) {
        /* jsBridge 为安卓提供给网页的方法，网页通过它来调用本地方法*/

        Log.d("webview in =" ,action);

        switch (action){
            case "close":
                bridgeCallBack.jsCallBack(action,null);
                break;
            case "getToken":
                // The token is read from UserDataSPUtil under key SP_TOKEN; close sends null
                // extras instead.
                bridgeCallBack.jsCallBack(action, UserDataSPUtil.getInstance().getString("SP_TOKEN"));
                break;
            // Unknown actions are only logged and never reach the callback.
            default:
                Log.e(TAG, "没有处理此方法!!!!");
                break;
        }
    }
}
