/*
 * Drives the app end to end under Robolectric against a MockWebServer, and the API base URL is
 * pointed at that server before each test. Each request gets whatever body answer() last set, so a
 * test sets the reply before the action that sends the request. It then polls with await(), idling
 * the main looper, until the effect shows. start() builds MainActivity and waits until its update
 * answer is stored; tap() and open() act on it, and text() and toast() read the results. The last
 * three tests call HttpUtilsNew.post directly and record the callbacks through Got.
 */
package com.fensazo.mgfy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.fensazo.mgfy.activity.MainActivity;
import com.fensazo.mgfy.base.BaseActivity;
import com.fensazo.mgfy.utils.HttpUtilsNew;
import com.google.gson.JsonSyntaxException;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Rule
    public final MockWebServer server = new MockWebServer();
    /**
     * A new dispatcher is made for each test instance. Nothing is ever enqueued, so a request gets
     * the fail-fast response that answer() sets, or waits if none is set.
     */
    private final QueueDispatcher backend = new QueueDispatcher();
    private ActivityController<MainActivity> main;

    @Before
    public void pointAppAtServer() {
        server.setDispatcher(backend);
        // url("/") ends in a slash, so MainActivity.API + "update" reaches the path /update.
        MainActivity.API = server.url("/").toString();
    }

    private void answer(String body) {
        // This replaces the reply for all later requests, not just the next one: after answer(x),
        // an update request and a login request both get x.
        backend.setFailFast(new MockResponse().setBody(body));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Each round checks first, then sleeps 10 ms and runs due main-looper tasks so that posted
        // callbacks can run. The loop fails after 500 rounds, roughly 5 s.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertFalse("timed out", i == 500);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private MainActivity start(String shareUrl, String swt) throws InterruptedException {
        // swt is spliced in as raw JSON, so callers pass null, [] or an array literal.
        answer("{\"share_url\":\"" + shareUrl + "\",\"swt\":" + swt + ",\"contract\":{\"num\":\"800123456\"}}");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The stored share_url changes only once the update answer is saved, so this waits for
        // that. If it already equals shareUrl from an earlier start, the wait ends at once.
        await(() -> shareUrl.equals(DataSaveUtils.getInstance().getUpdate().getShare_url()));
        return main.get();
    }

    private Intent tap(int id) {
        main.get().findViewById(id).performClick();
        // Returns null when the click starts no activity; each call also consumes the intent it
        // returns.
        return shadowOf(main.get()).getNextStartedActivity();
    }

    private Activity open(int row) throws Exception {
        Intent intent = tap(row);
        // Main is paused as if covered by the new screen, so that a later main.resume() is a valid
        // lifecycle step.
        main.pause();
        // This needs an explicit intent; getComponent() is null for a chooser or a data-only
        // intent.
        Class<?> screen = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
    }

    private static String text(Activity activity, int... ids) {
        String text = "";
        for (int id : ids) {
            // Each text is followed by a space and the end is trimmed, so labels A and B give "A
            // B".
            text += ((TextView) activity.findViewById(id)).getText() + " ";
        }
        return text.trim();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The README's start: -Dapi points it at the stand-in backend. */
    @Test
    public void startShowsMeScreenAndKeepsUpdateData() throws Exception {
        // Without -Dapi, the mock server URL set in pointAppAtServer stays in place.
        MainActivity.API = System.getProperty("api", MainActivity.API);
        assertEquals("未登录 立即登录", text(start("https://example.com/mgfy", "[]"), R.id.denglu, R.id.dianjidenglu));
    }

    @Test
    public void loginShowsPhoneAndCancelAccountClearsIt() throws Exception {
        start("u", null);
        // While logged out, the cancel-account row starts nothing and only shows a toast.
        assertNull(tap(R.id.zhuxiao));
        assertEquals("账号未登录", toast());
        Activity login = open(R.id.dianjidenglu);
        // Clicking with both fields empty only shows the input toast.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号和验证码", toast());
        answer("{\"issucc\":false,\"msg\":\"验证码错误\"}");
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((TextView) login.findViewById(R.id.et_code)).setText("1234");
        login.findViewById(R.id.btn_login).performClick();
        await(() -> "验证码错误".equals(toast()));
        // There have been two requests so far: the update from start() and the refused login. The
        // empty-field click sent none.
        assertEquals(2, server.getRequestCount());
        // From here on, every request, including later ones, gets this success body.
        answer("{\"issucc\":true,\"data\":{\"user_id\":\"13800000000\"}}");
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        // After resume, the Me screen is expected to show the stored phone number and a logout
        // label.
        main.resume();
        assertEquals("13800000000 退出登录", text(main.get(), R.id.denglu, R.id.dianjidenglu));
        // Once logged in, the login row starts no screen, and the label returns to the logged-out
        // text.
        assertNull(tap(R.id.dianjidenglu));
        assertEquals("未登录", text(main.get(), R.id.denglu));
        // The same login activity object logs back in, so that the cancel-account row has a user
        // to act on.
        login.findViewById(R.id.btn_login).performClick();
        await(() -> !SpUtils.getInstance().getString(BaseActivity.USER_NAME).isEmpty());
        // Confirming on LogoutActivity clears the login, and the resumed Me screen shows logged
        // out again.
        open(R.id.zhuxiao).findViewById(R.id.btn_confirm).performClick();
        main.resume();
        assertEquals("未登录", text(main.get(), R.id.denglu));
    }

    @Test
    public void shareRowFollowsSwitchAndUrlAndSharesIt() throws Exception {
        // start() is called twice. The first activity is built before its update answer is stored
        // and the second after it, so only the second starts with that data; the loop repeats this
        // for each case.
        start("u", null);
        assertEquals(View.VISIBLE, start("u", null).findViewById(R.id.setting_fx).getVisibility());
        Intent chooser = tap(R.id.setting_fx);
        // The chooser wraps the send intent, whose EXTRA_TEXT is expected to be the stored
        // share_url.
        assertEquals("u", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        for (String url : new String[]{"u2", ""}) {
            // Worked cases: URL u2 with the switch's val1 at 0, then an empty URL with val1 at 1.
            // The row is expected hidden in both, so either a 0 switch or an empty URL hides it.
            String swt = "[{\"code\":\"S2741250\",\"val1\":" + (url.isEmpty() ? 1 : 0) + "}]";
            start(url, swt);
            assertEquals(View.GONE, start(url, swt).findViewById(R.id.setting_fx).getVisibility());
        }
    }

    @Test
    public void customerServiceOpensQqOrSaysNotInstalled() throws Exception {
        start("u", null);
        // Without activity checks, the view intent is simply recorded; its URI carries
        // contract.num from the update answer.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800123456", tap(R.id.setting_kf).getDataString());
        // From now on, startActivity fails for intents that nothing resolves, as on a device
        // without the chat app, and the app is expected to show the not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(R.id.setting_kf);
        assertEquals("未安装QQ", toast());
    }

    @Test
    public void feedbackListsWhatWasSent() throws Exception {
        start("u", null);
        Activity feedback = open(R.id.setting_fk);
        // The empty third entry is refused with a toast and must not be stored.
        for (String text : new String[]{"第一条", "第二条", ""}) {
            ((TextView) feedback.findViewById(R.id.et_feedback)).setText(text);
            feedback.findViewById(R.id.btn_send).performClick();
        }
        assertEquals("请输入反馈内容", toast());
        // A fresh FeedbackListActivity reads the list back from preferences: two items, in the
        // order they were sent.
        main.resume();
        ListView list = open(R.id.setting_fk).findViewById(R.id.lv_feedback);
        assertEquals(2, list.getCount());
        assertEquals("第二条", list.getItemAtPosition(1));
    }

    @Test
    public void updateCheckDisclaimerAndAbout() throws Exception {
        start("u", null);
        tap(R.id.setting_gx);
        // With the update answer from start(), the check is expected to report the app as current.
        assertEquals("当前已是最新版本", toast());
        tap(R.id.setting_mz);
        // The disclaimer opens as a dialog, and its acknowledge button must dismiss it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.wozhidaole).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("mgfy 版本 1.0", text(open(R.id.setting_gy), R.id.tv_name, R.id.tv_version));
    }

    @Test
    public void agreementsShowTitleAndLoadPage() throws Exception {
        start("u", null);
        for (int row : new int[]{R.id.setting_xy, R.id.setting_ys}) {
            // open() paused main on the previous turn, so main is resumed before the next tap.
            main.resume();
            Activity page = open(row);
            String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
            // Each row is paired with its title and asset page: xy with the user agreement and ys
            // with the privacy policy.
            assertEquals(row == R.id.setting_xy ? "用户协议" + MainActivity.XY_USER : "隐私政策" + MainActivity.XY_POLICY,
                    text(page, R.id.tv_title) + url);
        }
    }

    /**
     * Inner callback that records one line per call: "off main " if it runs off the main looper,
     * then the event, then the user id stored at that moment. So "success u1" means onSuccess ran
     * on the main thread after u1 was stored. It is used as an anonymous subclass such as new
     * Got<String>() {}, whose generic superclass names T; a plain new Got<String>() would leave
     * only the type variable there.
     */
    class Got<T> extends BaseCallback<T> {
        /**
         * Null until a callback fires; post() polls for that.
         */
        String got;

        void got(String what) {
            got = (Looper.myLooper() == Looper.getMainLooper() ? "" : "off main ") + what + " "
                    + SpUtils.getInstance().getString(BaseActivity.USER_NAME);
        }

        @Override
        public void onFailure(Request request, Exception e) {
            got("failure");
        }

        @Override
        public void onSuccess(Response response, T t) {
            got("success");
        }

        @Override
        public void onError(Response response, int code, Exception e) {
            got("error " + code + " " + (e instanceof JsonSyntaxException));
        }
    }

    /**
     * Sends only username. The type is both appended to the URL and passed as the post's type
     * argument, and the method then waits for any callback.
     */
    private <T> Got<T> post(String type, Got<T> callback) throws InterruptedException {
        HttpUtilsNew.getInstance().post(MainActivity.API + type, Map.of("username", "u"), callback, type);
        await(() -> callback.got != null);
        return callback;
    }

    private String post(String type, String body) throws InterruptedException {
        answer(body);
        return post(type, new Got<String>() {}).got;
    }

    @Test
    public void postSendsOnlyAccountFieldsWithHeadersAfterOnRequestBefore() throws Exception {
        Got<String> callback = new Got<String>() {
            @Override
            public void onRequestBefore() {
                // Records the request count when onRequestBefore runs; 0 means it ran before the
                // server saw the request.
                got = "before " + server.getRequestCount();
            }
        };
        // No answer is set, so the dispatcher holds the request without replying, and got keeps
        // what onRequestBefore wrote.
        HttpUtilsNew.getInstance().post(MainActivity.API, Map.of("username", "u", "password", "p", "app", "a", "x", "x"), callback, "x");
        RecordedRequest request = server.takeRequest();
        assertEquals("before 0", callback.got);
        // Checks that the method is POST, that the client app id header is sent and that the debug
        // flag is 1.
        assertEquals("POST YOUR_CLIENT_APP_ID 1", request.getMethod() + " " + request.getHeader("Client-AppId") + " " + request.getHeader("Client-Debug"));
        // Only username, password and app are expected in the JSON body, in that order; the extra
        // x key is dropped.
        assertEquals("{\"username\":\"u\",\"password\":\"p\",\"app\":\"a\"}", request.getBody().readUtf8());
    }

    @Test
    public void loginOssAndStateAnswersAreStoredBeforeCallback() throws Exception {
        String ok = "{\"issucc\":true,\"data\":{\"user_id\":\"u1\"}}";
        // Login-type answers are expected to be stored before onSuccess runs, hence u1 in the
        // line.
        assertEquals("success u1", post("pub_user_login", ok));
        assertEquals("success u1", post("sms.statelogin", ok));
        // A refused pub_user_login still reaches onSuccess but leaves u1 stored.
        assertEquals("success u1", post("pub_user_login", "{\"issucc\":false,\"data\":{\"user_id\":\"u2\"}}"));
        // An empty state answer reaches onSuccess and leaves no user id, which is why the later
        // lines end in a bare space.
        assertEquals("success ", post("sms.statelogin", "{}"));
        post("get_ali_oss", "{\"issucc\":true,\"data\":\"oss\"}");
        assertEquals("oss", SpUtils.getInstance().getString("ali_oss_param"));
        // An empty OSS answer still reaches onSuccess.
        assertEquals("success ", post("get_ali_oss", "{}"));
    }

    @Test
    public void badAnswersGoToOnErrorAndNoConnectionToOnFailure() throws Exception {
        answer("not json");
        // Unparsable JSON for a ResultBean reaches onError with HTTP 200 and a
        // JsonSyntaxException.
        assertEquals("error 200 true ", post("x", new Got<ResultBean>() {}).got);
        backend.setFailFast(new MockResponse().setResponseCode(500));
        // A 500 reaches onError with that code and with no JsonSyntaxException.
        assertEquals("error 500 false ", post("x", new Got<String>() {}).got);
        server.shutdown();
        // With the server shut down, no connection is made, so onFailure runs.
        assertEquals("failure ", post("x", new Got<String>() {}).got);
    }
}
