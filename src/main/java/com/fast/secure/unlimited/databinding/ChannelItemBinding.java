/*
 * Ties the channel_item layout to typed references. The inflate methods build the view tree and
 * hand its root to bind, which looks up four required child views by ID. Those children and the
 * RelativeLayout root are then kept in an immutable holder, so callers read public fields instead
 * of repeating findViewById. A missing child stops construction with an exception naming the
 * absent ID.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

public final class ChannelItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView channContryText;

  public final ImageView channIdImg;

  public final ImageView imgVip;

  public final TextView pingText;

  private ChannelItemBinding(RelativeLayout rootView, TextView channContryText,
      ImageView channIdImg, ImageView imgVip, TextView pingText) {
    this.rootView = rootView;
    this.channContryText = channContryText;
    this.channIdImg = channIdImg;
    this.imgVip = imgVip;
    this.pingText = pingText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ChannelItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChannelItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout parameters,
    // while the explicit addView below does the attaching; passing true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChannelItemBinding bind(View rootView) {
    int id;
    // Each step stores its ID before searching, so breaking out leaves id on the first absent
    // view; if chann_id_img were missing, the message would name it even if later views were also
    // gone.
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
      TextView pingText = rootView.findViewById(id);
      if (pingText == null) {
        break missingId;
      }

      return new ChannelItemBinding((RelativeLayout) rootView, channContryText, channIdImg, imgVip,
          pingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
