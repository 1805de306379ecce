/*
 * Exposes the views of the activity_faq layout as final typed fields. inflate creates the tree and
 * calls bind. bind looks up ten views by ID, takes the root itself as faqLayout, and hands
 * everything to the private constructor. The first absent view aborts binding with an exception
 * naming its ID.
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

public final class ActivityFaqBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as faqLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout allQuestion;

  @NonNull
  public final ImageView backListview;

  @NonNull
  public final RelativeLayout backListviewLayout;

  @NonNull
  public final LinearLayout faqContent;

  @NonNull
  public final ImageView faqIcon;

  /**
   * Not found by ID; bind casts the root into this field, so this field and rootView are the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout faqLayout;

  @NonNull
  public final TextView faqText;

  @NonNull
  public final RelativeLayout listLayout;

  @NonNull
  public final RelativeLayout rlFaqIcon;

  @NonNull
  public final LinearLayout showQuestion;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ActivityFaqBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout allQuestion,
      @NonNull ImageView backListview, @NonNull RelativeLayout backListviewLayout,
      @NonNull LinearLayout faqContent, @NonNull ImageView faqIcon,
      @NonNull LinearLayout faqLayout, @NonNull TextView faqText,
      @NonNull RelativeLayout listLayout, @NonNull RelativeLayout rlFaqIcon,
      @NonNull LinearLayout showQuestion, @NonNull TextView title) {
    this.rootView = rootView;
    this.allQuestion = allQuestion;
    this.backListview = backListview;
    this.backListviewLayout = backListviewLayout;
    this.faqContent = faqContent;
    this.faqIcon = faqIcon;
    this.faqLayout = faqLayout;
    this.faqText = faqText;
    this.listLayout = listLayout;
    this.rlFaqIcon = rlFaqIcon;
    this.showQuestion = showQuestion;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and without attaching.
   */
  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so it returns the layout root, using parent only for layout
   * params. If attachToParent is true and parent is null, the call fails at addView with
   * NullPointerException.
   */
  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is expected to be a LinearLayout. The cast into faqLayout happens partway through the
   * lookups and throws ClassCastException before the later IDs are checked.
   */
  @NonNull
  public static ActivityFaqBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup returning null breaks out here with id still set to that view's ID; returning
    // from inside skips the error path.
    missingId: {
      id = R.id.all_question;
      LinearLayout allQuestion = rootView.findViewById(id);
      if (allQuestion == null) {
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

      id = R.id.faq_content;
      LinearLayout faqContent = rootView.findViewById(id);
      if (faqContent == null) {
        break missingId;
      }

      id = R.id.faq_icon;
      ImageView faqIcon = rootView.findViewById(id);
      if (faqIcon == null) {
        break missingId;
      }

      // Placed between the faq_icon and faq_text lookups and sets no id, so a failure at faq_text
      // still reports faq_text.
      LinearLayout faqLayout = (LinearLayout) rootView;

      id = R.id.faq_text;
      TextView faqText = rootView.findViewById(id);
      if (faqText == null) {
        break missingId;
      }

      id = R.id.list_layout;
      RelativeLayout listLayout = rootView.findViewById(id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.rl_faq_icon;
      RelativeLayout rlFaqIcon = rootView.findViewById(id);
      if (rlFaqIcon == null) {
        break missingId;
      }

      id = R.id.show_question;
      LinearLayout showQuestion = rootView.findViewById(id);
      if (showQuestion == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActivityFaqBinding((LinearLayout) rootView, allQuestion, backListview,
          backListviewLayout, faqContent, faqIcon, faqLayout, faqText, listLayout, rlFaqIcon,
          showQuestion, title);
    }
    // For instance, if show_question is the first absent view, the eight lookups before it pass
    // and id equals R.id.show_question. The message ends with that resource's full name, and any
    // further missing views, such as title, are not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
