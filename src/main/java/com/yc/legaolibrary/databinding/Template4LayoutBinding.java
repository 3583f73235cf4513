/*
 * Collects a shadow container and six text views from a template layout into one holder with final
 * public fields. The inflate overloads produce the view tree and defer to bind for the lookups.
 * bind tries each of the seven ids against the root's tree in a fixed order. It either returns a
 * fully populated holder or throws for the first id it cannot find, so callers never see a holder
 * with a null field.
 */
package com.yc.legaolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lihang.ShadowLayout;
import com.yc.legaolibrary.R;

public final class Template4LayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShadowLayout slBsListView;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvFive;

  @NonNull
  public final TextView tvFour;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvSix;

  /**
   * Private; bind is the sole caller and passes only views it has checked, which is what the
   * NonNull annotations rely on.
   */
  private Template4LayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout slBsListView, @NonNull TextView tvCenter, @NonNull TextView tvEnd,
      @NonNull TextView tvFive, @NonNull TextView tvFour, @NonNull TextView tvLeft,
      @NonNull TextView tvSix) {
    this.rootView = rootView;
    this.slBsListView = slBsListView;
    this.tvCenter = tvCenter;
    this.tvEnd = tvEnd;
    this.tvFive = tvFive;
    this.tvFour = tvFour;
    this.tvLeft = tvLeft;
    this.tvSix = tvSix;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Template4LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses a null parent and no attachment, so the root comes back detached and
    // without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Template4LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params here, and the root itself is returned for
    // bind; attachment is done separately, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.template4_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Template4LayoutBinding bind(@NonNull View rootView) {
    // The first view that is not found ends the block; its id is reported.
    int id;
    // The seven lookups follow the alphabetical order of the id names; with tv_four and tv_six
    // absent, the chain breaks at tv_four and the message reports that id.
    missingId: {
      id = R.id.sl_bs_list_view;
      ShadowLayout slBsListView = rootView.findViewById(id);
      if (slBsListView == null) {
        break missingId;
      }

      id = R.id.tv_center;
      TextView tvCenter = rootView.findViewById(id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = rootView.findViewById(id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_five;
      TextView tvFive = rootView.findViewById(id);
      if (tvFive == null) {
        break missingId;
      }

      id = R.id.tv_four;
      TextView tvFour = rootView.findViewById(id);
      if (tvFour == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_six;
      TextView tvSix = rootView.findViewById(id);
      if (tvSix == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views; the cast requires the layout root to
      // be a LinearLayout.
      return new Template4LayoutBinding((LinearLayout) rootView, slBsListView, tvCenter, tvEnd,
          tvFive, tvFour, tvLeft, tvSix);
    }
    // id still holds the value of the check that failed, and getResourceName renders it as
    // package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
