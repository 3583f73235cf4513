/*
 * ButterKnife-style view binding for MainActivity: the constructor looks up the view pager and
 * indicator under a root view and stores them in the activity's fields, after the base class binds
 * its own views. unbind() clears those fields and then delegates to the base class, and it may run
 * only once per binding.
 */
package com.rallavan.xubiwatch;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pridevex.base.widget.viewpagerindicator.view.indicator.FixedIndicatorView;
import com.pridevex.base.widget.viewpagerindicator.view.viewpager.SViewPager;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, the window's decor view is searched, so any view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails with an exception if the view is absent or of another type; the quoted field name only
    // labels that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", SViewPager.class);
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicatorView'", FixedIndicatorView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind() hit the check above instead of clearing
    // fields twice.
    this.target = null;

    target.mViewPager = null;
    target.mIndicatorView = null;

    super.unbind();
  }
}
