/*
 * Holds typed references to the views of the activity_main layout, whose root is a DrawerLayout. A
 * caller gets an instance from inflate, which builds the layout and hands its root to bind, or
 * from bind on a root that already exists. bind looks up each required view by id in a fixed order
 * and builds the object only when all of them are found. If any is missing, it throws an exception
 * that names the first absent id. Every field is final and set once in the private constructor, so
 * the binding reflects the hierarchy as it was when bind ran.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout bgLl;

  @NonNull
  public final RelativeLayout channelChose;

  @NonNull
  public final ImageView connectAnim;

  @NonNull
  public final TextView connectStatus;

  /**
   * Not looked up by id: bind reuses the root view here, so this field and getRoot refer to one
   * object.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView evenLog;

  @NonNull
  public final ImageView feedback;

  @NonNull
  public final FrameLayout flAdplaceholder;

  @NonNull
  public final ImageView homeMore;

  @NonNull
  public final LinearLayout mainTopLayout;

  @NonNull
  public final ImageView mainVip;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final ImageView openClick;

  @NonNull
  public final TextView selectCountryPing;

  @NonNull
  public final ImageView svnCoutryImg;

  @NonNull
  public final TextView svnCoutryInfo;

  @NonNull
  public final RelativeLayout title;

  /**
   * Holds the stub itself. Once the stub is inflated, Android replaces it in the hierarchy, so a
   * new bind on the same root after that would fail on view_stub.
   */
  @NonNull
  public final ViewStub viewStub;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull LinearLayout bgLl,
      @NonNull RelativeLayout channelChose, @NonNull ImageView connectAnim,
      @NonNull TextView connectStatus, @NonNull DrawerLayout drawerLayout,
      @NonNull TextView evenLog, @NonNull ImageView feedback, @NonNull FrameLayout flAdplaceholder,
      @NonNull ImageView homeMore, @NonNull LinearLayout mainTopLayout, @NonNull ImageView mainVip,
      @NonNull ImageView menu, @NonNull ImageView openClick, @NonNull TextView selectCountryPing,
      @NonNull ImageView svnCoutryImg, @NonNull TextView svnCoutryInfo,
      @NonNull RelativeLayout title, @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.bgLl = bgLl;
    this.channelChose = channelChose;
    this.connectAnim = connectAnim;
    this.connectStatus = connectStatus;
    this.drawerLayout = drawerLayout;
    this.evenLog = evenLog;
    this.feedback = feedback;
    this.flAdplaceholder = flAdplaceholder;
    this.homeMore = homeMore;
    this.mainTopLayout = mainTopLayout;
    this.mainVip = mainVip;
    this.menu = menu;
    this.openClick = openClick;
    this.selectCountryPing = selectCountryPing;
    this.svnCoutryImg = svnCoutryImg;
    this.svnCoutryInfo = svnCoutryInfo;
    this.title = title;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root gets layout params, but passes false for attaching, so attaching
    // is a separate step below. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing view still throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each lookup sets id before calling findViewById, and each null result breaks out of this
    // block to the error path. Reaching the end of the block means every view was found.
    missingId: {
      id = R.id.bg_ll;
      // findViewById searches the root and its descendants. The cast is checked at run time, so a
      // view of another type under this id throws ClassCastException instead of taking the
      // missing-id path.
      LinearLayout bgLl = (LinearLayout) rootView.findViewById(id);
      if (bgLl == null) {
        break missingId;
      }

      id = R.id.channel_chose;
      RelativeLayout channelChose = (RelativeLayout) rootView.findViewById(id);
      if (channelChose == null) {
        break missingId;
      }

      id = R.id.connect_anim;
      ImageView connectAnim = (ImageView) rootView.findViewById(id);
      if (connectAnim == null) {
        break missingId;
      }

      id = R.id.connect_status;
      TextView connectStatus = (TextView) rootView.findViewById(id);
      if (connectStatus == null) {
        break missingId;
      }

      // The root itself fills this field, so no id is assigned and no null check is needed. A root
      // that is not a DrawerLayout throws ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.evenLog;
      TextView evenLog = (TextView) rootView.findViewById(id);
      if (evenLog == null) {
        break missingId;
      }

      id = R.id.feedback;
      ImageView feedback = (ImageView) rootView.findViewById(id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.fl_adplaceholder;
      FrameLayout flAdplaceholder = (FrameLayout) rootView.findViewById(id);
      if (flAdplaceholder == null) {
        break missingId;
      }

      id = R.id.home_more;
      ImageView homeMore = (ImageView) rootView.findViewById(id);
      if (homeMore == null) {
        break missingId;
      }

      id = R.id.main_top_layout;
      LinearLayout mainTopLayout = (LinearLayout) rootView.findViewById(id);
      if (mainTopLayout == null) {
        break missingId;
      }

      id = R.id.main_vip;
      ImageView mainVip = (ImageView) rootView.findViewById(id);
      if (mainVip == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = (ImageView) rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.open_click;
      ImageView openClick = (ImageView) rootView.findViewById(id);
      if (openClick == null) {
        break missingId;
      }

      id = R.id.select_country_ping;
      TextView selectCountryPing = (TextView) rootView.findViewById(id);
      if (selectCountryPing == null) {
        break missingId;
      }

      id = R.id.svn_coutry_img;
      ImageView svnCoutryImg = (ImageView) rootView.findViewById(id);
      if (svnCoutryImg == null) {
        break missingId;
      }

      id = R.id.svn_coutry_info;
      TextView svnCoutryInfo = (TextView) rootView.findViewById(id);
      if (svnCoutryInfo == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = (RelativeLayout) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_stub;
      ViewStub viewStub = (ViewStub) rootView.findViewById(id);
      if (viewStub == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, bgLl, channelChose, connectAnim,
          connectStatus, drawerLayout, evenLog, feedback, flAdplaceholder, homeMore, mainTopLayout,
          mainVip, menu, openClick, selectCountryPing, svnCoutryImg, svnCoutryInfo, title,
          viewStub);
    }
    // Reached only through a break. It turns the numeric id into its resource name, such as
    // package:id/feedback. Only the first missing view in lookup order is reported: if both
    // feedback and menu are absent, the message names feedback.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
