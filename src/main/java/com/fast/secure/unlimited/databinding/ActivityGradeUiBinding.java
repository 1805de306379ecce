/*
 * Inflates the activity_grade_ui layout and binds its root, a close image, a linear layout, a
 * submit button, a TextView-typed cancel control and a ScaleRatingBar from the com.willy.ratingbar
 * library. bind checks each required ID in order and throws NullPointerException naming the first
 * missing one, so a holder exists only when all views are present.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;
import com.willy.ratingbar.ScaleRatingBar;

public final class ActivityGradeUiBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout askLayout;

  /**
   * Typed as TextView here, while the activity_feedback_ui holder casts the same
   * R.id.cancel_button to Button. Code shared between the two holders cannot treat this field as
   * the same class.
   */
  public final TextView cancelButton;

  public final ImageView ivClose;

  public final LinearLayout listLayout2;

  public final ScaleRatingBar simpleRatingBar;

  public final Button submit;

  private ActivityGradeUiBinding(RelativeLayout rootView, RelativeLayout askLayout,
      TextView cancelButton, ImageView ivClose, LinearLayout listLayout2,
      ScaleRatingBar simpleRatingBar, Button submit) {
    this.rootView = rootView;
    this.askLayout = askLayout;
    this.cancelButton = cancelButton;
    this.ivClose = ivClose;
    this.listLayout2 = listLayout2;
    this.simpleRatingBar = simpleRatingBar;
    this.submit = submit;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityGradeUiBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityGradeUiBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_grade_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityGradeUiBinding bind(View rootView) {
    int id;
    missingId: {
      // The root doubles as askLayout, so it needs no lookup and cannot trigger the missing-ID
      // path.
      RelativeLayout askLayout = (RelativeLayout) rootView;

      id = R.id.cancel_button;
      TextView cancelButton = (TextView) rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.list_layout2;
      LinearLayout listLayout2 = (LinearLayout) rootView.findViewById(id);
      if (listLayout2 == null) {
        break missingId;
      }

      id = R.id.simpleRatingBar;
      // Cast to the library's ScaleRatingBar. If the view under this ID is another class,
      // ClassCastException is raised instead of the missing-view message.
      ScaleRatingBar simpleRatingBar = (ScaleRatingBar) rootView.findViewById(id);
      if (simpleRatingBar == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = (Button) rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      return new ActivityGradeUiBinding((RelativeLayout) rootView, askLayout, cancelButton,
          ivClose, listLayout2, simpleRatingBar, submit);
    }
    // Reached only through a break, with id left at the failing lookup, for example
    // R.id.simpleRatingBar if the rating bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
