/*
 * Gives typed access to a shadow container and five text views of a template layout rooted in a
 * LinearLayout. Inflation goes through bind, which searches the root's tree for each id in turn.
 * All six views must be present for a holder to be returned. The first missing one stops the
 * search and becomes the subject of a NullPointerException whose message carries its resource
 * name.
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

public final class Template3LayoutBinding implements ViewBinding {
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

  /**
   * Private, so every instance comes from bind with views already verified non-null; adding a view
   * means changing this signature, the fields and the lookup chain together.
   */
  private Template3LayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout slBsListView, @NonNull TextView tvCenter, @NonNull TextView tvEnd,
      @NonNull TextView tvFive, @NonNull TextView tvFour, @NonNull TextView tvLeft) {
    this.rootView = rootView;
    this.slBsListView = slBsListView;
    this.tvCenter = tvCenter;
    this.tvEnd = tvEnd;
    this.tvFive = tvFive;
    this.tvFour = tvFour;
    this.tvLeft = tvLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Template3LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Template3LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only to resolve layout params, with attaching left to the next step, makes
    // inflate return the template root that bind expects; a null parent is therefore fine unless
    // attachToParent is true.
    View root = inflater.inflate(R.layout.template3_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Template3LayoutBinding bind(@NonNull View rootView) {
    // The first view that is not found ends the block; its id is reported.
    int id;
    // Checks go in alphabetical order of id name; for example, with tv_five and tv_left both
    // missing, the search breaks at tv_five, because tv_five comes before tv_left.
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

      // The root must be a LinearLayout for this cast to succeed; a different root element in the
      // layout would raise ClassCastException instead of the missing-view message.
      return new Template3LayoutBinding((LinearLayout) rootView, slBsListView, tvCenter, tvEnd,
          tvFive, tvFour, tvLeft);
    }
    // getResourceName maps the stored numeric id to its package:type/name string for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
