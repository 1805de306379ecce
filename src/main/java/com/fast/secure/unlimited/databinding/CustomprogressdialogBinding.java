/*
 * Binds the customprogressdialog layout, whose LinearLayout root must contain one ImageView, ivBg;
 * inflate builds the tree and bind checks for that child before wrapping both.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

public final class CustomprogressdialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ivBg;

  private CustomprogressdialogBinding(LinearLayout rootView, ImageView ivBg) {
    this.rootView = rootView;
    this.ivBg = ivBg;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CustomprogressdialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomprogressdialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // A null parent, as from the one-argument inflate, gives the root no parent-derived layout
    // parameters.
    View root = inflater.inflate(R.layout.customprogressdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomprogressdialogBinding bind(View rootView) {
    int id;
    // Breaking from this block skips the return, so the code after it runs only when iv_bg is
    // absent and throws with that ID's resource name; a root that is not a LinearLayout fails the
    // cast instead.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      return new CustomprogressdialogBinding((LinearLayout) rootView, ivBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
