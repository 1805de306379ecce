/*
 * Binds the recycle_item layout, whose root is itself the only TextView. No child lookups happen,
 * and channContryText and getRoot() return the same view.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

public final class RecycleItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView, because bind casts the root view for both.
   */
  @NonNull
  public final TextView channContryText;

  private RecycleItemBinding(@NonNull TextView rootView, @NonNull TextView channContryText) {
    this.rootView = rootView;
    this.channContryText = channContryText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView attaches the view when attachToParent is
    // true, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.recycle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleItemBinding bind(@NonNull View rootView) {
    // A null root fails here with a message that names the argument, instead of failing at the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    TextView channContryText = (TextView) rootView;

    return new RecycleItemBinding((TextView) rootView, channContryText);
  }
}
