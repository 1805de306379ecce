/*
 * Holds references to the root and twelve inner views of the account_modify_password layout in
 * public final fields, so callers reach them without repeated lookups. Either inflate overload
 * builds the view tree and passes it to bind, which finds each view by ID in a fixed order and
 * stops at the first one that is absent. bind can also be called directly on a tree inflated
 * elsewhere. Because the only constructor is private and bind calls it only after every lookup
 * succeeds, every field of an existing instance is non-null.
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

import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

/**
 * Implementing ViewBinding lets code that accepts any binding obtain the root through getRoot
 * without knowing this type.
 */
public final class AccountModifyPasswordBinding implements ViewBinding {

    /**
     * Exposed only through getRoot; it is the same object that was passed to bind, cast to
     * LinearLayout.
     */
    private final LinearLayout rootView;

    /**
     * Each public field holds the view whose ID matches its name, such as newPassword1 for
     * new_password_1; all are set once in the constructor.
     */
    public final ImageView backListview;

    public final RelativeLayout backListviewLayout;

    public final TextView forgotPassword;

    public final RelativeLayout listLayout;

    public final TextView loginButton;

    public final LinearLayout loginButtonLayout;

    public final EditText newPassword1;

    public final EditText newPassword2;

    public final EditText oldPassword;

    public final LinearLayout passwordContentLayout;

    public final TextView passwordTitle;

    public final RelativeLayout passwordTitleLayout;

    /**
     * Does no checks of its own and stores the references exactly as bind found them, so the
     * non-null guarantee on the fields depends on bind being the only caller.
     */
    private AccountModifyPasswordBinding(LinearLayout rootView2, ImageView backListview2, RelativeLayout backListviewLayout2, TextView forgotPassword2, RelativeLayout listLayout2, TextView loginButton2, LinearLayout loginButtonLayout2, EditText newPassword12, EditText newPassword22, EditText oldPassword2, LinearLayout passwordContentLayout2, TextView passwordTitle2, RelativeLayout passwordTitleLayout2) {
        this.rootView = rootView2;
        this.backListview = backListview2;
        this.backListviewLayout = backListviewLayout2;
        this.forgotPassword = forgotPassword2;
        this.listLayout = listLayout2;
        this.loginButton = loginButton2;
        this.loginButtonLayout = loginButtonLayout2;
        this.newPassword1 = newPassword12;
        this.newPassword2 = newPassword22;
        this.oldPassword = oldPassword2;
        this.passwordContentLayout = passwordContentLayout2;
        this.passwordTitle = passwordTitle2;
        this.passwordTitleLayout = passwordTitleLayout2;
    }

    @Override 
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent, so the root gets no layout parameters from a container and is left
     * detached for the caller to place.
     */
    public static AccountModifyPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AccountModifyPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true; parent is
        // still passed so the root's layout parameters can be resolved, and attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.account_modify_password, parent, false);
        // When attachToParent is true, parent must be non-null or addView fails; the one-argument
        // overload never takes this branch because it passes false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is nested under the previous null check, so the first missing view ends the
     * search. rootView2 must also be a LinearLayout for the final cast.
     */
    public static AccountModifyPasswordBinding bind(View rootView2) {
        // id is set before every lookup, so when a lookup returns null it still holds that view's
        // ID for the error message at the end.
        int id = R.id.back_listview;
        ImageView backListview2 = (ImageView) rootView2.findViewById(R.id.back_listview);
        if (backListview2 != null) {
            id = R.id.back_listview_layout;
            RelativeLayout backListviewLayout2 = (RelativeLayout) rootView2.findViewById(R.id.back_listview_layout);
            if (backListviewLayout2 != null) {
                id = R.id.forgot_password;
                TextView forgotPassword2 = (TextView) rootView2.findViewById(R.id.forgot_password);
                if (forgotPassword2 != null) {
                    id = R.id.list_layout;
                    RelativeLayout listLayout2 = (RelativeLayout) rootView2.findViewById(R.id.list_layout);
                    if (listLayout2 != null) {
                        id = R.id.login_button;
                        TextView loginButton2 = (TextView) rootView2.findViewById(R.id.login_button);
                        if (loginButton2 != null) {
                            id = R.id.login_button_layout;
                            LinearLayout loginButtonLayout2 = (LinearLayout) rootView2.findViewById(R.id.login_button_layout);
                            if (loginButtonLayout2 != null) {
                                id = R.id.new_password_1;
                                EditText newPassword12 = (EditText) rootView2.findViewById(R.id.new_password_1);
                                if (newPassword12 != null) {
                                    id = R.id.new_password_2;
                                    EditText newPassword22 = (EditText) rootView2.findViewById(R.id.new_password_2);
                                    if (newPassword22 != null) {
                                        id = R.id.old_password;
                                        EditText oldPassword2 = (EditText) rootView2.findViewById(R.id.old_password);
                                        if (oldPassword2 != null) {
                                            id = R.id.password_content_layout;
                                            LinearLayout passwordContentLayout2 = (LinearLayout) rootView2.findViewById(R.id.password_content_layout);
                                            if (passwordContentLayout2 != null) {
                                                id = R.id.password_title;
                                                TextView passwordTitle2 = (TextView) rootView2.findViewById(R.id.password_title);
                                                if (passwordTitle2 != null) {
                                                    id = R.id.password_title_layout;
                                                    RelativeLayout passwordTitleLayout2 = (RelativeLayout) rootView2.findViewById(R.id.password_title_layout);
                                                    if (passwordTitleLayout2 != null) {
                                                        // Reached only when all twelve lookups returned
                                                        // non-null; a root that is not a LinearLayout fails
                                                        // here with ClassCastException rather than the
                                                        // missing-view error.
                                                        return new AccountModifyPasswordBinding((LinearLayout) rootView2, backListview2, backListviewLayout2, forgotPassword2, listLayout2, loginButton2, loginButtonLayout2, newPassword12, newPassword22, oldPassword2, passwordContentLayout2, passwordTitle2, passwordTitleLayout2);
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
        // For example, if back_listview is found but back_listview_layout is not, id already holds
        // R.id.back_listview_layout, and the message ends with that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
