/*
 * Gives typed, non-null references to the twenty-three views of the activity_vip layout and to its
 * LinearLayout root. inflate builds the view tree from that layout and hands its root to bind.
 * bind looks up every view by id and either builds the holder or throws an exception naming the
 * first id it could not find. The fields are final and are set once by the private constructor, so
 * an instance can only come from inflate or bind, and it always has every reference filled.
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

/**
 * Holds a view reference for each required view of the layout, so callers use these fields instead
 * of repeated findViewById calls.
 */
public final class ActivityVipBinding implements ViewBinding {

  /**
   * Top of the bound tree; bind casts the view it receives to LinearLayout, so the layout's root
   * element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backListview;

  @NonNull
  public final RelativeLayout backListviewLayout;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final TextView des;

  @NonNull
  public final RelativeLayout listLayout;

  @NonNull
  public final TextView monthDayFree;

  @NonNull
  public final RelativeLayout monthLl;

  @NonNull
  public final TextView monthPrice;

  @NonNull
  public final TextView monthUnit;

  @NonNull
  public final LinearLayout storeAd;

  @NonNull
  public final ScrollView storeScroll;

  @NonNull
  public final TextView subDesc;

  @NonNull
  public final LinearLayout subNowLayout;

  @NonNull
  public final TextView subNowText;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView weekDayFree;

  @NonNull
  public final RelativeLayout weekLl;

  @NonNull
  public final TextView weekPrice;

  @NonNull
  public final TextView weekUnit;

  @NonNull
  public final TextView yearDayFree;

  @NonNull
  public final RelativeLayout yearLl;

  @NonNull
  public final TextView yearPrice;

  @NonNull
  public final TextView yearUnit;

  private ActivityVipBinding(@NonNull LinearLayout rootView, @NonNull ImageView backListview,
      @NonNull RelativeLayout backListviewLayout, @NonNull LinearLayout btnLayout,
      @NonNull TextView des, @NonNull RelativeLayout listLayout, @NonNull TextView monthDayFree,
      @NonNull RelativeLayout monthLl, @NonNull TextView monthPrice, @NonNull TextView monthUnit,
      @NonNull LinearLayout storeAd, @NonNull ScrollView storeScroll, @NonNull TextView subDesc,
      @NonNull LinearLayout subNowLayout, @NonNull TextView subNowText,
      @NonNull LinearLayout topLayout, @NonNull TextView weekDayFree,
      @NonNull RelativeLayout weekLl, @NonNull TextView weekPrice, @NonNull TextView weekUnit,
      @NonNull TextView yearDayFree, @NonNull RelativeLayout yearLl, @NonNull TextView yearPrice,
      @NonNull TextView yearUnit) {
    this.rootView = rootView;
    this.backListview = backListview;
    this.backListviewLayout = backListviewLayout;
    this.btnLayout = btnLayout;
    this.des = des;
    this.listLayout = listLayout;
    this.monthDayFree = monthDayFree;
    this.monthLl = monthLl;
    this.monthPrice = monthPrice;
    this.monthUnit = monthUnit;
    this.storeAd = storeAd;
    this.storeScroll = storeScroll;
    this.subDesc = subDesc;
    this.subNowLayout = subNowLayout;
    this.subNowText = subNowText;
    this.topLayout = topLayout;
    this.weekDayFree = weekDayFree;
    this.weekLl = weekLl;
    this.weekPrice = weekPrice;
    this.weekUnit = weekUnit;
    this.yearDayFree = yearDayFree;
    this.yearLl = yearLl;
    this.yearPrice = yearPrice;
    this.yearUnit = yearUnit;
  }

  /**
   * Returns the exact view passed to bind, which is the view to show as the activity's content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater has no parent to build LayoutParams from, and the root's
   * layout_ attributes are not applied.
   */
  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, because with attachToRoot true LayoutInflater returns the parent
    // rather than this layout's root, and bind would then search the wrong view; a non-null parent
    // still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    // Passing true with a null parent fails here with a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose own subtree holds these ids, such as a root inflated elsewhere;
   * findViewById checks the view itself and then its descendants.
   */
  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A successful run returns from inside this block, so the code after it runs only after a
    // break, with id still set to the lookup that failed.
    missingId: {
      // The order of lookups decides which id is reported: if both des and year_unit are missing,
      // the exception names des, because that lookup comes first.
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

      id = R.id.btn_layout;
      LinearLayout btnLayout = rootView.findViewById(id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.des;
      TextView des = rootView.findViewById(id);
      if (des == null) {
        break missingId;
      }

      id = R.id.list_layout;
      RelativeLayout listLayout = rootView.findViewById(id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.month_day_free;
      TextView monthDayFree = rootView.findViewById(id);
      if (monthDayFree == null) {
        break missingId;
      }

      id = R.id.month_ll;
      RelativeLayout monthLl = rootView.findViewById(id);
      if (monthLl == null) {
        break missingId;
      }

      id = R.id.month_price;
      TextView monthPrice = rootView.findViewById(id);
      if (monthPrice == null) {
        break missingId;
      }

      id = R.id.month_unit;
      TextView monthUnit = rootView.findViewById(id);
      if (monthUnit == null) {
        break missingId;
      }

      id = R.id.store_ad;
      LinearLayout storeAd = rootView.findViewById(id);
      if (storeAd == null) {
        break missingId;
      }

      id = R.id.store_scroll;
      ScrollView storeScroll = rootView.findViewById(id);
      if (storeScroll == null) {
        break missingId;
      }

      id = R.id.sub_desc;
      TextView subDesc = rootView.findViewById(id);
      if (subDesc == null) {
        break missingId;
      }

      id = R.id.sub_now_layout;
      LinearLayout subNowLayout = rootView.findViewById(id);
      if (subNowLayout == null) {
        break missingId;
      }

      id = R.id.sub_now_text;
      TextView subNowText = rootView.findViewById(id);
      if (subNowText == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.week_day_free;
      TextView weekDayFree = rootView.findViewById(id);
      if (weekDayFree == null) {
        break missingId;
      }

      id = R.id.week_ll;
      RelativeLayout weekLl = rootView.findViewById(id);
      if (weekLl == null) {
        break missingId;
      }

      id = R.id.week_price;
      TextView weekPrice = rootView.findViewById(id);
      if (weekPrice == null) {
        break missingId;
      }

      id = R.id.week_unit;
      TextView weekUnit = rootView.findViewById(id);
      if (weekUnit == null) {
        break missingId;
      }

      id = R.id.year_day_free;
      TextView yearDayFree = rootView.findViewById(id);
      if (yearDayFree == null) {
        break missingId;
      }

      id = R.id.year_ll;
      RelativeLayout yearLl = rootView.findViewById(id);
      if (yearLl == null) {
        break missingId;
      }

      id = R.id.year_price;
      TextView yearPrice = rootView.findViewById(id);
      if (yearPrice == null) {
        break missingId;
      }

      id = R.id.year_unit;
      TextView yearUnit = rootView.findViewById(id);
      if (yearUnit == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that is not a LinearLayout
      // raises ClassCastException instead of the missing-view message.
      return new ActivityVipBinding((LinearLayout) rootView, backListview, backListviewLayout,
          btnLayout, des, listLayout, monthDayFree, monthLl, monthPrice, monthUnit, storeAd,
          storeScroll, subDesc, subNowLayout, subNowText, topLayout, weekDayFree, weekLl, weekPrice,
          weekUnit, yearDayFree, yearLl, yearPrice, yearUnit);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing des
    // view gives a message ending in ":id/des".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers who want to recover from a layout that lacks a view must catch NullPointerException,
    // not a more specific type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
