/*
 * Runs QQConnect sign-in and requests, and ClientLoginHelper's signed-in post, against a loopback
 * HttpServer that requests reach through the proxy set in setUp. The server records each request's
 * URI, Authorization header and body in received. It answers 401 to the token STALE, 200 with a
 * nickname for user/get_user_info, 200 for /post, and 500 for anything else. Results come back
 * asynchronously, so each test polls with waitFor on form.events or a shared array before
 * asserting.
 */
package com.google.appinventor.components.runtime;

import static com.google.appinventor.components.runtime.LoopbackSupport.reply;
import static com.google.appinventor.components.runtime.LoopbackSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.os.Looper;
import com.google.appinventor.components.runtime.util.ClientLoginHelper;
import com.google.appinventor.components.runtime.util.YailList;
import com.sun.net.httpserver.HttpServer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * QQ sign-in through the SDK's stand-in, and choosing a Google account for a signed-in post; the
 * open platform and the Google service are a server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
  /**
   * Written by the server's handler thread and read by the test thread, hence the copy-on-write
   * list.
   */
  private final List<String> received = new CopyOnWriteArrayList<>();
  private HttpServer server;
  private RecordingForm form;

  @Before
  public void setUp() throws Exception {
    server = LoopbackSupport.serve(exchange -> {
      String auth = exchange.getRequestHeaders().getFirst("Authorization");
      received.add(exchange.getRequestURI() + " " + auth + " "
          + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
      boolean userInfo = exchange.getRequestURI().getPath().endsWith("/user/get_user_info");
      // The 401 check comes first, so a stale token is refused even on /post. For example, a post
      // to /post with auth=STALE gets 401, while the same post with auth=TOKEN-B gets 200 and
      // {"ok":true}.
      reply(exchange, "GoogleLogin auth=STALE".equals(auth) ? 401
          : userInfo || exchange.getRequestURI().getPath().equals("/post") ? 200 : 500,
          "application/json", userInfo ? "{\"ret\":0,\"nickname\":\"小明\"}" : "{\"ok\":true}");
    });
    // Points the proxy at the server's port; tearDown clears it again so that later tests do not
    // inherit it.
    LoopbackSupport.useProxy(server.getAddress().getPort());
    form = Robolectric.buildActivity(RecordingForm.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @After
  public void tearDown() {
    server.stop(0);
    LoopbackSupport.clearProxy();
  }

  @Test
  public void qqSignInAndRequestsReachTheirEvents() throws Exception {
    QQConnect qq = new QQConnect(form);
    form.handle(qq, "QQ1", "LoginSucceed", "RequestAsyncSucceed", "RequestAsyncError");
    qq.AppId("101000001");
    qq.Login();
    // Login finishes without user input and fires LoginSucceed with the open id as its first
    // argument.
    waitFor(() -> form.events.size() == 1);
    assertEquals(qq.OpenId(), form.eventArgs.get(0)[0]);
    assertTrue(qq.LoggedIn());

    // A GET with no parameters; the recorded URI shows that the component adds the openid to the
    // query.
    qq.RequestAsync(1, "user/get_user_info", YailList.makeEmptyList(), "GET");
    waitFor(() -> form.events.size() == 2);
    assertEquals("QQ1.RequestAsyncSucceed [1, {\"ret\":0,\"nickname\":\"小明\"}]", form.events.get(1));
    assertTrue(received.get(0), received.get(0).contains("openid=" + qq.OpenId()));

    // The one parameter pair is encoded as UTF-8, so 标题 goes out as %E6%A0%87%E9%A2%98. The server
    // answers 500 because share/add_share is neither the user-info path nor /post, and this
    // surfaces as RequestAsyncError for request id 2.
    qq.RequestAsync(2, "share/add_share", YailList.makeList(new Object[] {YailList.makeList(new Object[] {"title", "标题"})}), "POST");
    waitFor(() -> form.events.size() == 3);
    assertEquals("QQ1.RequestAsyncError [2, HttpStatusException, http status code error:500]", form.events.get(2));
    assertTrue(received.get(1), received.get(1).contains("title=%E6%A0%87%E9%A2%98"));
  }

  @Test
  public void aRefusedTokenIsRenewedAndThePostResent() throws Exception {
    AccountManager accounts = AccountManager.get(form);
    Account first = new Account("a@gmail.com", "com.google");
    Account second = new Account("b@gmail.com", "com.google");
    shadowOf(accounts).addAccount(first);
    shadowOf(accounts).addAccount(second);
    // Only the second account has a token for this service, so picking item 1 in the chooser
    // yields TOKEN-B.
    accounts.setAuthToken(second, "fusiontables", "TOKEN-B");
    ClientLoginHelper helper = new ClientLoginHelper(form, "fusiontables", "选择<b>账户</b>");
    // Seeds the helper with the token the server refuses, so the first post gets 401.
    ClientLoginHelper.setAuthToken(helper, "STALE");
    String[] answer = new String[1];
    // post runs off the test thread because the test thread must click the chooser while post is
    // in progress. Any exception is turned into text so that the waitFor below still ends.
    new Thread(() -> {
      try {
        answer[0] = helper.post("http://www.google.com/post", Collections.singletonList(new String[] {"q", "1"}));
      } catch (Exception e) {
        answer[0] = e.toString();
      }
    }).start();

    waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // The title is rendered from the HTML given to the helper, so its text carries no tags.
    assertEquals("选择账户", shadowOf(dialog).getTitle().toString());
    shadowOf(dialog).clickOnItem(1);
    waitFor(() -> answer[0] != null);
    assertEquals("{\"ok\":true}", answer[0]);
    // Exactly two requests: the refused STALE post and the resent one with the new token, both
    // with the body q=1.
    assertEquals(Arrays.asList("http://www.google.com/post GoogleLogin auth=STALE q=1",
        "http://www.google.com/post GoogleLogin auth=TOKEN-B q=1"), received);
    // The new token must not appear in any log message.
    assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("TOKEN-B")));
  }
}
