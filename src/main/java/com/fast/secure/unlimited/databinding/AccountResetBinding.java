/*
 * Binds the account_reset layout: it keeps its LinearLayout root and sixteen views found inside it
 * in public final fields. The inflate overloads create the view tree from the layout and delegate
 * to bind, which searches the tree for each required ID in turn and builds the object only when
 * none are missing. If any lookup returns null, bind throws and no instance is created, so code
 * holding an instance can use every field without null checks. The object holds no other state,
 * and its fields never change after construction.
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
 * getRoot is the only ViewBinding member; every other view is reached through the public fields.
 */
public final class AccountResetBinding implements ViewBinding {

    /**
     * The same view passed to bind, cast to LinearLayout. Callers attach it to the screen, while
     * the other fields point at views inside it.
     */
    private final LinearLayout rootView;

    /**
     * Each public field names the view with the matching ID in account_reset, and bind guarantees
     * it is non-null.
     */
    public final ImageView backListview;

    public final RelativeLayout backListviewLayout;

    public final TextView bindButton;

    public final LinearLayout bindButtonLayout;

    public final EditText emailAccount;

    public final TextView emailAccountLabel;

    public final EditText emailCodeEdit;

    public final ImageView emailCodeIcon;

    public final TextView emailCodeLabel;

    public final RelativeLayout emailCodeLayout;

    public final LinearLayout emailContentLayout;

    public final TextView emailTitle;

    public final RelativeLayout emailTitleLayout;

    public final ImageView getEmailCode;

    /**
     * listLayout and listLayout2 come from two different IDs, list_layout and list_layout2, so
     * they are separate views rather than the same one under two names.
     */
    public final RelativeLayout listLayout;

    public final RelativeLayout listLayout2;

    /**
     * The constructor parameter listLayout2 fills the field listLayout, and listLayout22 fills the
     * field listLayout2, so the parameter and field names are offset by one for these two.
     */
    private AccountResetBinding(LinearLayout rootView2, ImageView backListview2, RelativeLayout backListviewLayout2, TextView bindButton2, LinearLayout bindButtonLayout2, EditText emailAccount2, TextView emailAccountLabel2, EditText emailCodeEdit2, ImageView emailCodeIcon2, TextView emailCodeLabel2, RelativeLayout emailCodeLayout2, LinearLayout emailContentLayout2, TextView emailTitle2, RelativeLayout emailTitleLayout2, ImageView getEmailCode2, RelativeLayout listLayout2, RelativeLayout listLayout22) {
        this.rootView = rootView2;
        this.backListview = backListview2;
        this.backListviewLayout = backListviewLayout2;
        this.bindButton = bindButton2;
        this.bindButtonLayout = bindButtonLayout2;
        this.emailAccount = emailAccount2;
        this.emailAccountLabel = emailAccountLabel2;
        this.emailCodeEdit = emailCodeEdit2;
        this.emailCodeIcon = emailCodeIcon2;
        this.emailCodeLabel = emailCodeLabel2;
        this.emailCodeLayout = emailCodeLayout2;
        this.emailContentLayout = emailContentLayout2;
        this.emailTitle = emailTitle2;
        this.emailTitleLayout = emailTitleLayout2;
        this.getEmailCode = getEmailCode2;
        // This assignment and the next are where the offset parameter names are resolved. Swapping
        // them would point each field at the other layout without any error.
        this.listLayout = listLayout2;
        this.listLayout2 = listLayout22;
    }

