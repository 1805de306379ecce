/*
 * Binds the app_item layout to a holder of four required views: an icon and a switch image, a name
 * label, and a nested app_item_layout RelativeLayout, with a RelativeLayout root. inflate creates
 * the tree unattached, attaches it if asked, and passes it to bind. bind checks each id in turn
 * and throws a NullPointerException naming the first one that is missing.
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

public final class AppItemBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appItemIcon;

  @NonNull
  public final RelativeLayout appItemLayout;

  @NonNull
  public final TextView appItemName;

  @NonNull
  public final ImageView appItemSwitch;

  private AppItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appItemIcon,
      @NonNull RelativeLayout appItemLayout, @NonNull TextView appItemName,
      @NonNull ImageView appItemSwitch) {
    this.rootView = rootView;
    this.appItemIcon = appItemIcon;
    this.appItemLayout = appItemLayout;
    this.appItemName = appItemName;
    this.appItemSwitch = appItemSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams from the inflater, which
    // is the usual case before an adapter or list supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false so that the returned view is this layout's root; attaching to a
    // parent is done separately below.
    View root = inflater.inflate(R.layout.app_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Lookups run icon, layout, name, switch; when several are missing, the exception names the
      // earliest one in that order.
      id = R.id.app_item_icon;
      ImageView appItemIcon = rootView.findViewById(id);
      if (appItemIcon == null) {
        break missingId;
      }

      id = R.id.app_item_layout;
      RelativeLayout appItemLayout = rootView.findViewById(id);
      if (appItemLayout == null) {
        break missingId;
      }

      id = R.id.app_item_name;
      TextView appItemName = rootView.findViewById(id);
      if (appItemName == null) {
        break missingId;
      }

      id = R.id.app_item_switch;
      ImageView appItemSwitch = rootView.findViewById(id);
      if (appItemSwitch == null) {
        break missingId;
      }

      // appItemLayout is found by id, so it can be a child inside the root or the root itself if
      // the root carries that id; the root cast comes last and fails with ClassCastException for a
      // non-RelativeLayout root.
      return new AppItemBinding((RelativeLayout) rootView, appItemIcon, appItemLayout,
          appItemName, appItemSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
