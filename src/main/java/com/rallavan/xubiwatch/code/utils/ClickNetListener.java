/*
 * Click listener that, before running its action, calls a permission endpoint with the type it was
 * built with. It shows a blocking wait dialog during the request, runs the subclass's onClick()
 * when a response arrives, and shows the error otherwise.
 */
package com.rallavan.xubiwatch.code.utils;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

public abstract class ClickNetListener implements View.OnClickListener {

    private int mType;

    public ClickNetListener(int type){
        mType=type;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        // Only clicks from views hosted directly in an AppCompatActivity trigger the request;
        // other contexts, such as a wrapped context, do nothing.
        if(context instanceof AppCompatActivity){
            AppCompatActivity activity = (AppCompatActivity) context;
            getNet(activity);
        }
    }


    public void getNet(AppCompatActivity activity) {
        // The success callback calls onClick() without reading the returned Boolean; errors go to
        // ClickNetErrorShower. The wait dialog is non-cancelable and is dismissed in doFinally on
        // both paths.
        RxHttp.get("/doctor/v1/patient/permission?type="+mType)
                .asResponse(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(p -> WaitDialog.show(activity,"加载中...").setCancelable(false))
                .doFinally(TipDialog::dismiss)
                .subscribe( r -> onClick(),ClickNetErrorShower.INSTANCE);
    }

    static void showError(ErrorInfo error) {
        error.show();
    }

    /**
     * The action run after the permission request returns successfully.
     */
    public abstract void onClick();
}
