/*
 * Binds the large widget layout, a FrameLayout root with six text views for status, region, ping,
 * time, and inbound and outbound traffic. As in the compact and medium layouts, widgetRoot is the
 * root view itself rather than a searched child. bind walks the ids in field order, stops at the
 * first absent one and reports it in a NullPointerException. inflate always hands its new root to
 * bind.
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

public final class PortalWidgetLargeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView widgetPing;

  @NonNull
  public final TextView widgetRegion;

  /**
   * Same object as rootView, set by casting the root, so it is never null once binding succeeds.
   */
  @NonNull
  public final FrameLayout widgetRoot;

  @NonNull
  public final TextView widgetStatus;

  @NonNull
  public final TextView widgetTime;

  @NonNull
  public final TextView widgetTrafficIn;

  @NonNull
  public final TextView widgetTrafficOut;

  private PortalWidgetLargeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView widgetPing, @NonNull TextView widgetRegion,
      @NonNull FrameLayout widgetRoot, @NonNull TextView widgetStatus,
      @NonNull TextView widgetTime, @NonNull TextView widgetTrafficIn,
      @NonNull TextView widgetTrafficOut) {
    this.rootView = rootView;
    this.widgetPing = widgetPing;
    this.widgetRegion = widgetRegion;
    this.widgetRoot = widgetRoot;
    this.widgetStatus = widgetStatus;
    this.widgetTime = widgetTime;
    this.widgetTrafficIn = widgetTrafficIn;
    this.widgetTrafficOut = widgetTrafficOut;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortalWidgetLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortalWidgetLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.portal_widget_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortalWidgetLargeBinding bind(@NonNull View rootView) {
    // Each missing child jumps out of the block so its id can be reported.
    int id;
    missingId: {
      // Ping and region are searched before the root cast. A wrong root type combined with a
      // missing ping therefore reports the missing id, not a ClassCastException.
      id = R.id.widgetPing;
      TextView widgetPing = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widgetPing == null) {
        break missingId;
      }

      id = R.id.widgetRegion;
      TextView widgetRegion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widgetRegion == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds widgetRegion. The next assignment replaces it
      // before any break can fire.
      FrameLayout widgetRoot = (FrameLayout) rootView;

      id = R.id.widgetStatus;
      TextView widgetStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widgetStatus == null) {
        break missingId;
      }

      id = R.id.widgetTime;
      TextView widgetTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widgetTime == null) {
        break missingId;
      }

      id = R.id.widgetTrafficIn;
      TextView widgetTrafficIn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widgetTrafficIn == null) {
        break missingId;
      }

      id = R.id.widgetTrafficOut;
      TextView widgetTrafficOut = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widgetTrafficOut == null) {
        break missingId;
      }

      // rootView is cast twice, once above and once here, and both casts yield the same
      // FrameLayout.
      return new PortalWidgetLargeBinding((FrameLayout) rootView, widgetPing, widgetRegion,
          widgetRoot, widgetStatus, widgetTime, widgetTrafficIn, widgetTrafficOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
