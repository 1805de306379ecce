/*
 * Binds the server_list_group layout, a LinearLayout header row with text, image, a divider and up
 * and down state icons. inflate creates the row, optionally under a parent, and calls bind. bind
 * resolves eight children by ID in order and throws on the first that is absent. Otherwise it
 * hands all views to the private constructor, which stores them in final public fields next to the
 * root.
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

public final class ServerListGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView channContryText;

  @NonNull
  public final ImageView channIdImg;

  /**
   * Declared as a plain View, so a view of any type carrying group_line passes the lookup.
   */
  @NonNull
  public final View groupLine;

  @NonNull
  public final ImageView groupStatus;

  @NonNull
  public final RelativeLayout serverItemLayout;

  @NonNull
  public final ImageView serverStateDown;

  /**
   * A RelativeLayout that is found by its own ID, apart from the serverStateUp and serverStateDown
   * image fields.
   */
  @NonNull
  public final RelativeLayout serverStateRl;

  @NonNull
  public final ImageView serverStateUp;

  /**
   * Called only from bind after every lookup has returned a view, so all fields are non-null.
   */
  private ServerListGroupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView channContryText, @NonNull ImageView channIdImg, @NonNull View groupLine,
      @NonNull ImageView groupStatus, @NonNull RelativeLayout serverItemLayout,
      @NonNull ImageView serverStateDown, @NonNull RelativeLayout serverStateRl,
      @NonNull ImageView serverStateUp) {
    this.rootView = rootView;
    this.channContryText = channContryText;
    this.channIdImg = channIdImg;
    this.groupLine = groupLine;
    this.groupStatus = groupStatus;
    this.serverItemLayout = serverItemLayout;
    this.serverStateDown = serverStateDown;
    this.serverStateRl = serverStateRl;
    this.serverStateUp = serverStateUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServerListGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServerListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params, while attaching waits for the addView call below.
    // Passing attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.server_list_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServerListGroupBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Each break leaves id on the lookup that failed. For example, a layout without
    // server_state_rl stops here before server_state_up is searched, and the message names
    // server_state_rl.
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

      id = R.id.group_line;
      View groupLine = rootView.findViewById(id);
      if (groupLine == null) {
        break missingId;
      }

      id = R.id.group_status;
      // The generic findViewById casts at this assignment, so a view with this ID that is not an
      // ImageView throws ClassCastException rather than reaching the missing-view error.
      ImageView groupStatus = rootView.findViewById(id);
      if (groupStatus == null) {
        break missingId;
      }

      id = R.id.server_item_layout;
      RelativeLayout serverItemLayout = rootView.findViewById(id);
      if (serverItemLayout == null) {
        break missingId;
      }

      id = R.id.server_state_down;
      ImageView serverStateDown = rootView.findViewById(id);
      if (serverStateDown == null) {
        break missingId;
      }

      id = R.id.server_state_rl;
      RelativeLayout serverStateRl = rootView.findViewById(id);
      if (serverStateRl == null) {
        break missingId;
      }

      id = R.id.server_state_up;
      ImageView serverStateUp = rootView.findViewById(id);
      if (serverStateUp == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, and this throws ClassCastException if the layout's
      // top-level view is of another type.
      return new ServerListGroupBinding((LinearLayout) rootView, channContryText, channIdImg,
          groupLine, groupStatus, serverItemLayout, serverStateDown, serverStateRl, serverStateUp);
    }
    // getResourceName expands the int ID into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
