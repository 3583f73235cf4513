/*
 * Binds a simpler template layout that has three text views under a LinearLayout root and no
 * shadow container. The inflate overloads build the tree and pass it to bind. bind finds each view
 * by id and returns the holder only if all three exist; otherwise it throws, naming the first
 * absent id. The public final fields let callers set text directly without further view lookups.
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

public final class Template5LayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvLeft;

  /**
   * Private, so construction goes through bind, which guarantees every argument is a found,
   * non-null view.
   */
  private Template5LayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCenter,
      @NonNull TextView tvEnd, @NonNull TextView tvLeft) {
    this.rootView = rootView;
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
  public static Template5LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Template5LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false keeps its layout params on the root and returns
    // the root itself for bind; manual attachment then requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.template5_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Template5LayoutBinding bind(@NonNull View rootView) {
    // The first view that is not found ends the block; its id is reported.
    int id;
    // Lookups run alphabetically by id name: tv_center, tv_end, tv_left. If tv_center and tv_end
    // were both missing, tv_center would be the one reported.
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

      id = R.id.tv_left;
      TextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      // Casting requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException here.
      return new Template5LayoutBinding((LinearLayout) rootView, tvCenter, tvEnd, tvLeft);
    }
    // getResourceName converts the failing numeric id into its package:type/name form for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
