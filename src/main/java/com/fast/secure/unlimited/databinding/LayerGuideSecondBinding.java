/*
 * Provides typed access to layer_guide_second. inflate builds a LinearLayout root from that
 * layout, and bind resolves its one required ImageView, move, then stores both in final fields for
 * the caller.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

public final class LayerGuideSecondBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView move;

  private LayerGuideSecondBinding(LinearLayout rootView, ImageView move) {
    this.rootView = rootView;
    this.move = move;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayerGuideSecondBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's own layout attributes are not applied; the caller attaches
    // getRoot wherever it is shown.
    return inflate(inflater, null, false);
  }

  public static LayerGuideSecondBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layer_guide_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayerGuideSecondBinding bind(View rootView) {
    int id;
    // Only one ID is checked here, so any thrown message names move, resolved through the root's
    // Resources.
    missingId: {
      id = R.id.move;
      ImageView move = rootView.findViewById(id);
      if (move == null) {
        break missingId;
      }

      return new LayerGuideSecondBinding((LinearLayout) rootView, move);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
