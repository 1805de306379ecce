/*
 * Binds the server_list_item layout, a LinearLayout row with six views: text, images, a ping label
 * and a state icon. inflate builds the row and delegates to bind. bind finds each view by ID in
 * turn, breaks to a single error path at the first miss, and otherwise builds the binding through
 * the private constructor.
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

public final class ServerListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView channContryText;

  @NonNull
  public final ImageView channIdImg;

  @NonNull
  public final ImageView imgVip;

  @NonNull
  public final TextView pingText;

  @NonNull
  public final RelativeLayout serverItemLayout;

  @NonNull
  public final ImageView serverState;

  /**
   * Reached only after bind has found all six views, so every field holds a non-null reference.
   */
  private ServerListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView channContryText,
      @NonNull ImageView channIdImg, @NonNull ImageView imgVip, @NonNull TextView pingText,
      @NonNull RelativeLayout serverItemLayout, @NonNull ImageView serverState) {
    this.rootView = rootView;
    this.channContryText = channContryText;
    this.channIdImg = channIdImg;
    this.imgVip = imgVip;
    this.pingText = pingText;
    this.serverItemLayout = serverItemLayout;
    this.serverState = serverState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that bind received, which is the view to add to a list or
    // container.
    return rootView;
  }

  @NonNull
  public static ServerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The explicit addView attaches the row when asked,
    // and a null parent at that point throws.
    View root = inflater.inflate(R.layout.server_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServerListItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The first failed lookup decides the message. For example, if img_vip is missing, id stays
    // R.id.img_vip and ping_text, server_item_layout and server_state are never searched.
    missingId: {
      id = R.id.chann_contry_text;
      TextView channContryText = rootView.findViewById(id);
      if (channContryText == null) {
        break missingId;
      }

      id = R.id.chann_id_img;
      ImageView channIdImg = rootView.findViewById(id);
      if (channIdImg == null) {
        break missingId;
      }

      id = R.id.img_vip;
      ImageView imgVip = rootView.findViewById(id);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.ping_text;
      // findViewById casts to TextView at this assignment, so a differently typed view with this
      // ID throws ClassCastException instead of taking the break.
      TextView pingText = rootView.findViewById(id);
      if (pingText == null) {
        break missingId;
      }

      id = R.id.server_item_layout;
      RelativeLayout serverItemLayout = rootView.findViewById(id);
      if (serverItemLayout == null) {
        break missingId;
      }

      id = R.id.server_state;
      ImageView serverState = rootView.findViewById(id);
      if (serverState == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all the child
      // lookups have succeeded.
      return new ServerListItemBinding((LinearLayout) rootView, channContryText, channIdImg, imgVip,
          pingText, serverItemLayout, serverState);
    }
    // Converts the failing int ID into its resource name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
