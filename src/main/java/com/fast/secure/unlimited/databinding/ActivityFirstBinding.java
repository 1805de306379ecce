/*
 * Inflates the activity_first layout and holds its root plus one text view. With a single required
 * ID, bind checks it inline instead of using a labeled block. It throws NullPointerException with
 * the resource name if tvContent is absent. The root is stored both as rootView and as
 * drawerLayout.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

public final class ActivityFirstBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout drawerLayout;

  public final TextView tvContent;

  private ActivityFirstBinding(LinearLayout rootView, LinearLayout drawerLayout,
      TextView tvContent) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.tvContent = tvContent;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityFirstBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityFirstBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFirstBinding bind(View rootView) {
    // The root is used directly rather than looked up, so drawerLayout and getRoot() are one
    // object. A root that is not a LinearLayout fails this cast.
    LinearLayout drawerLayout = (LinearLayout) rootView;

    int id = R.id.tvContent;
    TextView tvContent = (TextView) rootView.findViewById(id);
    if (tvContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityFirstBinding((LinearLayout) rootView, drawerLayout, tvContent);
  }
}
