package com.pridevex.base.widget.viewpagerindicator.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

/**
 * Fragment whose view is built lazily. Subclasses build their content in onCreateViewLazy by
 * calling setContentView, and get the lazy hooks below instead of the usual lifecycle calls.
 *
 * <p>With the argument "intent_boolean_lazyLoad" true (the default), onCreateViewLazy runs only
 * once the fragment is visible to the user: at once if it already is when its view is created,
 * otherwise when setUserVisibleHint(true) arrives (a FragmentPagerAdapter in
 * BEHAVIOR_SET_USER_VISIBLE_HINT mode sends it when its page is selected). Until then the
 * fragment shows an empty FrameLayout that later receives the content. With the argument false,
 * onCreateViewLazy runs straight from onCreateView.
 *
 * <p>onFragmentStartLazy / onFragmentStopLazy run when a built fragment becomes visible / stops
 * being visible, either through the visible hint or through onStart / onStop while visible.
 * onResumeLazy runs on every resume of a built fragment, and onDestroyViewLazy when the view of
 * a built fragment is destroyed.
 */
public class LazyFragment extends Fragment {
    private static final String INTENT_BOOLEAN_LAZYLOAD = "intent_boolean_lazyLoad";

    private boolean isLazyLoad = true;
    /**
     * True once onCreateViewLazy ran for the current view.
     */
    private boolean isInit = false;
    /**
     * True between onFragmentStartLazy and onFragmentStopLazy.
     */
    private boolean isStart = false;

    private LayoutInflater inflater;
    private ViewGroup container;
    private View contentView;
    /**
     * Placeholder returned while the content waits for the fragment to become visible.
     */
    private FrameLayout lazyLayout;
    private Bundle savedInstanceState;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        this.savedInstanceState = savedInstanceState;
        Bundle arguments = getArguments();
        if (arguments != null) {
            isLazyLoad = arguments.getBoolean(INTENT_BOOLEAN_LAZYLOAD, isLazyLoad);
        }
        if (!isLazyLoad || getUserVisibleHint()) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
        } else {
            lazyLayout = new FrameLayout(inflater.getContext());
            lazyLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            contentView = lazyLayout;
        }
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (contentView == null) {
            // No view yet: onCreateView reads the hint when it runs.
            return;
        }
        if (isVisibleToUser && !isInit) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
            if (isResumed()) {
                onResumeLazy();
            }
        }
        if (isInit) {
            if (isVisibleToUser && !isStart && isStarted()) {
                isStart = true;
                onFragmentStartLazy();
            } else if (!isVisibleToUser && isStart) {
                isStart = false;
                onFragmentStopLazy();
            }
        }
    }

    private boolean isStarted() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isInit && !isStart && getUserVisibleHint()) {
            isStart = true;
            onFragmentStartLazy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInit) {
            onResumeLazy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isInit && isStart) {
            isStart = false;
            onFragmentStopLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isInit) {
            onDestroyViewLazy();
        }
        isInit = false;
        isStart = false;
        contentView = null;
        lazyLayout = null;
        inflater = null;
        container = null;
    }

    /**
     * Builds the content; subclasses call setContentView here.
     */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onResumeLazy() {
    }

    protected void onFragmentStartLazy() {
    }

    protected void onFragmentStopLazy() {
    }

    protected void onDestroyViewLazy() {
    }

    /**
     * Inflates the layout as this fragment's content (inside the placeholder when the content was
     * deferred).
     */
    public void setContentView(int layoutResID) {
        if (lazyLayout != null) {
            lazyLayout.removeAllViews();
            lazyLayout.addView(inflater.inflate(layoutResID, lazyLayout, false));
        } else {
            contentView = inflater.inflate(layoutResID, container, false);
        }
    }

    /**
     * Uses the view as this fragment's content (inside the placeholder when the content was
     * deferred).
     */
    public void setContentView(View view) {
        if (lazyLayout != null) {
            lazyLayout.removeAllViews();
            lazyLayout.addView(view);
        } else {
            contentView = view;
        }
    }

    /**
     * Root of the content: the placeholder holding it when the content was deferred, otherwise
     * the view given to setContentView. Null before setContentView and after the view is
     * destroyed.
     */
    public View getContentView() {
        return contentView;
    }

    /**
     * Finds a view in the content, or null when there is none.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        if (contentView == null) {
            return null;
        }
        return (T) contentView.findViewById(id);
    }
}
