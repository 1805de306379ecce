/*
 * Connects the activity_ask layout's views to final typed fields. The inflate methods build the
 * tree and pass it to bind. bind finds seven views by ID, treats the root itself as askLayout, and
 * passes everything to the private constructor. A missing view stops construction with an
 * exception naming its ID.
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

public final class ActivityAskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout askContentLayout;

  /**
   * Same object as rootView; bind assigns the root here rather than searching for a child.
   */
  @NonNull
  public final LinearLayout askLayout;

  @NonNull
  public final ImageView backListview;

  @NonNull
  public final RelativeLayout backListviewLayout;

  @NonNull
  public final RelativeLayout listLayout;

  @NonNull
  public final RelativeLayout listLayout2;

  @NonNull
  public final ImageView startSend;

  @NonNull
  public final TextView title;

  /**
   * Only reached from bind once every lookup has returned a view.
   */
  private ActivityAskBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout askContentLayout, @NonNull LinearLayout askLayout,
      @NonNull ImageView backListview, @NonNull RelativeLayout backListviewLayout,
      @NonNull RelativeLayout listLayout, @NonNull RelativeLayout listLayout2,
      @NonNull ImageView startSend, @NonNull TextView title) {
    this.rootView = rootView;
    this.askContentLayout = askContentLayout;
    this.askLayout = askLayout;
    this.backListview = backListview;
    this.backListviewLayout = backListviewLayout;
    this.listLayout = listLayout;
    this.listLayout2 = listLayout2;
    this.startSend = startSend;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so no layout params come from a container.
   */
  @NonNull
  public static ActivityAskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to the inflater so that the layout root is returned. Attaching happens
   * afterwards through addView, which requires a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ActivityAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts rootView to LinearLayout, so a root of another type throws ClassCastException.
   */
  @NonNull
  public static ActivityAskBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id left on the missing view. Success
    // returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.ask_content_layout;
      LinearLayout askContentLayout = rootView.findViewById(id);
      if (askContentLayout == null) {
        break missingId;
      }

      // No null check is needed because the root is always present; the cast fails only if the
      // root is not a LinearLayout.
      LinearLayout askLayout = (LinearLayout) rootView;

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

      id = R.id.list_layout2;
      RelativeLayout listLayout2 = rootView.findViewById(id);
      if (listLayout2 == null) {
        break missingId;
      }

      id = R.id.start_send;
      ImageView startSend = rootView.findViewById(id);
      if (startSend == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActivityAskBinding((LinearLayout) rootView, askContentLayout, askLayout,
          backListview, backListviewLayout, listLayout, listLayout2, startSend, title);
    }
    // Turns the numeric ID into its resource name so the exception names the view, such as the
    // start_send entry if that lookup was the first to return null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
