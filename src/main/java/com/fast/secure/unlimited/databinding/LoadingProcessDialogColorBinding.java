/*
 * Binds loading_process_dialog_color, whose LinearLayout root must contain a ProgressBar and a
 * TextView, showTitle. Both inflate overloads end in bind, which looks up the progress bar first
 * and then showTitle, returning a holder only if both exist.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

public final class LoadingProcessDialogColorBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ProgressBar loadingProcessDialogProgressBar;

  public final TextView showTitle;

  private LoadingProcessDialogColorBinding(LinearLayout rootView,
      ProgressBar loadingProcessDialogProgressBar, TextView showTitle) {
    this.rootView = rootView;
    this.loadingProcessDialogProgressBar = loadingProcessDialogProgressBar;
    this.showTitle = showTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LoadingProcessDialogColorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoadingProcessDialogColorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, is used only for layout parameters during inflation; attaching is
    // left to the flag.
    View root = inflater.inflate(R.layout.loading_process_dialog_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadingProcessDialogColorBinding bind(View rootView) {
    int id;
    // If the progress bar is missing, id keeps its ID and show_title is never searched; if only
    // show_title is missing, the message names show_title.
    missingId: {
      id = R.id.loading_process_dialog_progressBar;
      ProgressBar loadingProcessDialogProgressBar = rootView.findViewById(id);
      if (loadingProcessDialogProgressBar == null) {
        break missingId;
      }

      id = R.id.show_title;
      TextView showTitle = rootView.findViewById(id);
      if (showTitle == null) {
        break missingId;
      }

      return new LoadingProcessDialogColorBinding((LinearLayout) rootView,
          loadingProcessDialogProgressBar, showTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
