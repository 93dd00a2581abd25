// Stand-in for the release build's renamed appcompat AlertDialog: hands on to android.app.AlertDialog.
package androidx.appcompat.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class b_2 {
    private final AlertDialog dialog;

    private b_2(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }

    public void cancel() {
        dialog.cancel();
    }

    /** The Builder. */
    public static class a_2 {
        private final AlertDialog.Builder builder;

        public a_2(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public void b(CharSequence message) {
            builder.setMessage(message);
        }

        public void a(CharSequence title) {
            builder.setTitle(title);
        }

        public void b(int iconId) {
            builder.setIcon(iconId);
        }

        public void b(View view) {
            builder.setView(view);
        }

        public void a(boolean cancelable) {
            builder.setCancelable(cancelable);
        }

        public void a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
        }

        public void a(DialogInterface.OnCancelListener listener) {
            builder.setOnCancelListener(listener);
        }

        public b_2 b() {
            return new b_2(builder.create());
        }
    }
}
