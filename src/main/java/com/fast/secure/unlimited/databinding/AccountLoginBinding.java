/*
 * Binds the account_login layout: its LinearLayout root, which doubles as accountLoginLayout, and
 * thirteen required child views, two of them EditTexts. Both inflate overloads produce the tree
 * and pass it to bind. bind casts the root first and then resolves each child by ID in a fixed
 * order. Success yields an instance whose final fields are all non-null; otherwise the first
 * absent ID ends binding with a NullPointerException that names it.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

public final class AccountLoginBinding implements ViewBinding {
    @NonNull
    public final LinearLayout accountLoginLayout;
    @NonNull
    public final ImageView backListview;
    @NonNull
    public final RelativeLayout backListviewLayout;
    /**
     * editAccount and editPassword must both be EditText in the layout; any other type under these
     * IDs makes bind throw ClassCastException.
     */
    @NonNull
    public final EditText editAccount;
    @NonNull
    public final EditText editPassword;
    @NonNull
    public final TextView forgotPassword;
    @NonNull
    public final RelativeLayout listLayout;
    @NonNull
    public final TextView loginAccountLabel;
    @NonNull
    public final TextView loginButton;
    @NonNull
    public final LinearLayout loginButtonLayout;
    @NonNull
    public final LinearLayout loginContentLayout;
    @NonNull
    public final TextView loginPasswordLabel;
    @NonNull
    public final TextView loginTitle;
    @NonNull
    public final RelativeLayout loginTitleLayout;
    /**
     * Returned by getRoot for adding to a hierarchy, for example as an activity's content view.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * No checks happen here. The parameter order, with the root first and passed twice, must match
     * the single call in bind.
     */
    private AccountLoginBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout accountLoginLayout, @NonNull ImageView backListview, @NonNull RelativeLayout backListviewLayout, @NonNull EditText editAccount, @NonNull EditText editPassword, @NonNull TextView forgotPassword, @NonNull RelativeLayout listLayout, @NonNull TextView loginAccountLabel, @NonNull TextView loginButton, @NonNull LinearLayout loginButtonLayout, @NonNull LinearLayout loginContentLayout, @NonNull TextView loginPasswordLabel, @NonNull TextView loginTitle, @NonNull RelativeLayout loginTitleLayout) {
        this.rootView = rootView;
        this.accountLoginLayout = accountLoginLayout;
        this.backListview = backListview;
        this.backListviewLayout = backListviewLayout;
        this.editAccount = editAccount;
        this.editPassword = editPassword;
        this.forgotPassword = forgotPassword;
        this.listLayout = listLayout;
        this.loginAccountLabel = loginAccountLabel;
        this.loginButton = loginButton;
        this.loginButtonLayout = loginButtonLayout;
        this.loginContentLayout = loginContentLayout;
        this.loginPasswordLabel = loginPasswordLabel;
        this.loginTitle = loginTitle;
        this.loginTitleLayout = loginTitleLayout;
    }

    @NonNull
    @Override  // c.u.a
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the returned root is detached.
        return AccountLoginBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static AccountLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; if it did, it would return the parent, and bind would cast
        // the wrong view.
        View root = inflater.inflate(R.layout.account_login, parent, false);
        if (attachToParent) {
            // Done before bind, so a failed lookup leaves the view attached; a null parent with a
            // true flag throws NullPointerException here.
            parent.addView(root);
        }
        return AccountLoginBinding.bind(root);
    }

    @NonNull
    public static AccountLoginBinding bind(@NonNull View rootView) {
        // The cast comes first, so a root of another type fails with ClassCastException before any
        // child is checked.
        LinearLayout accountLoginLayout = (LinearLayout) rootView;
        // id moves ahead of each lookup, and the IDs are checked in alphabetical order; for
        // example, if login_title is the only missing view, eleven lookups pass and the message
        // names R.id.login_title.
        int id = R.id.back_listview;
        ImageView backListview = (ImageView) rootView.findViewById(R.id.back_listview);
        if (backListview != null) {
            id = R.id.back_listview_layout;
            RelativeLayout backListviewLayout = (RelativeLayout) rootView.findViewById(R.id.back_listview_layout);
            if (backListviewLayout != null) {
                id = R.id.edit_account;
                // findViewById searches the whole tree under rootView, so how deeply these views
                // are nested does not affect the check.
                EditText editAccount = (EditText) rootView.findViewById(R.id.edit_account);
                if (editAccount != null) {
                    id = R.id.edit_password;
                    EditText editPassword = (EditText) rootView.findViewById(R.id.edit_password);
                    if (editPassword != null) {
                        id = R.id.forgot_password;
                        TextView forgotPassword = (TextView) rootView.findViewById(R.id.forgot_password);
                        if (forgotPassword != null) {
                            id = R.id.list_layout;
                            RelativeLayout listLayout = (RelativeLayout) rootView.findViewById(R.id.list_layout);
                            if (listLayout != null) {
                                id = R.id.login_account_label;
                                TextView loginAccountLabel = (TextView) rootView.findViewById(R.id.login_account_label);
                                if (loginAccountLabel != null) {
                                    id = R.id.login_button;
                                    TextView loginButton = (TextView) rootView.findViewById(R.id.login_button);
                                    if (loginButton != null) {
                                        id = R.id.login_button_layout;
                                        LinearLayout loginButtonLayout = (LinearLayout) rootView.findViewById(R.id.login_button_layout);
                                        if (loginButtonLayout != null) {
                                            id = R.id.login_content_layout;
                                            LinearLayout loginContentLayout = (LinearLayout) rootView.findViewById(R.id.login_content_layout);
                                            if (loginContentLayout != null) {
                                                id = R.id.login_password_label;
                                                TextView loginPasswordLabel = (TextView) rootView.findViewById(R.id.login_password_label);
                                                if (loginPasswordLabel != null) {
                                                    id = R.id.login_title;
                                                    TextView loginTitle = (TextView) rootView.findViewById(R.id.login_title);
                                                    if (loginTitle != null) {
                                                        id = R.id.login_title_layout;
                                                        RelativeLayout loginTitleLayout = (RelativeLayout) rootView.findViewById(R.id.login_title_layout);
                                                        if (loginTitleLayout != null) {
                                                            // Reached only after all thirteen lookups succeed;
                                                            // the same root reference fills both the rootView
                                                            // and accountLoginLayout parameters.
                                                            return new AccountLoginBinding(accountLoginLayout, accountLoginLayout, backListview, backListviewLayout, editAccount, editPassword, forgotPassword, listLayout, loginAccountLabel, loginButton, loginButtonLayout, loginContentLayout, loginPasswordLabel, loginTitle, loginTitleLayout);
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
                }
            }
        }
        // Common exit for every failed lookup; getResourceName gives the readable ID name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
