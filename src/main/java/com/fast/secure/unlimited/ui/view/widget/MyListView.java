/*
 * A ListView subclass that only adds the XML inflation constructor, passing context and attributes
 * straight through.
 */
package com.fast.secure.unlimited.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The server ListView of app_server_list1. */
public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
