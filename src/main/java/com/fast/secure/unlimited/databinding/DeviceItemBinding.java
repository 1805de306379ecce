/*
 * Wraps the device_item layout in a holder of six checked child views under a RelativeLayout root.
 * Either inflate overload produces the view tree and passes it to bind. bind searches for each
 * child in a fixed order and builds the holder only once all six are found. deviceItemLayout is a
 * separate RelativeLayout field found by its own ID, apart from the root returned by getRoot.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

public final class DeviceItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView deviceIndex;

  public final RelativeLayout deviceItemLayout;

  public final ImageView deviceModify;

  public final TextView deviceName;

  public final ImageView deviceSwitch;

  public final ImageView platIcon;

  private DeviceItemBinding(RelativeLayout rootView, TextView deviceIndex,
      RelativeLayout deviceItemLayout, ImageView deviceModify, TextView deviceName,
      ImageView deviceSwitch, ImageView platIcon) {
    this.rootView = rootView;
    this.deviceIndex = deviceIndex;
    this.deviceItemLayout = deviceItemLayout;
    this.deviceModify = deviceModify;
    this.deviceName = deviceName;
    this.deviceSwitch = deviceSwitch;
    this.platIcon = platIcon;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DeviceItemBinding inflate(LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  public static DeviceItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_item, parent, false);
    // When attachToParent is true, parent must be non-null or this addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DeviceItemBinding bind(View rootView) {
    int id;
    // Lookups run from device_index through plat_icon, and id is overwritten before each one. The
    // exception after this block therefore reports the first ID in that order that findViewById
    // could not resolve: for example device_modify, when the index and layout views exist but it
    // does not.
    missingId: {
      id = R.id.device_index;
      TextView deviceIndex = rootView.findViewById(id);
      if (deviceIndex == null) {
        break missingId;
      }

      id = R.id.device_item_layout;
      RelativeLayout deviceItemLayout = rootView.findViewById(id);
      if (deviceItemLayout == null) {
        break missingId;
      }

      id = R.id.device_modify;
      ImageView deviceModify = rootView.findViewById(id);
      if (deviceModify == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_switch;
      ImageView deviceSwitch = rootView.findViewById(id);
      if (deviceSwitch == null) {
        break missingId;
      }

      id = R.id.plat_icon;
      ImageView platIcon = rootView.findViewById(id);
      if (platIcon == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a RelativeLayout; any other type throws
      // ClassCastException here, after all lookups have succeeded.
      return new DeviceItemBinding((RelativeLayout) rootView, deviceIndex, deviceItemLayout,
          deviceModify, deviceName, deviceSwitch, platIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
