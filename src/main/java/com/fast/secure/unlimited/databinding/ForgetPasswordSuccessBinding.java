/*
 * Turns the forget_password_success layout into a holder of ten required views under a
 * LinearLayout root. These are a back ImageView and its wrapper, text views for email content, the
 * home and send-again labels and a title, plus containers including listLayout and listLayout2.
 * The inflate overloads create the view tree from that layout and always finish in bind. bind
 * searches each ID in a fixed order and constructs the holder only when every search succeeds. All
 * fields are final and set once, so the references stay tied to the tree they were found in.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

public final class ForgetPasswordSuccessBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView backListview;

  public final RelativeLayout backListviewLayout;

  public final TextView emailContent;

  public final LinearLayout homeLayout;

  public final TextView homeText;

  public final RelativeLayout listLayout;

  public final RelativeLayout listLayout2;

  public final LinearLayout sendAgain;

  public final TextView sendAgainText;

  public final TextView title;

  private ForgetPasswordSuccessBinding(LinearLayout rootView, ImageView backListview,
      RelativeLayout backListviewLayout, TextView emailContent, LinearLayout homeLayout,
      TextView homeText, RelativeLayout listLayout, RelativeLayout listLayout2,
      LinearLayout sendAgain, TextView sendAgainText, TextView title) {
    this.rootView = rootView;
    this.backListview = backListview;
    this.backListviewLayout = backListviewLayout;
    this.emailContent = emailContent;
    this.homeLayout = homeLayout;
    this.homeText = homeText;
    this.listLayout = listLayout;
    this.listLayout2 = listLayout2;
    this.sendAgain = sendAgain;
    this.sendAgainText = sendAgainText;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ForgetPasswordSuccessBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ForgetPasswordSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true, the root is
    // appended as the last child of parent.
    View root = inflater.inflate(R.layout.forget_password_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ForgetPasswordSuccessBinding bind(View rootView) {
    int id;
    // Ten lookups fill id one after another. A layout lacking send_again but holding the seven
    // views before it would stop at the eighth check, with id set to R.id.send_again.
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

      id = R.id.email_content;
      TextView emailContent = rootView.findViewById(id);
      if (emailContent == null) {
        break missingId;
      }

      id = R.id.home_layout;
      LinearLayout homeLayout = rootView.findViewById(id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.home_text;
      TextView homeText = rootView.findViewById(id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.list_layout;
      RelativeLayout listLayout = rootView.findViewById(id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.list_layout2;
      RelativeLayout listLayout2 = rootView.findViewById(id);
      if (listLayout2 == null) {
        break missingId;
      }

      id = R.id.send_again;
      LinearLayout sendAgain = rootView.findViewById(id);
      if (sendAgain == null) {
        break missingId;
      }

      id = R.id.send_again_text;
      TextView sendAgainText = rootView.findViewById(id);
      if (sendAgainText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // This line is reached only when all ten lookups returned non-null, so no field of the
      // holder is null.
      return new ForgetPasswordSuccessBinding((LinearLayout) rootView, backListview,
          backListviewLayout, emailContent, homeLayout, homeText, listLayout, listLayout2,
          sendAgain, sendAgainText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name of the single failing ID; views after it in the
    // order are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
