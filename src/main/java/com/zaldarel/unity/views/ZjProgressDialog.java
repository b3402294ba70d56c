/*
 * A progress dialog that back presses and outside taps cannot dismiss. show(desc) replaces the
 * message on each call and then shows the dialog.
 */
package com.zaldarel.unity.views;

import android.app.ProgressDialog;
import android.content.Context;

public class ZjProgressDialog extends ProgressDialog {
    public ZjProgressDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    public void show(String desc) {
        setMessage(desc);
        show();
    }
}
