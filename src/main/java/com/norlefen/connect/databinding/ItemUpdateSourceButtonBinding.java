/*
 * Wraps a layout whose root is itself a MaterialButton, so the binding holds only that root and
 * makes no child lookups.
 */
package com.norlefen.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norlefen.connect.R;
import com.google.android.material.button.MaterialButton;

public final class ItemUpdateSourceButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  private ItemUpdateSourceButtonBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  /**
   * Narrows the return type to MaterialButton so callers can use button methods without a cast.
   */
  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpdateSourceButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpdateSourceButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_update_source_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpdateSourceButtonBinding bind(@NonNull View rootView) {
    // With no children to look up, this is the only failure path: a null view fails early with a
    // NullPointerException whose message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a MaterialButton throws ClassCastException here.
    return new ItemUpdateSourceButtonBinding((MaterialButton) rootView);
  }
}
