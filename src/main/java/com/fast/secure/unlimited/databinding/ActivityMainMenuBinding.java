/*
 * Maps the activity_main_menu layout, rooted at a LinearLayout, to typed view fields. inflate
 * builds the layout and passes its root to bind, and bind can also be called on a root built
 * elsewhere. bind resolves each required id in turn and builds the binding only when none is
 * missing. Otherwise it throws with the resource name of the first missing id.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

public final class ActivityMainMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icFeedback;

  @NonNull
  public final ImageView icGoPremium;

  @NonNull
  public final ImageView icRateUs;

  @NonNull
  public final ImageView icShare;

  @NonNull
  public final RelativeLayout layoutFeedback;

  @NonNull
  public final RelativeLayout layoutGoPremium;

  @NonNull
  public final RelativeLayout layoutRateUs;

  @NonNull
  public final RelativeLayout layoutShare;

  @NonNull
  public final LinearLayout mainTopLayout;

  /**
   * Filled from the root view itself rather than by a lookup, so it always refers to the same
   * object as getRoot.
   */
  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final ImageView openClick;

  @NonNull
  public final TextView tvGoPremium;

  @NonNull
  public final TextView userId;

  private ActivityMainMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView icFeedback,
      @NonNull ImageView icGoPremium, @NonNull ImageView icRateUs, @NonNull ImageView icShare,
      @NonNull RelativeLayout layoutFeedback, @NonNull RelativeLayout layoutGoPremium,
      @NonNull RelativeLayout layoutRateUs, @NonNull RelativeLayout layoutShare,
      @NonNull LinearLayout mainTopLayout, @NonNull LinearLayout menuLayout,
      @NonNull ImageView openClick, @NonNull TextView tvGoPremium, @NonNull TextView userId) {
    this.rootView = rootView;
    this.icFeedback = icFeedback;
    this.icGoPremium = icGoPremium;
    this.icRateUs = icRateUs;
    this.icShare = icShare;
    this.layoutFeedback = layoutFeedback;
    this.layoutGoPremium = layoutGoPremium;
    this.layoutRateUs = layoutRateUs;
    this.layoutShare = layoutShare;
    this.mainTopLayout = mainTopLayout;
    this.menuLayout = menuLayout;
    this.openClick = openClick;
    this.tvGoPremium = tvGoPremium;
    this.userId = userId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to get layout params. Attaching happens next and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view tree is already attached when attachToParent is true, so a missing id here throws
    // after the root has been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainMenuBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so the failure path can read which id was being resolved
    // when the break happened.
    int id;
    // id is assigned before each findViewById, so a null result followed by break leaves id
    // pointing at the absent view.
    missingId: {
      id = R.id.ic_feedback;
      ImageView icFeedback = (ImageView) rootView.findViewById(id);
      if (icFeedback == null) {
        break missingId;
      }

      id = R.id.ic_go_premium;
      ImageView icGoPremium = (ImageView) rootView.findViewById(id);
      if (icGoPremium == null) {
        break missingId;
      }

      id = R.id.ic_rate_us;
      ImageView icRateUs = (ImageView) rootView.findViewById(id);
      if (icRateUs == null) {
        break missingId;
      }

      id = R.id.ic_share;
      ImageView icShare = (ImageView) rootView.findViewById(id);
      if (icShare == null) {
        break missingId;
      }

      id = R.id.layout_feedback;
      RelativeLayout layoutFeedback = (RelativeLayout) rootView.findViewById(id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.layout_go_premium;
      RelativeLayout layoutGoPremium = (RelativeLayout) rootView.findViewById(id);
      if (layoutGoPremium == null) {
        break missingId;
      }

      id = R.id.layout_rate_us;
      RelativeLayout layoutRateUs = (RelativeLayout) rootView.findViewById(id);
      if (layoutRateUs == null) {
        break missingId;
      }

      id = R.id.layout_share;
      RelativeLayout layoutShare = (RelativeLayout) rootView.findViewById(id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.main_top_layout;
      LinearLayout mainTopLayout = (LinearLayout) rootView.findViewById(id);
      if (mainTopLayout == null) {
        break missingId;
      }

      // No id lookup and no null check: the root is reused. A root that is not a LinearLayout
      // throws ClassCastException instead of the missing-id error.
      LinearLayout menuLayout = (LinearLayout) rootView;

      id = R.id.open_click;
      ImageView openClick = (ImageView) rootView.findViewById(id);
      if (openClick == null) {
        break missingId;
      }

      id = R.id.tv_go_premium;
      TextView tvGoPremium = (TextView) rootView.findViewById(id);
      if (tvGoPremium == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = (TextView) rootView.findViewById(id);
      if (userId == null) {
        break missingId;
      }

      return new ActivityMainMenuBinding((LinearLayout) rootView, icFeedback, icGoPremium, icRateUs,
          icShare, layoutFeedback, layoutGoPremium, layoutRateUs, layoutShare, mainTopLayout,
          menuLayout, openClick, tvGoPremium, userId);
    }
    // Reached only by a break. getResourceName yields a name like package:id/user_id, and only the
    // first missing id in lookup order is reported, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
