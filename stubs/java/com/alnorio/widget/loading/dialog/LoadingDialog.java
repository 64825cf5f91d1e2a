// Stand-in for the LoadingDialog library: a plain dialog that shows the message while a call runs.
package com.alnorio.widget.loading.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class LoadingDialog {

    private static Dialog dialog;

    private final Context context;
    private String message;

    private LoadingDialog(Context context) {
        this.context = context;
    }

    public static LoadingDialog make(Context context) {
        return new LoadingDialog(context);
    }

    public LoadingDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public void show() {
        cancel();
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(48, 48, 48, 48);
        dialog = new Dialog(context);
        dialog.setContentView(text);
        dialog.show();
    }

    public static void cancel() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
