/*
 * Binds the onboarding page layout, a LinearLayout with a title and a description text view, to
 * typed fields. inflate always ends in bind, and bind fails with a NullPointerException naming the
 * first child id it cannot find.
 */
package com.norlefen.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norlefen.connect.R;

import androidx.viewbinding.ViewBindings;

public final class ItemOnboardingPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView onboardingDesc;

  @NonNull
  public final TextView onboardingTitle;

  private ItemOnboardingPageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView onboardingDesc, @NonNull TextView onboardingTitle) {
    this.rootView = rootView;
    this.onboardingDesc = onboardingDesc;
    this.onboardingTitle = onboardingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the page view itself; with true the inflater would return the
    // parent, and bind would search and cast the wrong view. The parent is still passed so layout
    // params come from it.
    View root = inflater.inflate(R.layout.item_onboarding_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingPageBinding bind(@NonNull View rootView) {
    // Each missing child jumps out of the block so its id can be reported.
    int id;
    missingId: {
      // The description is checked before the title, so when both are absent the error names
      // onboardingDesc.
      id = R.id.onboardingDesc;
      TextView onboardingDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (onboardingDesc == null) {
        break missingId;
      }

      id = R.id.onboardingTitle;
      TextView onboardingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (onboardingTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, and only after both
      // lookups have succeeded.
      return new ItemOnboardingPageBinding((LinearLayout) rootView, onboardingDesc,
          onboardingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
