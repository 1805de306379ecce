/*
 * Holds typed references to the activity_test_menu layout: a DrawerLayout root containing three
 * buttons, a LinearLayout drawer and a FrameLayout container. inflate creates the tree and hands
 * the root to bind. bind resolves each required id in order and, if any lookup fails, throws with
 * the resource name of the first missing id.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

public final class ActivityTestMenuBinding implements ViewBinding {
  /**
   * Same object as drawerLayout, since bind casts the one root view for both.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Button btnOne;

  @NonNull
  public final Button btnThree;

  @NonNull
  public final Button btnTwo;

  @NonNull
  public final LinearLayout drawer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityTestMenuBinding(@NonNull DrawerLayout rootView, @NonNull Button btnOne,
      @NonNull Button btnThree, @NonNull Button btnTwo, @NonNull LinearLayout drawer,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.btnOne = btnOne;
    this.btnThree = btnThree;
    this.btnTwo = btnTwo;
    this.drawer = drawer;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params. The attach step below needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_test_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestMenuBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still set to that view's id, which the code
    // after the block turns into the error message.
    missingId: {
      id = R.id.btn_one;
      Button btnOne = (Button) rootView.findViewById(id);
      if (btnOne == null) {
        break missingId;
      }

      // Lookups run btn_one, btn_three, btn_two, so if btn_two and btn_three are both missing, the
      // error names btn_three.
      id = R.id.btn_three;
      Button btnThree = (Button) rootView.findViewById(id);
      if (btnThree == null) {
        break missingId;
      }

      id = R.id.btn_two;
      Button btnTwo = (Button) rootView.findViewById(id);
      if (btnTwo == null) {
        break missingId;
      }

      id = R.id.drawer;
      LinearLayout drawer = (LinearLayout) rootView.findViewById(id);
      if (drawer == null) {
        break missingId;
      }

      // Uses the root itself, so there is no id or null check. A root that is not a DrawerLayout
      // throws ClassCastException here, before fragment_container is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ActivityTestMenuBinding((DrawerLayout) rootView, btnOne, btnThree, btnTwo, drawer,
          drawerLayout, fragmentContainer);
    }
    // Reached only after a break. getResourceName gives a name such as package:id/drawer for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
