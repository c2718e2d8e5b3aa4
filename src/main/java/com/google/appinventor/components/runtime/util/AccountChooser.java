package com.google.appinventor.components.runtime.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.DialogInterface;
import com.google.appinventor.components.runtime.AccountChooserDialogTask;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Lets the user choose one of the device's Google accounts in a dialog.
 */
public class AccountChooser {
  private static final String ACCOUNT_TYPE = "com.google";

  private final Activity activity;
  private final String title;

  public AccountChooser(Activity activity, String title) {
    this.activity = activity;
    this.title = title;
  }

  public static Activity getActivity(AccountChooser chooser) {
    return chooser.activity;
  }

  public static String getTitle(AccountChooser chooser) {
    return chooser.title;
  }

  /**
   * The account the user chooses (the only one, without asking, when there is one); null when
   * there is none or the dialog is cancelled. Waits for the choice: not for the main thread.
   */
  public Account findAccount() throws InterruptedException {
    Account[] accounts = AccountManager.get(activity).getAccountsByType(ACCOUNT_TYPE);
    if (accounts.length < 2) {
      return accounts.length == 0 ? null : accounts[0];
    }
    AccountSelector selector = new AccountSelector(this, accounts);
    activity.runOnUiThread(new AccountChooserDialogTask(selector));
    return selector.waitForChoice();
  }

  /**
   * The dialog's listener: it hands the chosen account, or none, to the waiting thread.
   */
  public static class AccountSelector implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    private static final Account NONE = new Account("-", ACCOUNT_TYPE);

    public final AccountChooser owner;
    private final Account[] accounts;
    private final BlockingQueue<Account> choice = new ArrayBlockingQueue<>(1);

    AccountSelector(AccountChooser owner, Account[] accounts) {
      this.owner = owner;
      this.accounts = accounts;
    }

    public static String[] accountNames(AccountSelector selector) {
      String[] names = new String[selector.accounts.length];
      for (int i = 0; i < names.length; i++) {
        names[i] = selector.accounts[i].name;
      }
      return names;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      choice.offer(accounts[which]);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
      choice.offer(NONE);
    }

    Account waitForChoice() throws InterruptedException {
      Account account = choice.take();
      return account == NONE ? null : account;
    }
  }
}
