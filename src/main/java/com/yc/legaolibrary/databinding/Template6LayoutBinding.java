/*
 * Provides typed access to four text views of a template layout with a LinearLayout root and no
 * shadow container. Inflation hands the new tree to bind, which resolves every required id beneath
 * the root. Only when all four views are found does bind construct the holder. A missing view ends
 * the search at once and produces a NullPointerException that names that view's resource.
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

public final class Template6LayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvFour;

  @NonNull
  public final TextView tvLeft;

  /**
   * Private; bind is the only caller and supplies views it has already checked, so fields never
   * hold null.
   */
  private Template6LayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCenter,
      @NonNull TextView tvEnd, @NonNull TextView tvFour, @NonNull TextView tvLeft) {
    this.rootView = rootView;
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
  public static Template6LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment; the caller receives a detached root and must add it to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Template6LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root proper layout params yet
    // returns the root itself, which is what bind needs; attachToParent true therefore depends on
    // a non-null parent.
    View root = inflater.inflate(R.layout.template6_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Template6LayoutBinding bind(@NonNull View rootView) {
    // The first view that is not found ends the block; its id is reported.
    int id;
    // The checks follow alphabetical order of id name; for example, if only tv_left is missing,
    // the first three lookups succeed and tv_left is named in the exception.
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

      return new Template6LayoutBinding((LinearLayout) rootView, tvCenter, tvEnd, tvFour, tvLeft);
    }
    // Reached only by a break, so id is the lookup that came back null; getResourceName turns it
    // into readable text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
