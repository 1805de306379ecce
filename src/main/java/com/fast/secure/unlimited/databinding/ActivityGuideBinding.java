/*
 * Inflates the activity_guide layout and holds its root and one image view. bind takes the root as
 * layoutGuide, then looks up show_image and throws NullPointerException with the full resource
 * name if it is absent. Otherwise the private constructor stores all three references.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

public final class ActivityGuideBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout layoutGuide;

  public final ImageView showImage;

  private ActivityGuideBinding(RelativeLayout rootView, RelativeLayout layoutGuide,
      ImageView showImage) {
    this.rootView = rootView;
    this.layoutGuide = layoutGuide;
    this.showImage = showImage;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityGuideBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityGuideBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityGuideBinding bind(View rootView) {
    // layoutGuide and the private rootView both end up as this same object, so either can be used.
    // A root that is not a RelativeLayout fails this cast.
    RelativeLayout layoutGuide = (RelativeLayout) rootView;

    int id = R.id.show_image;
    ImageView showImage = (ImageView) rootView.findViewById(id);
    if (showImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityGuideBinding((RelativeLayout) rootView, layoutGuide, showImage);
  }
}
