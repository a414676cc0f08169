/*
 * Binds the update-progress dialog layout to typed fields: a linear progress indicator and two
 * text views under a FrameLayout root. Callers either inflate the layout, which then always goes
 * through bind, or call bind on a view they already hold. bind resolves each child once, so later
 * code reads the fields instead of searching the view tree. A missing child ends in a
 * NullPointerException naming its resource id.
 */
package com.norlefen.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norlefen.connect.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBindings;

public final class DialogUpdateProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearProgressIndicator lpUpdate;

  @NonNull
  public final TextView tvUpdatePercent;

  @NonNull
  public final TextView tvUpdateProgress;

  private DialogUpdateProgressBinding(@NonNull FrameLayout rootView,
      @NonNull LinearProgressIndicator lpUpdate, @NonNull TextView tvUpdatePercent,
      @NonNull TextView tvUpdateProgress) {
    this.rootView = rootView;
    this.lpUpdate = lpUpdate;
    this.tvUpdatePercent = tvUpdatePercent;
    this.tvUpdateProgress = tvUpdateProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it, and attaching is
    // done by hand below. If attachToParent is true with a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_update_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateProgressBinding bind(@NonNull View rootView) {
    // Each missing child jumps out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.lpUpdate;
      LinearProgressIndicator lpUpdate =
          (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      // Lookups run in field order, so if several children are absent the exception names the
      // first, lpUpdate before tvUpdatePercent.
      if (lpUpdate == null) {
        break missingId;
      }

      id = R.id.tvUpdatePercent;
      TextView tvUpdatePercent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatePercent == null) {
        break missingId;
      }

      id = R.id.tvUpdateProgress;
      TextView tvUpdateProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateProgress == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root that is not a
      // FrameLayout fails here with ClassCastException.
      return new DialogUpdateProgressBinding((FrameLayout) rootView, lpUpdate, tvUpdatePercent,
          tvUpdateProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
