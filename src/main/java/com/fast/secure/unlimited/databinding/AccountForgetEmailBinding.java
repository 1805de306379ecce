/*
 * Binds the account_forget_email layout: a LinearLayout root plus ten required views, including
 * one EditText. inflate builds the tree and passes it to bind. bind resolves the IDs in a fixed
 * order and hands them to the private constructor only when none is missing; otherwise it throws a
 * NullPointerException naming the first absent view. The fields are final, so an instance always
 * reflects the tree it was bound to.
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

public final class AccountForgetEmailBinding implements ViewBinding {
    @NonNull
    public final ImageView backListview;
    @NonNull
    public final RelativeLayout backListviewLayout;
    @NonNull
    public final TextView bindButton;
    @NonNull
    public final LinearLayout bindButtonLayout;
    /**
     * Must be an EditText in the layout; a view of a different type with this ID makes bind throw
     * ClassCastException.
     */
    @NonNull
    public final EditText emailAccount;
    @NonNull
    public final TextView emailAccountLabel;
    @NonNull
    public final LinearLayout emailContentLayout;
    @NonNull
    public final TextView emailTitle;
    @NonNull
    public final RelativeLayout emailTitleLayout;
    @NonNull
    public final RelativeLayout listLayout;
    /**
     * The same object as the view given to bind, cast to LinearLayout only after all ten lookups
     * succeed.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Does no null checks; bind makes sure each argument was found before calling it.
     */
    private AccountForgetEmailBinding(@NonNull LinearLayout rootView, @NonNull ImageView backListview, @NonNull RelativeLayout backListviewLayout, @NonNull TextView bindButton, @NonNull LinearLayout bindButtonLayout, @NonNull EditText emailAccount, @NonNull TextView emailAccountLabel, @NonNull LinearLayout emailContentLayout, @NonNull TextView emailTitle, @NonNull RelativeLayout emailTitleLayout, @NonNull RelativeLayout listLayout) {
        this.rootView = rootView;
        this.backListview = backListview;
        this.backListviewLayout = backListviewLayout;
        this.bindButton = bindButton;
        this.bindButtonLayout = bindButtonLayout;
        this.emailAccount = emailAccount;
        this.emailAccountLabel = emailAccountLabel;
        this.emailContentLayout = emailContentLayout;
        this.emailTitle = emailTitle;
        this.emailTitleLayout = emailTitleLayout;
        this.listLayout = listLayout;
    }

    @NonNull
    @Override  // c.u.a
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AccountForgetEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so layout_ attributes on the root are not turned into layout
        // parameters until the caller attaches the view.
        return AccountForgetEmailBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static AccountForgetEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching, so the result is this layout's root; any requested
        // attachment is done by addView, so bind receives the right view.
        View root = inflater.inflate(R.layout.account_forget_email, parent, false);
        if (attachToParent) {
            // Runs before bind, so a failed lookup leaves the view in the parent; passing true
            // with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return AccountForgetEmailBinding.bind(root);
    }

    @NonNull
    public static AccountForgetEmailBinding bind(@NonNull View rootView) {
        // id follows the lookup in progress; for example, if email_account is missing, four
        // lookups succeed, id becomes R.id.email_account, the check fails and that name reaches
        // the message.
        int id = R.id.back_listview;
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
                        EditText emailAccount = (EditText) rootView.findViewById(R.id.email_account);
                        if (emailAccount != null) {
                            id = R.id.email_account_label;
                            TextView emailAccountLabel = (TextView) rootView.findViewById(R.id.email_account_label);
                            if (emailAccountLabel != null) {
                                id = R.id.email_content_layout;
                                LinearLayout emailContentLayout = (LinearLayout) rootView.findViewById(R.id.email_content_layout);
                                if (emailContentLayout != null) {
                                    id = R.id.email_title;
                                    TextView emailTitle = (TextView) rootView.findViewById(R.id.email_title);
                                    if (emailTitle != null) {
                                        id = R.id.email_title_layout;
                                        RelativeLayout emailTitleLayout = (RelativeLayout) rootView.findViewById(R.id.email_title_layout);
                                        if (emailTitleLayout != null) {
                                            id = R.id.list_layout;
                                            RelativeLayout listLayout = (RelativeLayout) rootView.findViewById(R.id.list_layout);
                                            if (listLayout != null) {
                                                // The argument order mirrors the constructor's
                                                // parameter list. Swapping two views of the same
                                                // type, such as the RelativeLayouts, would still
                                                // compile but would bind the wrong views.
                                                return new AccountForgetEmailBinding((LinearLayout) rootView, backListview, backListviewLayout, bindButton, bindButtonLayout, emailAccount, emailAccountLabel, emailContentLayout, emailTitle, emailTitleLayout, listLayout);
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
        // Shared exit for all failures; getResourceName renders id as a package:type/name string.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
