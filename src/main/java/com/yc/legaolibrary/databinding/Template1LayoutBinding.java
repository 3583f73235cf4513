/*
 * Holds typed references to a shadow container and three text views from one template layout, with
 * the LinearLayout root kept privately. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up each required id under that root and returns a holder only when all
 * four views are found; otherwise it throws, naming the first id it could not find. The fields are
 * final and set once, so a holder stays tied to the tree it was built from.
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

public final class Template1LayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShadowLayout slBsListView;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvLeft;

  /**
   * Private, so instances come only from bind after every lookup has succeeded, which is what
   * keeps each field non-null.
   */
  private Template1LayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout slBsListView, @NonNull TextView tvCenter, @NonNull TextView tvEnd,
      @NonNull TextView tvLeft) {
    this.rootView = rootView;
    this.slBsListView = slBsListView;
    this.tvCenter = tvCenter;
    this.tvEnd = tvEnd;
    this.tvLeft = tvLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Template1LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Template1LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and the inflated root rather than the parent is
    // returned, so bind receives the right view; adding it to the parent happens next and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.template1_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Template1LayoutBinding bind(@NonNull View rootView) {
    // The first view that is not found ends the block; its id is reported.
    int id;
    // Lookups run in alphabetical order of id name, so when several views are absent the earliest
    // name is reported: with tv_end and tv_left both missing, the block stops at tv_end.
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

      id = R.id.tv_left;
      TextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      return new Template1LayoutBinding((LinearLayout) rootView, slBsListView, tvCenter, tvEnd,
          tvLeft);
    }
    // getResourceName turns the numeric id back into its full package:type/name form, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