    /**
     * Narrows the View return type declared by ViewBinding to LinearLayout, so callers need no
     * cast.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Leaves the root detached and without container layout parameters, because no parent is
     * given.
     */
    public static AccountResetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AccountResetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater; the root is always inflated unattached,
        // and the parent only supplies layout parameters.
        View root = inflater.inflate(R.layout.account_reset, parent, false);
        // Attaches manually when asked; a null parent together with true makes addView fail before
        // bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Sixteen lookups are performed in declaration order, each under the previous null check. The
     * first null stops the chain and falls through to the throw at the end.
     */
    public static AccountResetBinding bind(View rootView2) {
        // id records the ID being looked up so the error names exactly the view that was missing,
        // not merely the last one checked successfully.
        int id = R.id.back_listview;
        ImageView backListview2 = (ImageView) rootView2.findViewById(R.id.back_listview);
        if (backListview2 != null) {
            id = R.id.back_listview_layout;
            RelativeLayout backListviewLayout2 = (RelativeLayout) rootView2.findViewById(R.id.back_listview_layout);
            if (backListviewLayout2 != null) {
                id = R.id.bind_button;
                TextView bindButton2 = (TextView) rootView2.findViewById(R.id.bind_button);
                if (bindButton2 != null) {
                    id = R.id.bind_button_layout;
                    LinearLayout bindButtonLayout2 = (LinearLayout) rootView2.findViewById(R.id.bind_button_layout);
                    if (bindButtonLayout2 != null) {
                        id = R.id.email_account;
                        EditText emailAccount2 = (EditText) rootView2.findViewById(R.id.email_account);
                        if (emailAccount2 != null) {
                            id = R.id.email_account_label;
                            TextView emailAccountLabel2 = (TextView) rootView2.findViewById(R.id.email_account_label);
                            if (emailAccountLabel2 != null) {
                                id = R.id.email_code_edit;
                                EditText emailCodeEdit2 = (EditText) rootView2.findViewById(R.id.email_code_edit);
                                if (emailCodeEdit2 != null) {
                                    id = R.id.email_code_icon;
                                    ImageView emailCodeIcon2 = (ImageView) rootView2.findViewById(R.id.email_code_icon);
                                    if (emailCodeIcon2 != null) {
                                        id = R.id.email_code_label;
                                        TextView emailCodeLabel2 = (TextView) rootView2.findViewById(R.id.email_code_label);
                                        if (emailCodeLabel2 != null) {
                                            id = R.id.email_code_layout;
                                            RelativeLayout emailCodeLayout2 = (RelativeLayout) rootView2.findViewById(R.id.email_code_layout);
                                            if (emailCodeLayout2 != null) {
                                                id = R.id.email_content_layout;
                                                LinearLayout emailContentLayout2 = (LinearLayout) rootView2.findViewById(R.id.email_content_layout);
                                                if (emailContentLayout2 != null) {
                                                    id = R.id.email_title;
                                                    TextView emailTitle2 = (TextView) rootView2.findViewById(R.id.email_title);
                                                    if (emailTitle2 != null) {
                                                        id = R.id.email_title_layout;
                                                        RelativeLayout emailTitleLayout2 = (RelativeLayout) rootView2.findViewById(R.id.email_title_layout);
                                                        if (emailTitleLayout2 != null) {
                                                            id = R.id.get_email_code;
                                                            ImageView getEmailCode2 = (ImageView) rootView2.findViewById(R.id.get_email_code);
                                                            if (getEmailCode2 != null) {
                                                                // list_layout and list_layout2 are checked as two
                                                                // separate required views; a layout that has only
                                                                // one of them fails at the second.
                                                                id = R.id.list_layout;
                                                                RelativeLayout listLayout2 = (RelativeLayout) rootView2.findViewById(R.id.list_layout);
                                                                if (listLayout2 != null) {
                                                                    id = R.id.list_layout2;
                                                                    RelativeLayout listLayout22 = (RelativeLayout) rootView2.findViewById(R.id.list_layout2);
                                                                    if (listLayout22 != null) {
                                                                        // Reached only when all sixteen views were found.
                                                                        // The cast of rootView2 throws ClassCastException if
                                                                        // the layout's root is not a LinearLayout.
                                                                        return new AccountResetBinding((LinearLayout) rootView2, backListview2, backListviewLayout2, bindButton2, bindButtonLayout2, emailAccount2, emailAccountLabel2, emailCodeEdit2, emailCodeIcon2, emailCodeLabel2, emailCodeLayout2, emailContentLayout2, emailTitle2, emailTitleLayout2, getEmailCode2, listLayout2, listLayout22);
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
        // If, say, every view through get_email_code exists but list_layout does not, id holds
        // R.id.list_layout, and the message ends with that resource name. getResourceName converts
        // the numeric ID into a readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
