/*
 * Base for lazily loaded fragments built on LazyFragment. Content is set through the
 * setContentView overrides, which bind views against getContentView, and onDestroyViewLazy
 * releases that binding. onAttach caches the host activity and context that the title-bar, toast
 * and startActivity helpers rely on. EventBus registration is left to subclasses through the
 * guarded register and unregister helpers.
 */
package com.rallavan.xubiwatch.baseclass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pridevex.base.utils.StatusBarUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.TitleBar;
import com.pridevex.base.widget.viewpagerindicator.fragment.LazyFragment;
import com.rallavan.xubiwatch.R;

import org.greenrobot.eventbus.EventBus;

public class BaseFragment extends LazyFragment {
    @BindView(R.id.title_bar)
    public TitleBar mTitleBar;
    /**
     * Cached in onAttach; the title-bar and startActivity helpers use it and need the fragment to
     * be attached.
     */
    protected AppCompatActivity mActivity;
    protected Context mContext;
    private Unbinder mUnbinder;

    /**
     * Unlike the activity version, this hides the back arrow and sets no click listener. It needs
     * a layout that contains title_bar.
     */
    public void initTitleBar(String title) {
        mTitleBar.setTitle(title);
        mTitleBar.setLeftVisible(false);
        mTitleBar.setTitleColor(ContextCompat.getColor(mActivity, R.color.white));
        mTitleBar.setImmersive(StatusBarUtil.NormalMode(mActivity) == 0 ? false : true);
        mTitleBar.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        mTitleBar.setDividerHeight(0);
        mTitleBar.setTitleSize(getResources().getDimension(R.dimen.sp_17));
        mTitleBar.setHeight(getResources().getDimensionPixelOffset(R.dimen.dp_42));
    }

    @Override
    public void onAttach(Context context) {
        // Cast to AppCompatActivity; a host of any other type throws ClassCastException here.
        mActivity = (AppCompatActivity) getActivity();
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binds against this fragment's content view, so only views inside the fragment are found.
        mUnbinder = ButterKnife.bind(this, getContentView());
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mUnbinder = ButterKnife.bind(this, getContentView());
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Same rule as the activities: skip EMPTY, then null the field so a second unbind cannot
        // throw.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * 注册EventBus
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 反注册EventBus
     */
    protected void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void showToast(String string) {
        new Toastor().showToast(string);
    }

    protected void showToast(int messageId) {
        new Toastor().showToast(messageId);
    }

    protected void startActivity(Class clz) {
        startActivity(new Intent(mActivity, clz));
    }

    /**
     * The bundle goes in as one extra under the key "BUNDLE", so the target reads it by that key
     * rather than from the top-level extras. A null bundle adds nothing.
     */
    protected void startActivity(Class clz, Bundle bundle) {
        Intent intent = new Intent(mActivity, clz);
        if (bundle != null) {
            intent.putExtra("BUNDLE", bundle);
        }
        startActivity(intent);
    }
}
