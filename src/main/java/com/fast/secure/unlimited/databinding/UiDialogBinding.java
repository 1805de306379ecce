/*
 * Binds the ui_dialog layout, a CardView that holds an ad placeholder frame, a container, title,
 * confirm and cancel text views and a divider line. inflate creates the card, optionally under a
 * parent, and passes it to bind. bind looks up six children by ID in order and stops at the first
 * miss with an exception naming it. Otherwise it stores them, with the CardView root, in final
 * fields for the dialog code to use.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

public final class UiDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A FrameLayout found by ID. The binding only holds the reference and does not add content to
   * it.
   */
  @NonNull
  public final FrameLayout flAdplaceholder;

  @NonNull
  public final LinearLayout llUiContainer;

  @NonNull
  public final AppCompatTextView tvUiCancel;

  @NonNull
  public final AppCompatTextView tvUiConfirm;

  @NonNull
  public final AppCompatTextView tvUiTitle;

  /**
   * Typed as a plain View, so any widget with the v_ui_line ID satisfies the lookup.
   */
  @NonNull
  public final View vUiLine;

  /**
   * Only bind calls this, once every lookup has returned a view, so no argument is null.
   */
  private UiDialogBinding(@NonNull CardView rootView, @NonNull FrameLayout flAdplaceholder,
      @NonNull LinearLayout llUiContainer, @NonNull AppCompatTextView tvUiCancel,
      @NonNull AppCompatTextView tvUiConfirm, @NonNull AppCompatTextView tvUiTitle,
      @NonNull View vUiLine) {
    this.rootView = rootView;
    this.flAdplaceholder = flAdplaceholder;
    this.llUiContainer = llUiContainer;
    this.tvUiCancel = tvUiCancel;
    this.tvUiConfirm = tvUiConfirm;
    this.tvUiTitle = tvUiTitle;
    this.vUiLine = vUiLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. addView attaches the card on request, and then
    // the parent must not be null.
    View root = inflater.inflate(R.layout.ui_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // A break leaves id on the failed lookup. For example, if tv_ui_confirm is missing,
    // tv_ui_title and v_ui_line are never searched and the message names tv_ui_confirm.
    missingId: {
      id = R.id.fl_adplaceholder;
      FrameLayout flAdplaceholder = rootView.findViewById(id);
      if (flAdplaceholder == null) {
        break missingId;
      }

      id = R.id.ll_ui_container;
      LinearLayout llUiContainer = rootView.findViewById(id);
      if (llUiContainer == null) {
        break missingId;
      }

      id = R.id.tv_ui_cancel;
      // The generic lookup casts at this assignment, so a view with this ID that is not an
      // AppCompatTextView throws ClassCastException rather than taking the break.
      AppCompatTextView tvUiCancel = rootView.findViewById(id);
      if (tvUiCancel == null) {
        break missingId;
      }

      id = R.id.tv_ui_confirm;
      AppCompatTextView tvUiConfirm = rootView.findViewById(id);
      if (tvUiConfirm == null) {
        break missingId;
      }

      id = R.id.tv_ui_title;
      AppCompatTextView tvUiTitle = rootView.findViewById(id);
      if (tvUiTitle == null) {
        break missingId;
      }

      id = R.id.v_ui_line;
      View vUiLine = rootView.findViewById(id);
      if (vUiLine == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException even after every child
      // was found.
      return new UiDialogBinding((CardView) rootView, flAdplaceholder, llUiContainer, tvUiCancel,
          tvUiConfirm, tvUiTitle, vUiLine);
    }
    // getResourceName gives the readable package:id/name form of the missing ID for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
