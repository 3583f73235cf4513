/*
 * Wraps a template layout with five text views under a LinearLayout root, without a shadow
 * container. The inflate overloads create the tree and hand it to bind. bind checks each id
 * against the root's descendants in sequence and returns a holder only when every view exists. The
 * first missing view stops the search and is reported by resource name in a NullPointerException.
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

import com.yc.legaolibrary.R;

public final class Template7LayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
   * Private, so instances exist only after bind has confirmed all five views; changing the view
   * set means updating this signature, the fields and the lookup chain together.
   */
  private Template7LayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCenter,
      @NonNull TextView tvEnd, @NonNull TextView tvFive, @NonNull TextView tvFour,
      @NonNull TextView tvLeft) {
    this.rootView = rootView;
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
  public static Template7LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no container layout
    // params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Template7LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params here, and inflate returns the root itself for bind;
    // the addView that follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.template7_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Template7LayoutBinding bind(@NonNull View rootView) {
    // The first view that is not found ends the block; its id is reported.
    int id;
    // Lookups follow alphabetical order of id name. For example, with tv_five and tv_four both
    // absent, tv_five is checked first, so it is the one reported.
    missingId: {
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

      // The cast assumes the layout's root element is a LinearLayout; any other root type raises
      // ClassCastException.
      return new Template7LayoutBinding((LinearLayout) rootView, tvCenter, tvEnd, tvFive, tvFour,
          tvLeft);
    }
    // getResourceName maps the numeric id kept from the failed check to its package:type/name
    // string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
