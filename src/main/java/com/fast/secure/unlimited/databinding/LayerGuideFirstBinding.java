/*
 * Binds layer_guide_first, a LinearLayout root with a single ImageView named move, so callers get
 * that image without their own findViewById. inflate creates the tree and bind confirms the child
 * exists before wrapping it.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

public final class LayerGuideFirstBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView move;

  private LayerGuideFirstBinding(LinearLayout rootView, ImageView move) {
    this.rootView = rootView;
    this.move = move;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayerGuideFirstBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayerGuideFirstBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation still applies the parent's layout parameters; attachment happens only
    // through the addView below.
    View root = inflater.inflate(R.layout.layer_guide_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayerGuideFirstBinding bind(View rootView) {
    int id;
    // If move is absent, the block is left early and the exception below names R.id.move; a root
    // that is not a LinearLayout fails the cast instead.
    missingId: {
      id = R.id.move;
      ImageView move = rootView.findViewById(id);
      if (move == null) {
        break missingId;
      }

      return new LayerGuideFirstBinding((LinearLayout) rootView, move);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
