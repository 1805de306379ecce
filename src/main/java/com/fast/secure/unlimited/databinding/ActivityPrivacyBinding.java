/*
 * Binds the activity_privacy layout's root LinearLayout and its three required child views:
 * accept, exit and tv5. inflate creates the layout and passes its root to bind, which resolves the
 * ids in that order and throws with the resource name of the first missing id.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button accept;

  @NonNull
  public final TextView exit;

  @NonNull
  public final TextView tv5;

  private ActivityPrivacyBinding(@NonNull LinearLayout rootView, @NonNull Button accept,
      @NonNull TextView exit, @NonNull TextView tv5) {
    this.rootView = rootView;
    this.accept = accept;
    this.exit = exit;
    this.tv5 = tv5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching waits for the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so the failure path after the block can name the missing
      // view.
      id = R.id.accept;
      Button accept = (Button) rootView.findViewById(id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.exit;
      TextView exit = (TextView) rootView.findViewById(id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = (TextView) rootView.findViewById(id);
      if (tv5 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups, so a root of another type
      // throws ClassCastException at this point.
      return new ActivityPrivacyBinding((LinearLayout) rootView, accept, exit, tv5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
