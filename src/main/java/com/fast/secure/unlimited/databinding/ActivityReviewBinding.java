/*
 * Binds the activity_review layout: a RelativeLayout root with an image, a ScaleRatingBar and two
 * text views. inflate builds the tree and passes it to bind. bind looks up the four ids in order
 * and either returns the binding or throws, naming the first missing id.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;
import com.willy.ratingbar.ScaleRatingBar;

public final class ActivityReviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView reviewImage;

  /**
   * Typed as the rating-bar library's ScaleRatingBar. The view under simpleRatingBar must be that
   * class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ScaleRatingBar simpleRatingBar;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView tabToRate;

  private ActivityReviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView reviewImage,
      @NonNull ScaleRatingBar simpleRatingBar, @NonNull TextView skip, @NonNull TextView tabToRate) {
    this.rootView = rootView;
    this.reviewImage = reviewImage;
    this.simpleRatingBar = simpleRatingBar;
    this.skip = skip;
    this.tabToRate = tabToRate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is done below and needs a non-null parent if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, after a break, the error path knows which view
    // was absent.
    missingId: {
      id = R.id.review_image;
      ImageView reviewImage = (ImageView) rootView.findViewById(id);
      if (reviewImage == null) {
        break missingId;
      }

      id = R.id.simpleRatingBar;
      ScaleRatingBar simpleRatingBar = (ScaleRatingBar) rootView.findViewById(id);
      if (simpleRatingBar == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = (TextView) rootView.findViewById(id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.tab_to_rate;
      TextView tabToRate = (TextView) rootView.findViewById(id);
      if (tabToRate == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all four lookups succeed.
      return new ActivityReviewBinding((RelativeLayout) rootView, reviewImage, simpleRatingBar,
          skip, tabToRate);
    }
    // Reached only by a break. It reports the resource name of the first missing id, for example
    // package:id/skip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
