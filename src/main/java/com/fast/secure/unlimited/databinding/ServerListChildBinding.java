/*
 * Binds the server_list_child layout, a LinearLayout row with text, image, ping and state views.
 * inflate builds the row under an optional parent and hands it to bind. bind looks up nine
 * children by ID in a fixed order and stops at the first one it cannot find. The found views go
 * into final public fields through the private constructor, and the root is cast to LinearLayout
 * and kept for getRoot.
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

public final class ServerListChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView channContryText;

  @NonNull
  public final ImageView channIdImg;

  /**
   * Typed as a plain View, so a widget of any type with the child_line ID satisfies the lookup.
   */
  @NonNull
  public final View childLine;

  @NonNull
  public final ImageView imgVip;

  @NonNull
  public final ImageView pingImage;

  @NonNull
  public final LinearLayout pingLl;

  @NonNull
  public final TextView pingText;

  @NonNull
  public final RelativeLayout serverItemLayout;

  @NonNull
  public final ImageView serverState;

  /**
   * Only called by bind once all nine views are found, so no field is ever null.
   */
  private ServerListChildBinding(@NonNull LinearLayout rootView,
      @NonNull TextView channContryText, @NonNull ImageView channIdImg, @NonNull View childLine,
      @NonNull ImageView imgVip, @NonNull ImageView pingImage, @NonNull LinearLayout pingLl,
      @NonNull TextView pingText, @NonNull RelativeLayout serverItemLayout,
      @NonNull ImageView serverState) {
    this.rootView = rootView;
    this.channContryText = channContryText;
    this.channIdImg = channIdImg;
    this.childLine = childLine;
    this.imgVip = imgVip;
    this.pingImage = pingImage;
    this.pingLl = pingLl;
    this.pingText = pingText;
    this.serverItemLayout = serverItemLayout;
    this.serverState = serverState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServerListChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServerListChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflated row its layout params without attaching it. Attaching happens
    // through addView only when requested, and a null parent would then throw.
    View root = inflater.inflate(R.layout.server_list_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServerListChildBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // When several IDs are missing, only the first in this order is reported. For example, if both
    // ping_ll and ping_text are absent, the break happens at ping_ll and ping_text is never looked
    // up.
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

      id = R.id.child_line;
      View childLine = rootView.findViewById(id);
      if (childLine == null) {
        break missingId;
      }

      id = R.id.img_vip;
      ImageView imgVip = rootView.findViewById(id);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.ping_image;
      ImageView pingImage = rootView.findViewById(id);
      if (pingImage == null) {
        break missingId;
      }

      id = R.id.ping_ll;
      // findViewById is generic, so a view with this ID but of another type makes this assignment
      // throw ClassCastException instead of taking the missing-view path.
      LinearLayout pingLl = rootView.findViewById(id);
      if (pingLl == null) {
        break missingId;
      }

      id = R.id.ping_text;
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

      // The root must be a LinearLayout, or this cast throws ClassCastException even though every
      // child was found.
      return new ServerListChildBinding((LinearLayout) rootView, channContryText, channIdImg,
          childLine, imgVip, pingImage, pingLl, pingText, serverItemLayout, serverState);
    }
    // Reached only through a break, so id names the view that was not found. getResourceName turns
    // it into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
