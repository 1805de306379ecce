/*
 * Binds the account_email layout: a LinearLayout root and sixteen required child views, among them
 * two EditText fields plus several TextViews, ImageViews and nested layouts. inflate creates the
 * view tree and hands it to bind. bind checks each ID in a fixed order, stops at the first absent
 * one and reports it in a NullPointerException. Only a fully resolved set of views reaches the
 * private constructor, so every public field is non-null once an instance is returned, and no
 * field changes afterwards.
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

/**
 * Final and built only through bind, so callers get instances from inflate or bind.
 */
public final class AccountEmailBinding implements ViewBinding {
    @NonNull
    public final ImageView backListview;
    @NonNull
    public final RelativeLayout backListviewLayout;
    @NonNull
    public final TextView bindButton;
    @NonNull
    public final LinearLayout bindButtonLayout;
    /**
     * Declared as EditText, so the element with ID email_account must be an EditText or a
     * subclass; otherwise the cast in bind fails.
     */
    @NonNull
    public final EditText emailAccount;
    @NonNull
    public final TextView emailAccountLabel;
    @NonNull
    public final EditText emailCodeEdit;
    @NonNull
    public final ImageView emailCodeIcon;
    @NonNull
    public final TextView emailCodeLabel;
    @NonNull
    public final RelativeLayout emailCodeLayout;
    @NonNull
    public final LinearLayout emailContentLayout;
    @NonNull
    public final TextView emailTitle;
    @NonNull
    public final RelativeLayout emailTitleLayout;
    @NonNull
    public final TextView getEmailCode;
    @NonNull
    public final LinearLayout getEmailCodeLayout;
    @NonNull
    public final RelativeLayout listLayout;
    /**
     * Private and read through getRoot; it is the view that was passed to bind, cast to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Performs no checks of its own and relies on bind having verified every argument; the
     * argument order must match the single call at the end of bind.
     */
    private AccountEmailBinding(@NonNull LinearLayout rootView, @NonNull ImageView backListview, @NonNull RelativeLayout backListviewLayout, @NonNull TextView bindButton, @NonNull LinearLayout bindButtonLayout, @NonNull EditText emailAccount, @NonNull TextView emailAccountLabel, @NonNull EditText emailCodeEdit, @NonNull ImageView emailCodeIcon, @NonNull TextView emailCodeLabel, @NonNull RelativeLayout emailCodeLayout, @NonNull LinearLayout emailContentLayout, @NonNull TextView emailTitle, @NonNull RelativeLayout emailTitleLayout, @NonNull TextView getEmailCode, @NonNull LinearLayout getEmailCodeLayout, @NonNull RelativeLayout listLayout) {
        this.rootView = rootView;
        this.backListview = backListview;
        this.backListviewLayout = backListviewLayout;
        this.bindButton = bindButton;
        this.bindButtonLayout = bindButtonLayout;
        this.emailAccount = emailAccount;
        this.emailAccountLabel = emailAccountLabel;
        this.emailCodeEdit = emailCodeEdit;
        this.emailCodeIcon = emailCodeIcon;
        this.emailCodeLabel = emailCodeLabel;
        this.emailCodeLayout = emailCodeLayout;
        this.emailContentLayout = emailContentLayout;
        this.emailTitle = emailTitle;
        this.emailTitleLayout = emailTitleLayout;
        this.getEmailCode = getEmailCode;
        this.getEmailCodeLayout = getEmailCodeLayout;
        this.listLayout = listLayout;
    }

