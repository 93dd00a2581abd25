// Stand-in for appcompat AlertDialog: hands on to android.app.AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Wraps a platform android.app.AlertDialog instead of extending a dialog class as appcompat's
 * AlertDialog does; its Builder setters return void, where appcompat's return the Builder.
 */
public class AlertDialog {
    private final android.app.AlertDialog dialog;

    private AlertDialog(android.app.AlertDialog dialog) {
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

    public static class Builder {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        public void setMessage(CharSequence message) {
            builder.setMessage(message);
        }

        public void setTitle(CharSequence title) {
            builder.setTitle(title);
        }

        public void setIcon(int iconId) {
            builder.setIcon(iconId);
        }

        public void setView(View view) {
            builder.setView(view);
        }

        public void setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
        }

        public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
        }

        public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
            builder.setOnCancelListener(listener);
        }

        public AlertDialog create() {
            return new AlertDialog(builder.create());
        }
    }
}
