/*
 * Binds the account_switch layout, keeping its LinearLayout root and ten inner views, including a
 * ScrollView, in public final fields. inflate creates the tree and calls bind; bind looks up each
 * ID in order and constructs the object only when all are present. On the first missing view it
 * throws, naming that view's ID. Fields are set once by the private constructor and never change.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 */
public final class AccountSwitchBinding implements ViewBinding {

    /**
     * The object passed to bind, cast to LinearLayout and returned by getRoot.
     */
    private final LinearLayout rootView;

    public final LinearLayout accountList;

    public final ImageView backListview;

    public final RelativeLayout backListviewLayout;

    public final RelativeLayout listLayout;

    public final TextView loginButton;

    /**
     * Unlike the other fields, this one is cast to ScrollView, so the view with ID
     * scroll_account_list must be a ScrollView or bind fails with ClassCastException.
     */
    public final ScrollView scrollAccountList;

    public final LinearLayout switchButtonLayout;

    public final LinearLayout switchContentLayout;

    public final TextView switchTitle;

    public final RelativeLayout switchTitleLayout;

    /**
     * Stores the references without checks; bind has already ensured none are null.
     */
    private AccountSwitchBinding(LinearLayout rootView2, LinearLayout accountList2, ImageView backListview2, RelativeLayout backListviewLayout2, RelativeLayout listLayout2, TextView loginButton2, ScrollView scrollAccountList2, LinearLayout switchButtonLayout2, LinearLayout switchContentLayout2, TextView switchTitle2, RelativeLayout switchTitleLayout2) {
        this.rootView = rootView2;
        this.accountList = accountList2;
        this.backListview = backListview2;
        this.backListviewLayout = backListviewLayout2;
        this.listLayout = listLayout2;
        this.loginButton = loginButton2;
        this.scrollAccountList = scrollAccountList2;
        this.switchButtonLayout = switchButtonLayout2;
        this.switchContentLayout = switchContentLayout2;
        this.switchTitle = switchTitle2;
        this.switchTitleLayout = switchTitleLayout2;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the caller must add the returned root
     * somewhere.
     */
    public static AccountSwitchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AccountSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false is passed so the inflater never attaches the root itself; attaching is left to the
        // check below.
        View root = inflater.inflate(R.layout.account_switch, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The ten lookups run in the order the fields are declared. Each one is nested inside the
     * previous success, so a null at any step skips the rest and reaches the throw.
     */
    public static AccountSwitchBinding bind(View rootView2) {
        // Starts with account_list; id is reassigned before each later lookup, so it always names
        // the view currently being searched for.
        int id = R.id.account_list;
        LinearLayout accountList2 = (LinearLayout) rootView2.findViewById(R.id.account_list);
        if (accountList2 != null) {
            id = R.id.back_listview;
            ImageView backListview2 = (ImageView) rootView2.findViewById(R.id.back_listview);
            if (backListview2 != null) {
                id = R.id.back_listview_layout;
                RelativeLayout backListviewLayout2 = (RelativeLayout) rootView2.findViewById(R.id.back_listview_layout);
                if (backListviewLayout2 != null) {
                    id = R.id.list_layout;
                    RelativeLayout listLayout2 = (RelativeLayout) rootView2.findViewById(R.id.list_layout);
                    if (listLayout2 != null) {
                        id = R.id.login_button;
                        TextView loginButton2 = (TextView) rootView2.findViewById(R.id.login_button);
                        if (loginButton2 != null) {
                            // The scroll container is a required view like the others; a layout
                            // without it fails here even if account_list was found.
                            id = R.id.scroll_account_list;
                            ScrollView scrollAccountList2 = (ScrollView) rootView2.findViewById(R.id.scroll_account_list);
                            if (scrollAccountList2 != null) {
                                id = R.id.switch_button_layout;
                                LinearLayout switchButtonLayout2 = (LinearLayout) rootView2.findViewById(R.id.switch_button_layout);
                                if (switchButtonLayout2 != null) {
                                    id = R.id.switch_content_layout;
                                    LinearLayout switchContentLayout2 = (LinearLayout) rootView2.findViewById(R.id.switch_content_layout);
                                    if (switchContentLayout2 != null) {
                                        id = R.id.switch_title;
                                        TextView switchTitle2 = (TextView) rootView2.findViewById(R.id.switch_title);
                                        if (switchTitle2 != null) {
                                            id = R.id.switch_title_layout;
                                            RelativeLayout switchTitleLayout2 = (RelativeLayout) rootView2.findViewById(R.id.switch_title_layout);
                                            if (switchTitleLayout2 != null) {
                                                // Reached only when all ten lookups succeeded; the
                                                // root must itself be a LinearLayout for this cast.
                                                return new AccountSwitchBinding((LinearLayout) rootView2, accountList2, backListview2, backListviewLayout2, listLayout2, loginButton2, scrollAccountList2, switchButtonLayout2, switchContentLayout2, switchTitle2, switchTitleLayout2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If, for example, login_button is absent, id was set to R.id.login_button just before
        // that lookup, so the message ends with that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
