/*
 * Shows a single-choice account picker built from the chooser's account names on the owner's
 * activity. The same chooser object serves as both the cancel listener and the item click
 * listener, so it receives every outcome of the dialog.
 */
package com.google.appinventor.components.runtime;

import android.text.Html;
import android.util.Log;

import com.google.appinventor.components.runtime.util.AccountChooser;

public class AccountChooserDialogTask implements Runnable{
    /**
     * Supplies the owner, the item labels and both dialog listeners.
     */
    final AccountChooser.AccountSelector chooser;

    public AccountChooserDialogTask(AccountChooser.AccountSelector chooser) {
        this.chooser = chooser;
    }

    @Override
    public void run() {
        // A checked item of -1 means no entry starts selected. The title string is parsed as HTML
        // before it is shown.
        Notifier.alertDialogBuilder(
                AccountChooser.getActivity(chooser.owner))
                .setTitle(Html.fromHtml(AccountChooser.getTitle(chooser.owner)))
                .setOnCancelListener(chooser)
                .setSingleChoiceItems(AccountChooser.AccountSelector.accountNames(chooser), -1, chooser)
                .show();
        Log.i("AccountChooser", "Dialog showing!");
    }
}
