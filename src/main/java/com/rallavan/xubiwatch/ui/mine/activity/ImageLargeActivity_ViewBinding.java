/*
 * Binds ImageLargeActivity's frame layout, which hosts the image fragment, from a root view and
 * clears it on unbind; the one-argument constructor uses the window's decor view, and a second
 * unbind throws.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;

public class ImageLargeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ImageLargeActivity target;

  public ImageLargeActivity_ViewBinding(ImageLargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageLargeActivity_ViewBinding(ImageLargeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails at once if the layout has no FrameLayout with this id.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ImageLargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;

    super.unbind();
  }
}
