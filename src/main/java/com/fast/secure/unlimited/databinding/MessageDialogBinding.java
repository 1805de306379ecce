/*
 * Binds message_dialog, whose root is itself an AppCompatTextView, so the binding exposes that one
 * view both through getRoot and as tvMessageMessage.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

public final class MessageDialogBinding implements ViewBinding {
  private final AppCompatTextView rootView;

  public final AppCompatTextView tvMessageMessage;

  private MessageDialogBinding(AppCompatTextView rootView, AppCompatTextView tvMessageMessage) {
    this.rootView = rootView;
    this.tvMessageMessage = tvMessageMessage;
  }

  @Override
  public AppCompatTextView getRoot() {
    return rootView;
  }

  public static MessageDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MessageDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MessageDialogBinding bind(View rootView) {
    // No findViewById call here would dereference a null root, and casting null succeeds, so this
    // explicit check is what rejects a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast rather than searched: tvMessageMessage and rootView refer to the same
    // object, and a root of another type throws ClassCastException.
    AppCompatTextView tvMessageMessage = (AppCompatTextView) rootView;

    return new MessageDialogBinding((AppCompatTextView) rootView, tvMessageMessage);
  }
}
