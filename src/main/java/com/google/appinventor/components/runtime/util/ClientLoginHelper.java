package com.google.appinventor.components.runtime.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import com.google.appinventor.components.runtime.ClientLoginCallback;
import com.google.appinventor.components.runtime.HttpRequestUtil;
import com.google.appinventor.components.runtime.collect.Lists;
import java.io.IOException;
import java.util.List;

/**
 * Posts forms to a Google service as the Google account that the user chooses, with the account's
 * auth token in the request's header.
 */
public class ClientLoginHelper {
  private final AccountManager accountManager;
  private final AccountChooser accountChooser;
  private final String service;
  private String authToken;

  public ClientLoginHelper(Activity activity, String service, String prompt) {
    this.accountManager = AccountManager.get(activity);
    this.accountChooser = new AccountChooser(activity, prompt);
    this.service = service;
  }

  public static AccountManager accountManager(ClientLoginHelper helper) {
    return helper.accountManager;
  }

  public static String authToken(ClientLoginHelper helper) {
    return helper.authToken;
  }

  public static void setAuthToken(ClientLoginHelper helper, String authToken) {
    helper.authToken = authToken;
  }

  /**
   * The service's auth token for the account the user chooses. Waits: not for the main thread.
   */
  public String getAuthToken() throws IOException {
    try {
      Account account = accountChooser.findAccount();
      if (account == null) {
        throw new IOException("没有选择账户");
      }
      return accountManager.blockingGetAuthToken(account, service, true);
    } catch (InterruptedException | OperationCanceledException | AuthenticatorException e) {
      throw new IOException(e);
    }
  }

  /**
   * Posts the {name, value} fields to url and returns the reply's text, or null when it failed.
   * Waits: not for the main thread.
   */
  public String post(String url, List<String[]> fields) throws IOException {
    if (authToken == null) {
      authToken = getAuthToken();
    }
    String[] result = new String[1];
    List<String[]> header = Lists.newArrayList(
        new String[][] {{"Authorization", "GoogleLogin auth=" + authToken}});
    HttpRequestUtil.postFormData(url, header, fields, new ClientLoginCallback(this, result, url, fields));
    return result[0];
  }
}
