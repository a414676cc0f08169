/*
 * Binds the medium widget layout, a FrameLayout root with text views for status, region, and
 * inbound and outbound traffic; it lacks the ping and time views of the large layout. The root
 * itself fills widgetRoot. bind checks the four text views in order and throws a
 * NullPointerException naming the first missing id. Both inflate overloads route through bind.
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

public final class PortalWidgetMediumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView widgetRegion;

  /**
   * Aliases rootView, so getRoot() and this field return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout widgetRoot;

  @NonNull
  public final TextView widgetStatus;

  @NonNull
  public final TextView widgetTrafficIn;

  @NonNull
  public final TextView widgetTrafficOut;

  private PortalWidgetMediumBinding(@NonNull FrameLayout rootView,
      @NonNull TextView widgetRegion, @NonNull FrameLayout widgetRoot,
      @NonNull TextView widgetStatus, @NonNull TextView widgetTrafficIn,
      @NonNull TextView widgetTrafficOut) {
    this.rootView = rootView;
    this.widgetRegion = widgetRegion;
    this.widgetRoot = widgetRoot;
    this.widgetStatus = widgetStatus;
    this.widgetTrafficIn = widgetTrafficIn;
    this.widgetTrafficOut = widgetTrafficOut;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortalWidgetMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortalWidgetMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as this layout's FrameLayout, and attachment happens
    // only afterwards. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.portal_widget_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortalWidgetMediumBinding bind(@NonNull View rootView) {
    // Each missing child jumps out of the block so its id can be reported.
    int id;
    missingId: {
      // Region is checked first, so when region and status are both absent the message names
      // widgetRegion.
      id = R.id.widgetRegion;
      TextView widgetRegion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widgetRegion == null) {
        break missingId;
      }

      // The cast sits between lookups. A missing region is reported before a wrong root type, but
      // a wrong root type is reported before a missing status.
      FrameLayout widgetRoot = (FrameLayout) rootView;

      id = R.id.widgetStatus;
      TextView widgetStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widgetStatus == null) {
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

      return new PortalWidgetMediumBinding((FrameLayout) rootView, widgetRegion, widgetRoot,
          widgetStatus, widgetTrafficIn, widgetTrafficOut);
    }
    // This point is reached only through a break, so id is the child that was not found, and
    // getResourceName resolves it to its full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
