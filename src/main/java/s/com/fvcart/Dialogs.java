package s.com.fvcart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.List;

/**
 * Pickers shared by the screens that ask for a society.
 */
public class Dialogs {
    Context context;

    public Dialogs(Context context) {
        this.context = context;
    }

    /**
     * Shows items as a single-choice list with the entry at index checked marked, and writes the
     * one the user picks into target.
     */
    public void singleSelectDialog(final List<String> items, final EditText target, String title, String checked) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items.toArray(new String[0]), Integer.parseInt(checked), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        target.setText(items.get(which));
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
