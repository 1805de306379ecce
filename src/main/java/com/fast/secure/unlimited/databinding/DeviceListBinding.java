/*
 * Gives typed access to the device_list layout: a LinearLayout root holding eight required views.
 * Among them are the ListView deviceList, a back ImageView with its RelativeLayout wrapper, and a
 * title. inflate produces the tree from that layout and defers to bind, which verifies every child
 * in declaration order. bind returns an immutable holder or throws on the first absence. The
 * holder keeps no state beyond these references, so one can be made for each inflated tree.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

public final class DeviceListBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView backListview;

  public final RelativeLayout backListviewLayout;

  public final TextView deviceDescContent;

  public final LinearLayout deviceDescLayout;

  public final ListView deviceList;

  public final LinearLayout deviceListLayout;

  public final RelativeLayout listLayout;

  public final TextView title;

  private DeviceListBinding(LinearLayout rootView, ImageView backListview,
      RelativeLayout backListviewLayout, TextView deviceDescContent, LinearLayout deviceDescLayout,
      ListView deviceList, LinearLayout deviceListLayout, RelativeLayout listLayout,
      TextView title) {
    this.rootView = rootView;
    this.backListview = backListview;
    this.backListviewLayout = backListviewLayout;
    this.deviceDescContent = deviceDescContent;
    this.deviceDescLayout = deviceDescLayout;
    this.deviceList = deviceList;
    this.deviceListLayout = deviceListLayout;
    this.listLayout = listLayout;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout parameters; use the
   * three-argument form when a container is known.
   */
  public static DeviceListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DeviceListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DeviceListBinding bind(View rootView) {
    int id;
    // Of the eight lookups, title is checked last, so it is reached only after seven successful
    // searches. If it is missing, id is left at R.id.title and its resource name goes into the
    // message.
    missingId: {
      id = R.id.back_listview;
      ImageView backListview = rootView.findViewById(id);
      if (backListview == null) {
        break missingId;
      }

      id = R.id.back_listview_layout;
      RelativeLayout backListviewLayout = rootView.findViewById(id);
      if (backListviewLayout == null) {
        break missingId;
      }

      id = R.id.device_desc_content;
      TextView deviceDescContent = rootView.findViewById(id);
      if (deviceDescContent == null) {
        break missingId;
      }

      id = R.id.device_desc_layout;
      LinearLayout deviceDescLayout = rootView.findViewById(id);
      if (deviceDescLayout == null) {
        break missingId;
      }

      id = R.id.device_list;
      ListView deviceList = rootView.findViewById(id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.device_list_layout;
      LinearLayout deviceListLayout = rootView.findViewById(id);
      if (deviceListLayout == null) {
        break missingId;
      }

      id = R.id.list_layout;
      RelativeLayout listLayout = rootView.findViewById(id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DeviceListBinding((LinearLayout) rootView, backListview, backListviewLayout,
          deviceDescContent, deviceDescLayout, deviceList, deviceListLayout, listLayout, title);
    }
    // getResourceName converts the numeric ID into a package:type/name string, so the failure
    // names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
