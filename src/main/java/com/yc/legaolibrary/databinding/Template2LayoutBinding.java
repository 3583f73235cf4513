/*
 * Binds a template layout to typed fields: a shadow container plus four text views under a
 * LinearLayout root. inflate creates the tree and passes it to bind, which finds each child by id
 * and constructs the holder only after all five lookups succeed. If any view is absent, bind
 * throws at the first gap with the resource name of that id. Callers then read the public final
 * fields rather than calling findViewById again.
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

public final class Template2LayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShadowLayout slBsListView;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvFour;

  @NonNull
  public final TextView tvLeft;

  /**
   * Kept private so the only way to get an instance is through bind, which hands in views it has
   * already checked for null.
   */
  private Template2LayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout slBsListView, @NonNull TextView tvCenter, @NonNull TextView tvEnd,
      @NonNull TextView tvFour, @NonNull TextView tvLeft) {
    this.rootView = rootView;
    this.slBsListView = slBsListView;
    this.tvCenter = tvCenter;
    this.tvEnd = tvEnd;
    this.tvFour = tvFour;
    this.tvLeft = tvLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Template2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Template2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent while passing false keeps the parent's layout params on the root and
    // makes inflate return the root itself; attaching manually afterwards means attachToParent
    // true with a null parent cannot work.
    View root = inflater.inflate(R.layout.template2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Template2LayoutBinding bind(@NonNull View rootView) {
    // The first view that is not found ends the block; its id is reported.
    int id;
    // The ids are checked alphabetically, and id always holds the one just tried: if only tv_four
    // were absent, the first three checks pass and the message names tv_four.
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

      return new Template2LayoutBinding((LinearLayout) rootView, slBsListView, tvCenter, tvEnd,
          tvFour, tvLeft);
    }
    // Reached only through a break, so id here is exactly the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
