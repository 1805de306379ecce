/*
 * Wraps the inflated account_bind_email_success layout in an object that holds its LinearLayout
 * root and eight required child views as typed final fields, so callers reach them without
 * repeated lookups. Both inflate overloads finish in bind. bind looks the views up by ID in a
 * fixed order and either builds the instance or throws, naming the first view it could not find.
 * The constructor is private and only bind calls it, so an instance exists only when every view
 * was found.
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

public final class AccountBindEmailSuccessBinding implements ViewBinding {
    @NonNull
    public final ImageView backListview;
    @NonNull
    public final RelativeLayout backListviewLayout;
    @NonNull
    public final TextView emailContent;
    @NonNull
    public final ImageView emailImg;
    @NonNull
    public final LinearLayout homeLayout;
    @NonNull
    public final TextView homeText;
    @NonNull
    public final RelativeLayout listLayout;
    @NonNull
    public final TextView title;
    /**
     * Exposed only through getRoot. bind fills it by casting the passed view to LinearLayout, and
     * that cast happens only after every lookup has passed.
     */
    @NonNull
    private final LinearLayout rootView;

    private AccountBindEmailSuccessBinding(@NonNull LinearLayout rootView, @NonNull ImageView backListview, @NonNull RelativeLayout backListviewLayout, @NonNull TextView emailContent, @NonNull ImageView emailImg, @NonNull LinearLayout homeLayout, @NonNull TextView homeText, @NonNull RelativeLayout listLayout, @NonNull TextView title) {
        this.rootView = rootView;
        this.backListview = backListview;
        this.backListviewLayout = backListviewLayout;
        this.emailContent = emailContent;
        this.emailImg = emailImg;
        this.homeLayout = homeLayout;
        this.homeText = homeText;
        this.listLayout = listLayout;
        this.title = title;
    }

    @NonNull
    @Override  // c.u.a
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AccountBindEmailSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return AccountBindEmailSuccessBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static AccountBindEmailSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. A non-null parent then only supplies layout
        // parameters, and the returned view is the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.account_bind_email_success, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so if bind throws, the view is already a child
            // of the parent; a true flag with a null parent fails here with NullPointerException.
            parent.addView(root);
        }
        return AccountBindEmailSuccessBinding.bind(root);
    }

    @NonNull
    public static AccountBindEmailSuccessBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so it always names the view being checked; for
        // example, if email_img is absent, the chain stops with id set to R.id.email_img and the
        // exception reports it.
        int id = R.id.back_listview;
        ImageView backListview = (ImageView) rootView.findViewById(R.id.back_listview);
        if (backListview != null) {
            id = R.id.back_listview_layout;
            RelativeLayout backListviewLayout = (RelativeLayout) rootView.findViewById(R.id.back_listview_layout);
            if (backListviewLayout != null) {
                id = R.id.email_content;
                TextView emailContent = (TextView) rootView.findViewById(R.id.email_content);
                if (emailContent != null) {
                    id = R.id.email_img;
                    ImageView emailImg = (ImageView) rootView.findViewById(R.id.email_img);
                    if (emailImg != null) {
                        id = R.id.home_layout;
                        LinearLayout homeLayout = (LinearLayout) rootView.findViewById(R.id.home_layout);
                        if (homeLayout != null) {
                            id = R.id.home_text;
                            TextView homeText = (TextView) rootView.findViewById(R.id.home_text);
                            if (homeText != null) {
                                id = R.id.list_layout;
                                RelativeLayout listLayout = (RelativeLayout) rootView.findViewById(R.id.list_layout);
                                if (listLayout != null) {
                                    id = R.id.title;
                                    TextView title = (TextView) rootView.findViewById(R.id.title);
                                    if (title != null) {
                                        return new AccountBindEmailSuccessBinding((LinearLayout) rootView, backListview, backListviewLayout, emailContent, emailImg, homeLayout, homeText, listLayout, title);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
