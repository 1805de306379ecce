/*
 * Maps the activity_connect_report layout onto final typed fields, including a ScaleRatingBar from
 * an external rating-bar library. inflate builds the tree and delegates to bind. bind searches the
 * root for ten views by ID in a fixed order and passes each one to the private constructor. The
 * root is held only in rootView and is not reused as a named field. A missing view ends the search
 * with an exception naming the first absent ID, and no binding is produced.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;
import com.willy.ratingbar.ScaleRatingBar;

public final class ActivityConnectReportBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept apart from the ten fields that bind fills by ID lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backListview;

  @NonNull
  public final RelativeLayout backListviewLayout;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView dataDownload;

  @NonNull
  public final TextView duration;

  @NonNull
  public final FrameLayout flAdplaceholder;

  @NonNull
  public final RelativeLayout listLayout;

  /**
   * Typed as ScaleRatingBar, so the view with ID simpleRatingBar must be that class or a subclass.
   * findViewById's generic result is checked against this type only when it is assigned in bind.
   */
  @NonNull
  public final ScaleRatingBar simpleRatingBar;

  @NonNull
  public final ImageView svnCountryImg;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind after all ten lookups succeed, so no field is null.
   */
  private ActivityConnectReportBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backListview, @NonNull RelativeLayout backListviewLayout,
      @NonNull TextView channelName, @NonNull TextView dataDownload, @NonNull TextView duration,
      @NonNull FrameLayout flAdplaceholder, @NonNull RelativeLayout listLayout,
      @NonNull ScaleRatingBar simpleRatingBar, @NonNull ImageView svnCountryImg,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backListview = backListview;
    this.backListviewLayout = backListviewLayout;
    this.channelName = channelName;
    this.dataDownload = dataDownload;
    this.duration = duration;
    this.flAdplaceholder = flAdplaceholder;
    this.listLayout = listLayout;
    this.simpleRatingBar = simpleRatingBar;
    this.svnCountryImg = svnCountryImg;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent container and no attachment.
   */
  @NonNull
  public static ActivityConnectReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so it returns the layout root. When attachment is
   * requested, it happens through parent.addView, which needs a non-null parent.
   */
  @NonNull
  public static ActivityConnectReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_connect_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout root of this layout. The cast happens only at the final
   * return, after all lookups pass, and throws ClassCastException otherwise.
   */
  @NonNull
  public static ActivityConnectReportBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: success returns from within, and any null lookup breaks out with id naming
    // the failed view.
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

      id = R.id.channel_name;
      TextView channelName = rootView.findViewById(id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.data_download;
      TextView dataDownload = rootView.findViewById(id);
      if (dataDownload == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.fl_adplaceholder;
      FrameLayout flAdplaceholder = rootView.findViewById(id);
      if (flAdplaceholder == null) {
        break missingId;
      }

      id = R.id.list_layout;
      RelativeLayout listLayout = rootView.findViewById(id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.simpleRatingBar;
      // A view found under this ID but of another class throws ClassCastException at this
      // assignment, rather than the missing-view exception below.
      ScaleRatingBar simpleRatingBar = rootView.findViewById(id);
      if (simpleRatingBar == null) {
        break missingId;
      }

      id = R.id.svn_country_img;
      ImageView svnCountryImg = rootView.findViewById(id);
      if (svnCountryImg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActivityConnectReportBinding((LinearLayout) rootView, backListview,
          backListviewLayout, channelName, dataDownload, duration, flAdplaceholder, listLayout,
          simpleRatingBar, svnCountryImg, title);
    }
    // For example, with duration missing, the four lookups before it pass and id holds
    // R.id.duration at the break. The message then ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
