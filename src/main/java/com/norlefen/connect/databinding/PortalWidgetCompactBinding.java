/*
 * Binds the compact widget layout: a FrameLayout root and one status text view. The root doubles
 * as the widgetRoot field, so only widgetStatus needs a lookup. bind throws a NullPointerException
 * naming its id when it is absent.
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

import androidx.viewbinding.ViewBindings;

public final class PortalWidgetCompactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, assigned by casting the root rather than by a lookup.
   */
  @NonNull
  public final FrameLayout widgetRoot;

  @NonNull
  public final TextView widgetStatus;

  private PortalWidgetCompactBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout widgetRoot, @NonNull TextView widgetStatus) {
    this.rootView = rootView;
    this.widgetRoot = widgetRoot;
    this.widgetStatus = widgetStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortalWidgetCompactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortalWidgetCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.portal_widget_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortalWidgetCompactBinding bind(@NonNull View rootView) {
    // Each missing child jumps out of the block so its id can be reported.
    int id;
    missingId: {
      // The root is cast before any lookup. A root that is not a FrameLayout therefore fails with
      // ClassCastException even when widgetStatus is also missing.
      FrameLayout widgetRoot = (FrameLayout) rootView;

      id = R.id.widgetStatus;
      TextView widgetStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widgetStatus == null) {
        break missingId;
      }

      return new PortalWidgetCompactBinding((FrameLayout) rootView, widgetRoot, widgetStatus);
    }
    // When control reaches this point, id is always widgetStatus, since that is the only lookup
    // that can break out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
