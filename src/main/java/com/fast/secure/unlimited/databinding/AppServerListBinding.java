/*
 * Binds the app_server_list layout to a holder of thirteen view references under a LinearLayout
 * root, among them two ExpandableListView lists and two Button tabs. inflate creates the tree
 * unattached and passes it to bind. bind looks up twelve of the views by id and throws a
 * NullPointerException naming the first missing one. serverListLayout is the root itself, so it
 * needs no lookup and always equals getRoot.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

public final class AppServerListBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView fastServerText;

  @NonNull
  public final RelativeLayout fastServers;

  @NonNull
  public final ExpandableListView freeList;

  @NonNull
  public final Button freeTab;

  @NonNull
  public final ImageView ivFast;

  @NonNull
  public final RelativeLayout listLayout;

  @NonNull
  public final LinearLayout listLayoutBg;

  @NonNull
  public final LinearLayout serverListLayout;

  @NonNull
  public final ImageView startPing;

  @NonNull
  public final TextView title;

  @NonNull
  public final ExpandableListView vipList;

  @NonNull
  public final Button vipTab;

  /**
   * Private, so a holder exists only after bind has found every required view.
   */
  private AppServerListBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull TextView fastServerText, @NonNull RelativeLayout fastServers,
      @NonNull ExpandableListView freeList, @NonNull Button freeTab, @NonNull ImageView ivFast,
      @NonNull RelativeLayout listLayout, @NonNull LinearLayout listLayoutBg,
      @NonNull LinearLayout serverListLayout, @NonNull ImageView startPing, @NonNull TextView title,
      @NonNull ExpandableListView vipList, @NonNull Button vipTab) {
    this.rootView = rootView;
    this.close = close;
    this.fastServerText = fastServerText;
    this.fastServers = fastServers;
    this.freeList = freeList;
    this.freeTab = freeTab;
    this.ivFast = ivFast;
    this.listLayout = listLayout;
    this.listLayoutBg = listLayoutBg;
    this.serverListLayout = serverListLayout;
    this.startPing = startPing;
    this.title = title;
    this.vipList = vipList;
    this.vipTab = vipTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppServerListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppServerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned view is this layout's root; the attach step below
    // throws a NullPointerException when asked to attach to a null parent.
    View root = inflater.inflate(R.layout.app_server_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppServerListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Lookup order sets which id the exception reports: with both close and vip_tab missing, the
      // message names close.
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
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
      // The generic findViewById result is checked as ExpandableListView on assignment, so a view
      // of another type with this id throws ClassCastException instead of the missing-view
      // message.
      ExpandableListView freeList = rootView.findViewById(id);
      if (freeList == null) {
        break missingId;
      }

      id = R.id.free_tab;
      Button freeTab = rootView.findViewById(id);
      if (freeTab == null) {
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

      // Uses the root itself, unchecked; a root that is not a LinearLayout throws
      // ClassCastException at this point, before the remaining three lookups.
      LinearLayout serverListLayout = (LinearLayout) rootView;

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

      id = R.id.vip_list;
      ExpandableListView vipList = rootView.findViewById(id);
      if (vipList == null) {
        break missingId;
      }

      id = R.id.vip_tab;
      Button vipTab = rootView.findViewById(id);
      if (vipTab == null) {
        break missingId;
      }

      // rootView and serverListLayout receive the same object, so they can never differ.
      return new AppServerListBinding((LinearLayout) rootView, close, fastServerText, fastServers,
          freeList, freeTab, ivFast, listLayout, listLayoutBg, serverListLayout, startPing, title,
          vipList, vipTab);
    }
    // getResourceName turns the failed id into its package:type/entry name for the exception
    // message, for example one ending in ":id/free_tab".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
