/*
 * Binds FeedbackActivity's content field, counter, picture grid and commit button from a root
 * view, and routes commit clicks to onViewClicked through a debouncing listener. The one-argument
 * constructor uses the window's decor view as the root; unbind nulls each bound field, detaches
 * the click listener and may run only once.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;
import com.rallavan.xubiwatch.widget.NoScrollGridView;

public class FeedbackActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FeedbackActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View viewTvCommit;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mTvTextNum = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'mTvTextNum'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", NoScrollGridView.class);
    View view;
    // Looks the view up once and uses it both for the typed field and as the click source; a
    // missing view or a wrong type fails here with the quoted description.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", RoundTextView.class);
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mTvTextNum = null;
    target.mGridView = null;
    target.mTvCommit = null;

    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;

    super.unbind();
  }
}
