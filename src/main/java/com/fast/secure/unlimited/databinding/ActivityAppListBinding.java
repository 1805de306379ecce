/*
 * Connects the activity_app_list layout to typed fields so callers can reach its views without
 * doing their own lookups. A caller gets an instance from one of the inflate methods, which build
 * the view tree and hand it to bind. A caller can also call bind directly on a tree already
 * inflated from that layout. bind resolves eleven views by ID, uses the root itself for a twelfth
 * field, and the private constructor stores them all in final fields. If a required view is
 * absent, no instance is made and an exception names the first missing ID.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

public final class ActivityAppListBinding implements ViewBinding {
  /**
   * The root of the inflated tree, returned by getRoot; bind stores the same object here and in
   * appListLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView appList;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so this field and getRoot refer
   * to one object.
   */
  @NonNull
  public final LinearLayout appListLayout;

  @NonNull
  public final LinearLayout appListLayoutBg;

  @NonNull
  public final ImageView appListProxy;

  @NonNull
  public final RelativeLayout appListProxyLayout;

  @NonNull
  public final TextView appListProxyTv;

  @NonNull
  public final EditText appListSearch;

  @NonNull
  public final LinearLayout appListSearchLayout;

  @NonNull
  public final ImageView backListview;

  @NonNull
  public final RelativeLayout backListviewLayout;

  @NonNull
  public final RelativeLayout listLayout;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is non-null whenever an
   * instance exists.
   */
  private ActivityAppListBinding(@NonNull LinearLayout rootView, @NonNull ListView appList,
      @NonNull LinearLayout appListLayout, @NonNull LinearLayout appListLayoutBg,
      @NonNull ImageView appListProxy, @NonNull RelativeLayout appListProxyLayout,
      @NonNull TextView appListProxyTv, @NonNull EditText appListSearch,
      @NonNull LinearLayout appListSearchLayout, @NonNull ImageView backListview,
      @NonNull RelativeLayout backListviewLayout, @NonNull RelativeLayout listLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.appList = appList;
    this.appListLayout = appListLayout;
    this.appListLayoutBg = appListLayoutBg;
    this.appListProxy = appListProxy;
    this.appListProxyLayout = appListProxyLayout;
    this.appListProxyTv = appListProxyTv;
    this.appListSearch = appListSearch;
    this.appListSearchLayout = appListSearchLayout;
    this.backListview = backListview;
    this.backListviewLayout = backListviewLayout;
    this.listLayout = listLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityAppListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the inflater returns the layout's own root rather
   * than parent, while still using parent to build the root's layout params. Attaching is done
   * separately with addView, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be the root of activity_app_list; it is cast to LinearLayout, so a root of
   * any other type throws ClassCastException.
   */
  @NonNull
  public static ActivityAppListBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being resolved; when a lookup fails, break leaves the labeled block
    // with this still set to the missing ID, which the error message below names.
    int id;
    missingId: {
      id = R.id.app_list;
      // findViewById searches rootView and its descendants and returns null when no view carries
      // the ID.
      ListView appList = rootView.findViewById(id);
      if (appList == null) {
        break missingId;
      }

      // The root is taken as this field without a lookup or null check.
      LinearLayout appListLayout = (LinearLayout) rootView;

      id = R.id.app_list_layout_bg;
      LinearLayout appListLayoutBg = rootView.findViewById(id);
      if (appListLayoutBg == null) {
        break missingId;
      }

      id = R.id.app_list_proxy;
      ImageView appListProxy = rootView.findViewById(id);
      if (appListProxy == null) {
        break missingId;
      }

      id = R.id.app_list_proxy_layout;
      RelativeLayout appListProxyLayout = rootView.findViewById(id);
      if (appListProxyLayout == null) {
        break missingId;
      }

      id = R.id.app_list_proxy_tv;
      TextView appListProxyTv = rootView.findViewById(id);
      if (appListProxyTv == null) {
        break missingId;
      }

      id = R.id.app_list_search;
      EditText appListSearch = rootView.findViewById(id);
      if (appListSearch == null) {
        break missingId;
      }

      id = R.id.app_list_search_layout;
      LinearLayout appListSearchLayout = rootView.findViewById(id);
      if (appListSearchLayout == null) {
        break missingId;
      }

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

      // Reached only when all eleven lookups found a view; rootView is passed both as the root
      // and, through the cast above, as appListLayout.
      return new ActivityAppListBinding((LinearLayout) rootView, appList, appListLayout,
          appListLayoutBg, appListProxy, appListProxyLayout, appListProxyTv, appListSearch,
          appListSearchLayout, backListview, backListviewLayout, listLayout, title);
    }
    // For example, if app_list_proxy is absent, the first two lookups succeed and id still holds
    // R.id.app_list_proxy at the break. getResourceName then yields its full name in
    // package:type/entry form, which is appended to the message. Because checks run in order, only
    // the first missing ID is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