    @NonNull
    @Override  // c.u.a
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AccountEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return AccountEmailBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static AccountEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never left to the inflater; with true it would return the parent instead
        // of this layout's root, and bind needs the root.
        View root = inflater.inflate(R.layout.account_email, parent, false);
        if (attachToParent) {
            // The view joins the parent before its children are checked, so a missing-view
            // exception leaves it attached; a null parent with attachToParent true throws
            // NullPointerException here.
            parent.addView(root);
        }
        return AccountEmailBinding.bind(root);
    }

    @NonNull
    public static AccountEmailBinding bind(@NonNull View rootView) {
        // Lookups run in alphabetical ID order, each nested inside the previous success, and id
        // tracks the current one; the reported view is therefore the alphabetically first missing
        // ID, not the first one in the layout.
        int id = R.id.back_listview;
        // findViewById searches rootView and its descendants, so a view carrying the ID anywhere
        // in the tree satisfies the check.
        ImageView backListview = (ImageView) rootView.findViewById(R.id.back_listview);
        if (backListview != null) {
            id = R.id.back_listview_layout;
            RelativeLayout backListviewLayout = (RelativeLayout) rootView.findViewById(R.id.back_listview_layout);
            if (backListviewLayout != null) {
                id = R.id.bind_button;
                TextView bindButton = (TextView) rootView.findViewById(R.id.bind_button);
                if (bindButton != null) {
                    id = R.id.bind_button_layout;
                    LinearLayout bindButtonLayout = (LinearLayout) rootView.findViewById(R.id.bind_button_layout);
                    if (bindButtonLayout != null) {
                        id = R.id.email_account;
                        // A view with this ID that is not an EditText throws ClassCastException
                        // here instead of reaching the missing-view message.
                        EditText emailAccount = (EditText) rootView.findViewById(R.id.email_account);
                        if (emailAccount != null) {
                            id = R.id.email_account_label;
                            TextView emailAccountLabel = (TextView) rootView.findViewById(R.id.email_account_label);
                            if (emailAccountLabel != null) {
                                id = R.id.email_code_edit;
                                EditText emailCodeEdit = (EditText) rootView.findViewById(R.id.email_code_edit);
                                if (emailCodeEdit != null) {
                                    id = R.id.email_code_icon;
                                    ImageView emailCodeIcon = (ImageView) rootView.findViewById(R.id.email_code_icon);
                                    if (emailCodeIcon != null) {
                                        id = R.id.email_code_label;
                                        TextView emailCodeLabel = (TextView) rootView.findViewById(R.id.email_code_label);
                                        if (emailCodeLabel != null) {
                                            id = R.id.email_code_layout;
                                            RelativeLayout emailCodeLayout = (RelativeLayout) rootView.findViewById(R.id.email_code_layout);
                                            if (emailCodeLayout != null) {
                                                id = R.id.email_content_layout;
                                                LinearLayout emailContentLayout = (LinearLayout) rootView.findViewById(R.id.email_content_layout);
                                                if (emailContentLayout != null) {
                                                    id = R.id.email_title;
                                                    TextView emailTitle = (TextView) rootView.findViewById(R.id.email_title);
                                                    if (emailTitle != null) {
                                                        id = R.id.email_title_layout;
                                                        RelativeLayout emailTitleLayout = (RelativeLayout) rootView.findViewById(R.id.email_title_layout);
                                                        if (emailTitleLayout != null) {
                                                            // Worked case: if every view up to
                                                            // email_title_layout exists but get_email_code does
                                                            // not, id holds R.id.get_email_code when the chain
                                                            // unwinds, and that name appears in the exception.
                                                            id = R.id.get_email_code;
                                                            TextView getEmailCode = (TextView) rootView.findViewById(R.id.get_email_code);
                                                            if (getEmailCode != null) {
                                                                id = R.id.get_email_code_layout;
                                                                LinearLayout getEmailCodeLayout = (LinearLayout) rootView.findViewById(R.id.get_email_code_layout);
                                                                if (getEmailCodeLayout != null) {
                                                                    id = R.id.list_layout;
                                                                    RelativeLayout listLayout = (RelativeLayout) rootView.findViewById(R.id.list_layout);
                                                                    if (listLayout != null) {
                                                                        // Reached only when all sixteen lookups succeeded.
                                                                        // The root is cast to LinearLayout here, after the
                                                                        // checks, so a root of another type fails with
                                                                        // ClassCastException.
                                                                        return new AccountEmailBinding((LinearLayout) rootView, backListview, backListviewLayout, bindButton, bindButtonLayout, emailAccount, emailAccountLabel, emailCodeEdit, emailCodeIcon, emailCodeLabel, emailCodeLayout, emailContentLayout, emailTitle, emailTitleLayout, getEmailCode, getEmailCodeLayout, listLayout);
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
                }
            }
        }
        // The single exit for every failed lookup. getResourceName converts id into a readable
        // resource name and itself throws Resources.NotFoundException if the ID is unknown to
        // those resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
