/*
 * Wraps the footer layout so callers reach its single text view through a typed field instead of
 * repeated lookups. Both inflate overloads end in bind, which searches the inflated tree for the
 * required view. If the view is there, bind builds the holder; if not, it throws an exception that
 * names the missing id.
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

public final class RefreshLayoutFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView footTv;

  private RefreshLayoutFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView footTv) {
    this.rootView = rootView;
    this.footTv = footTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshLayoutFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root gets no layout params from a container and is
    // returned detached, so the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshLayoutFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while returning
    // the inflated root itself rather than the parent, which is what bind needs; attaching is then
    // done by hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.refresh_layout_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshLayoutFooterBinding bind(@NonNull View rootView) {
    // The first view that is not found ends the block; its id is reported.
    int id;
    missingId: {
      id = R.id.foot_tv;
      TextView footTv = rootView.findViewById(id);
      if (footTv == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // fails here with ClassCastException.
      return new RefreshLayoutFooterBinding((LinearLayout) rootView, footTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
