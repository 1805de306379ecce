/*
 * Gives typed access to the activity_push layout. Its root is a RelativeLayout holding a button, a
 * ViewPager, a ScrollView, several LinearLayout containers and text views. The two inflate
 * overloads create the view tree and pass it to bind, and bind can also be given an existing root.
 * bind checks thirteen ids in a fixed order and builds the binding only when all are present.
 * Otherwise it throws, naming the first id not found.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

public final class ActivityPushBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button closePush;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final LinearLayout llDotsLoop;

  /**
   * A view under loopviewpager that is not a ViewPager or a subclass of it makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ViewPager loopviewpager;

  @NonNull
  public final TextView payButtonText;

  @NonNull
  public final LinearLayout payLayout;

  @NonNull
  public final TextView priceTrial;

  @NonNull
  public final ScrollView storeScroll;

  @NonNull
  public final TextView subDesc;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final LinearLayout textContent;

  private ActivityPushBinding(@NonNull RelativeLayout rootView, @NonNull Button closePush,
      @NonNull LinearLayout layoutTop, @NonNull LinearLayout llDotsLoop,
      @NonNull ViewPager loopviewpager, @NonNull TextView payButtonText,
      @NonNull LinearLayout payLayout, @NonNull TextView priceTrial,
      @NonNull ScrollView storeScroll, @NonNull TextView subDesc, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3, @NonNull LinearLayout textContent) {
    this.rootView = rootView;
    this.closePush = closePush;
    this.layoutTop = layoutTop;
    this.llDotsLoop = llDotsLoop;
    this.loopviewpager = loopviewpager;
    this.payButtonText = payButtonText;
    this.payLayout = payLayout;
    this.priceTrial = priceTrial;
    this.storeScroll = storeScroll;
    this.subDesc = subDesc;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root receives layout params. The attach below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the failed
    // lookup.
    int id;
    // Each step assigns id, looks up the view among the root and its descendants, and breaks on
    // null. Reaching the return means all thirteen views were found.
    missingId: {
      id = R.id.close_push;
      Button closePush = (Button) rootView.findViewById(id);
      if (closePush == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = (LinearLayout) rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.ll_dots_loop;
      LinearLayout llDotsLoop = (LinearLayout) rootView.findViewById(id);
      if (llDotsLoop == null) {
        break missingId;
      }

      id = R.id.loopviewpager;
      ViewPager loopviewpager = (ViewPager) rootView.findViewById(id);
      if (loopviewpager == null) {
        break missingId;
      }

      id = R.id.pay_button_text;
      TextView payButtonText = (TextView) rootView.findViewById(id);
      if (payButtonText == null) {
        break missingId;
      }

      id = R.id.pay_layout;
      LinearLayout payLayout = (LinearLayout) rootView.findViewById(id);
      if (payLayout == null) {
        break missingId;
      }

      id = R.id.price_trial;
      TextView priceTrial = (TextView) rootView.findViewById(id);
      if (priceTrial == null) {
        break missingId;
      }

      id = R.id.store_scroll;
      ScrollView storeScroll = (ScrollView) rootView.findViewById(id);
      if (storeScroll == null) {
        break missingId;
      }

      id = R.id.sub_desc;
      TextView subDesc = (TextView) rootView.findViewById(id);
      if (subDesc == null) {
        break missingId;
      }

      id = R.id.text_1;
      TextView text1 = (TextView) rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text_2;
      TextView text2 = (TextView) rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text_3;
      TextView text3 = (TextView) rootView.findViewById(id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text_content;
      LinearLayout textContent = (LinearLayout) rootView.findViewById(id);
      if (textContent == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every lookup. A root of another type
      // passes the id checks and then throws ClassCastException.
      return new ActivityPushBinding((RelativeLayout) rootView, closePush, layoutTop, llDotsLoop,
          loopviewpager, payButtonText, payLayout, priceTrial, storeScroll, subDesc, text1, text2,
          text3, textContent);
    }
    // Reached only through a break. The resource name, such as package:id/close_push, names the
    // first absent view in lookup order. Any later missing views go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
