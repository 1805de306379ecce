/*
 * Inflates the activity_feedback_ui layout and binds its root, two buttons, a close image, a
 * linear layout and two text fields into one holder. The inflate overloads pass the unattached
 * root to bind, which checks each ID in turn and throws NullPointerException naming the first
 * absent one. The private constructor runs only when all of them are present.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

public final class ActivityFeedbackUiBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout askLayout;

  public final Button cancelButton;

  public final ImageView ivClose;

  public final LinearLayout listLayout2;

  public final Button submit;

  public final EditText suggestions;

  public final EditText userEmail;

  private ActivityFeedbackUiBinding(RelativeLayout rootView, RelativeLayout askLayout,
      Button cancelButton, ImageView ivClose, LinearLayout listLayout2,
      Button submit, EditText suggestions, EditText userEmail) {
    this.rootView = rootView;
    this.askLayout = askLayout;
    this.cancelButton = cancelButton;
    this.ivClose = ivClose;
    this.listLayout2 = listLayout2;
    this.submit = submit;
    this.suggestions = suggestions;
    this.userEmail = userEmail;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityFeedbackUiBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityFeedbackUiBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout's own root. Attachment, if requested, is done by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFeedbackUiBinding bind(View rootView) {
    int id;
    missingId: {
      // askLayout is the root itself cast to RelativeLayout, so it is never missing and equals
      // getRoot(). A root of another type throws ClassCastException here, before any lookup.
      RelativeLayout askLayout = (RelativeLayout) rootView;

      // Lookups run in this order, so when several views are missing the message names
      // cancel_button before ivClose, and so on down the list.
      id = R.id.cancel_button;
      Button cancelButton = (Button) rootView.findViewById(id);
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

      id = R.id.submit;
      Button submit = (Button) rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.suggestions;
      EditText suggestions = (EditText) rootView.findViewById(id);
      if (suggestions == null) {
        break missingId;
      }

      id = R.id.user_email;
      EditText userEmail = (EditText) rootView.findViewById(id);
      if (userEmail == null) {
        break missingId;
      }

      return new ActivityFeedbackUiBinding((RelativeLayout) rootView, askLayout, cancelButton,
          ivClose, listLayout2, submit, suggestions, userEmail);
    }
    // id still holds the last ID tried, which is the one whose lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
