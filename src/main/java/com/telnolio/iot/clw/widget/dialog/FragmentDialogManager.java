/*
 * Keeps a static list of dialogs so that closeAll can dismiss every registered one at once;
 * callers add and remove the entries themselves.
 */
package com.telnolio.iot.clw.widget.dialog;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentDialogManager {

    private static final List<DialogFragment> dialogs = new ArrayList<>();

    public static void addDialog(DialogFragment dialogFragment) {
        dialogs.add(dialogFragment);
    }

    public static void closeAll() {
        for (DialogFragment dialog : dialogs) {
            if (dialog != null) {
                // closeAll dismisses but does not remove entries, so removeDialog is still needed
                // to drop them.
                dialog.dismiss();
            }
        }
    }

    public static void removeDialog(DialogFragment dialogFragment) {
        dialogs.remove(dialogFragment);
    }


}
