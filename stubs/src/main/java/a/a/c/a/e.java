// Stand-in for the support library's alert dialog and its builder (shrunk names a.a.c.a.e, a.a.c.a.e.a_2);
// hands its work on to android.app.AlertDialog.
package a.a.c.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

public class e extends AlertDialog {

    protected e(Context context) {
        super(context);
    }

    public Button b(int whichButton) {
        return getButton(whichButton);
    }

    public static class a_2 {
        private final e dialog;

        public a_2(Context context) {
            dialog = new e(context);
        }

        public a_2 b(View view) {
            dialog.setView(view);
            return this;
        }

        public a_2 b(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public a_2 a(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public e a() {
            return dialog;
        }

        public e c() {
            dialog.show();
            return dialog;
        }
    }
}
