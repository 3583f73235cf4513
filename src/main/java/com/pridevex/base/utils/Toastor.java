package com.pridevex.base.utils;

import android.widget.Toast;

import com.pridevex.base.SuperApp;

/**
 * Short toasts with the application context, callable from any thread.
 */
public class Toastor {

    public void showToast(String text) {
        HandlerUtil.runOnUiThread(() -> Toast.makeText(SuperApp.getContext(), text, Toast.LENGTH_SHORT).show());
    }

    public void showToast(int resId) {
        showToast(SuperApp.getContext().getString(resId));
    }
}
