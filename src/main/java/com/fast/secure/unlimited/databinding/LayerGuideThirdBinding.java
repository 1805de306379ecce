/*
 * Wraps the layer_guide_third layout. Whichever inflate overload is used, the tree goes through
 * bind, which requires one ImageView, move, beneath a LinearLayout root. bind returns a holder
 * exposing both.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

public final class LayerGuideThirdBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView move;

  private LayerGuideThirdBinding(LinearLayout rootView, ImageView move) {
    this.rootView = rootView;
    this.move = move;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayerGuideThirdBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayerGuideThirdBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layer_guide_third, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayerGuideThirdBinding bind(View rootView) {
    int id;
    // On success the method returns inside this block; reaching the lines after it means move was
    // not found, and its resource name is appended to the exception message.
    missingId: {
      id = R.id.move;
      ImageView move = rootView.findViewById(id);
      if (move == null) {
        break missingId;
      }

      return new LayerGuideThirdBinding((LinearLayout) rootView, move);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
