/*
 * Binds feedback_email_dialog, a LinearLayout root holding two EditText inputs, confirm and cancel
 * Buttons, a TextView and an inner LinearLayout. Creation always passes through bind, whether the
 * caller inflates here or supplies an existing tree. bind fails fast unless all six children
 * resolve. The public fields then give direct, cast-free access to those widgets for as long as
 * the holder is kept.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

public final class FeedbackEmailDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText contextEdit;

  public final Button emailCancel;

  public final Button emailConfirm;

  public final EditText emailEdit;

  public final TextView feedText;

  public final LinearLayout layoutEmail;

  private FeedbackEmailDialogBinding(LinearLayout rootView, EditText contextEdit, Button emailCancel,
      Button emailConfirm, EditText emailEdit, TextView feedText, LinearLayout layoutEmail) {
    this.rootView = rootView;
    this.contextEdit = contextEdit;
    this.emailCancel = emailCancel;
    this.emailConfirm = emailConfirm;
    this.emailEdit = emailEdit;
    this.feedText = feedText;
    this.layoutEmail = layoutEmail;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FeedbackEmailDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FeedbackEmailDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached; only the attachToParent flag triggers addView, and setting
    // it with a null parent throws.
    View root = inflater.inflate(R.layout.feedback_email_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FeedbackEmailDialogBinding bind(View rootView) {
    int id;
    // Checks run context_edit, email_cancel, email_confirm, email_edit, feed_text, layout_email.
    // The first null ends the block with id still pointing at that view: for example
    // email_confirm, when only the first two were found.
    missingId: {
      id = R.id.context_edit;
      EditText contextEdit = rootView.findViewById(id);
      if (contextEdit == null) {
        break missingId;
      }

      id = R.id.email_cancel;
      Button emailCancel = rootView.findViewById(id);
      if (emailCancel == null) {
        break missingId;
      }

      id = R.id.email_confirm;
      Button emailConfirm = rootView.findViewById(id);
      if (emailConfirm == null) {
        break missingId;
      }

      id = R.id.email_edit;
      EditText emailEdit = rootView.findViewById(id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.feed_text;
      TextView feedText = rootView.findViewById(id);
      if (feedText == null) {
        break missingId;
      }

      id = R.id.layout_email;
      LinearLayout layoutEmail = rootView.findViewById(id);
      if (layoutEmail == null) {
        break missingId;
      }

      return new FeedbackEmailDialogBinding((LinearLayout) rootView, contextEdit, emailCancel,
          emailConfirm, emailEdit, feedText, layoutEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException carrying the resource name for an incomplete layout,
    // never a holder with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
