/*
 * Binds an app list item layout to typed fields: a LinearLayout holding a check box, an icon and
 * two text views. Both inflate overloads end in bind, which looks up the four children by id in
 * order. It builds the binding only when all four are present; otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id.
 */
package com.norlefen.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norlefen.connect.R;
import com.google.android.material.checkbox.MaterialCheckBox;

import androidx.viewbinding.ViewBindings;

public final class ItemAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox appCheck;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appPkg;

  private ItemAppBinding(@NonNull LinearLayout rootView, @NonNull MaterialCheckBox appCheck,
      @NonNull ImageView appIcon, @NonNull TextView appName, @NonNull TextView appPkg) {
    this.rootView = rootView;
    this.appCheck = appCheck;
    this.appIcon = appIcon;
    this.appName = appName;
    this.appPkg = appPkg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps root as the item view itself while still giving the inflater the parent
    // for layout params. With true the inflater would return the parent, and bind would search and
    // cast the wrong view.
    View root = inflater.inflate(R.layout.item_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppBinding bind(@NonNull View rootView) {
    // Each missing child jumps out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.appCheck;
      // Each cast assumes the view type the layout declares for that id. A view of a different
      // type throws ClassCastException rather than the missing-view exception.
      MaterialCheckBox appCheck = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (appCheck == null) {
        break missingId;
      }

      id = R.id.appIcon;
      ImageView appIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.appName;
      TextView appName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.appPkg;
      TextView appPkg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appPkg == null) {
        break missingId;
      }

      return new ItemAppBinding((LinearLayout) rootView, appCheck, appIcon, appName, appPkg);
    }
    // id still holds the last id tried, which is the one that was not found, and getResourceName
    // turns it into its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
