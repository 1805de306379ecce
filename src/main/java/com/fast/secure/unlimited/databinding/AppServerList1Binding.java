/*
 * Binds the app_server_list1 layout to a holder of twenty-one view references under a LinearLayout
 * root, including two MyListView lists and a ScrollView. inflate creates the tree and passes it to
 * bind. bind looks up twenty of the views by id, in declaration order, and throws a
 * NullPointerException naming the first missing id. serverListLayout is not looked up: it is the
 * root itself, so it and getRoot always return the same object.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.ui.view.widget.MyListView;

public final class AppServerList1Binding implements ViewBinding {

  /**
   * Same object as serverListLayout; both are set from the single view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backListview;

  @NonNull
  public final RelativeLayout backListviewLayout;

  @NonNull
  public final ImageView fastServerImg;

  @NonNull
  public final TextView fastServerText;

  @NonNull
  public final RelativeLayout fastServers;

  @NonNull
  public final MyListView freeList;

  @NonNull
  public final ScrollView freeListLayout;

  @NonNull
  public final ImageView freeServerIcon;

  @NonNull
  public final ImageView freeServerSwitch;

  @NonNull
  public final TextView freeTv;

  @NonNull
  public final ImageView ivFast;

  @NonNull
  public final RelativeLayout listLayout;

  @NonNull
  public final LinearLayout listLayoutBg;

  /**
   * Always the root view, not a child, so changes made through it apply to the whole screen.
   */
  @NonNull
  public final LinearLayout serverListLayout;

  @NonNull
  public final LinearLayout serverSwitchLayout;

  @NonNull
  public final ImageView startPing;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final MyListView vipList1;

  @NonNull
  public final ImageView vipServerIcon;

  @NonNull
  public final TextView vipTv;

  /**
   * Private so that only bind, after its null checks, can create a holder.
   */
  private AppServerList1Binding(@NonNull LinearLayout rootView, @NonNull ImageView backListview,
      @NonNull RelativeLayout backListviewLayout, @NonNull ImageView fastServerImg,
      @NonNull TextView fastServerText, @NonNull RelativeLayout fastServers,
      @NonNull MyListView freeList, @NonNull ScrollView freeListLayout,
      @NonNull ImageView freeServerIcon, @NonNull ImageView freeServerSwitch,
      @NonNull TextView freeTv, @NonNull ImageView ivFast, @NonNull RelativeLayout listLayout,
      @NonNull LinearLayout listLayoutBg, @NonNull LinearLayout serverListLayout,
      @NonNull LinearLayout serverSwitchLayout, @NonNull ImageView startPing,
      @NonNull TextView title, @NonNull LinearLayout topLayout, @NonNull MyListView vipList1,
      @NonNull ImageView vipServerIcon, @NonNull TextView vipTv) {
    this.rootView = rootView;
    this.backListview = backListview;
    this.backListviewLayout = backListviewLayout;
    this.fastServerImg = fastServerImg;
    this.fastServerText = fastServerText;
    this.fastServers = fastServers;
    this.freeList = freeList;
    this.freeListLayout = freeListLayout;
    this.freeServerIcon = freeServerIcon;
    this.freeServerSwitch = freeServerSwitch;
    this.freeTv = freeTv;
    this.ivFast = ivFast;
    this.listLayout = listLayout;
    this.listLayoutBg = listLayoutBg;
    this.serverListLayout = serverListLayout;
    this.serverSwitchLayout = serverSwitchLayout;
    this.startPing = startPing;
    this.title = title;
    this.topLayout = topLayout;
    this.vipList1 = vipList1;
    this.vipServerIcon = vipServerIcon;
    this.vipTv = vipTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, leaving the root without parent-derived LayoutParams.
   */
  @NonNull
  public static AppServerList1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppServerList1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root; with attachToRoot true the
    // inflater would return the parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.app_server_list1, parent, false);
    // A true flag with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppServerList1Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Every check breaks out of this block with id still holding the failed lookup; the only way
    // to fall through to the exception below is such a break.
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

      id = R.id.fast_server_img;
      ImageView fastServerImg = rootView.findViewById(id);
      if (fastServerImg == null) {
        break missingId;
      }

      id = R.id.fast_server_text;
      TextView fastServerText = rootView.findViewById(id);
      if (fastServerText == null) {
        break missingId;
      }

      id = R.id.fast_servers;
      RelativeLayout fastServers = rootView.findViewById(id);
      if (fastServers == null) {
        break missingId;
      }

      id = R.id.free_list;
      // The generic findViewById is assigned to MyListView, so a view with this id of another type
      // throws ClassCastException here rather than being reported as missing.
      MyListView freeList = rootView.findViewById(id);
      if (freeList == null) {
        break missingId;
      }

      id = R.id.free_list_layout;
      ScrollView freeListLayout = rootView.findViewById(id);
      if (freeListLayout == null) {
        break missingId;
      }

      id = R.id.free_server_icon;
      ImageView freeServerIcon = rootView.findViewById(id);
      if (freeServerIcon == null) {
        break missingId;
      }

      id = R.id.free_server_switch;
      ImageView freeServerSwitch = rootView.findViewById(id);
      if (freeServerSwitch == null) {
        break missingId;
      }

      id = R.id.free_tv;
      TextView freeTv = rootView.findViewById(id);
      if (freeTv == null) {
        break missingId;
      }

      id = R.id.iv_fast;
      ImageView ivFast = rootView.findViewById(id);
      if (ivFast == null) {
        break missingId;
      }

      id = R.id.list_layout;
      RelativeLayout listLayout = rootView.findViewById(id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.list_layout_bg;
      LinearLayout listLayoutBg = rootView.findViewById(id);
      if (listLayoutBg == null) {
        break missingId;
      }

      // Takes the root directly, with no lookup and no null check; a root that is not a
      // LinearLayout throws ClassCastException here, before the remaining lookups run.
      LinearLayout serverListLayout = (LinearLayout) rootView;

      // id is reassigned before the next possible break, so the list_layout_bg value left over
      // from the step above is never reported by mistake.
      id = R.id.server_switch_layout;
      LinearLayout serverSwitchLayout = rootView.findViewById(id);
      if (serverSwitchLayout == null) {
        break missingId;
      }

      id = R.id.start_ping;
      ImageView startPing = rootView.findViewById(id);
      if (startPing == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      // The second MyListView; the same type rule as free_list applies.
      id = R.id.vip_list_1;
      MyListView vipList1 = rootView.findViewById(id);
      if (vipList1 == null) {
        break missingId;
      }

      id = R.id.vip_server_icon;
      ImageView vipServerIcon = rootView.findViewById(id);
      if (vipServerIcon == null) {
        break missingId;
      }

      id = R.id.vip_tv;
      TextView vipTv = rootView.findViewById(id);
      if (vipTv == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as serverListLayout, so both fields refer to one
      // view.
      return new AppServerList1Binding((LinearLayout) rootView, backListview, backListviewLayout,
          fastServerImg, fastServerText, fastServers, freeList, freeListLayout, freeServerIcon,
          freeServerSwitch, freeTv, ivFast, listLayout, listLayoutBg, serverListLayout,
          serverSwitchLayout, startPing, title, topLayout, vipList1, vipServerIcon, vipTv);
    }
    // Turns the id into its full resource name; a missing vip_tv, for example, gives a message
    // ending in ":id/vip_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
