/*
 * Drives the login, registration, session check and logout flows through the real activities under
 * Robolectric. Each test seeds the backend and the UserDataSPUtil session, then checks the screens
 * reached and the state left on the server and in preferences. The tap, type and text helpers act
 * on views by id. tap remembers the last tapped id in a static field, so a second tap on the same
 * view waits past the app's 500 ms double-tap guard. Each test that starts from a stored session
 * calls storeSession before it builds StartActivity, so the start screen's setup finds the
 * session.
 */
package com.rallavan.xubiwatch.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rallavan.xubiwatch.JobTest;
import com.rallavan.xubiwatch.MainActivity;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.StartActivity;
import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.database.model.DeviceModel;
import com.rallavan.xubiwatch.model.LoginModel;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Start with a stored token, register, log in, forced re-login, log out. */
public class AccountJobsTest extends JobTest {

    @Before
    public void permissionsGranted() {
        // granted before, as LoginActivity asks at every start
        shadowOf(app()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
    }

    /** The app from its start without a stored token: the splash, then the login screen. */
    private static LoginActivity openLogin() {
        // No session has been stored here, so the start screen leads to the login screen instead
        // of main.
        Robolectric.buildActivity(StartActivity.class).setup();
        idle(2000); // the splash
        // Returns the LoginActivity that was started, which the caller then drives by view id.
        return follow(LoginActivity.class);
    }

    /**
     * Id of the view tapped last, kept across all tests in the class because it is static. The
     * first tap of a test may therefore pause if it matches the last tap of the previous test.
     */
    private static int lastTapped;

    /** A tap as the user makes it; the app drops a second tap on the same view within 500 ms. */
    private static void tap(Activity a, int id) {
        // A repeat on the same id sleeps 550 ms, just over the 500 ms guard, so the repeat counts
        // as a fresh tap instead of being dropped.
        if (id == lastTapped) {
            try {
                Thread.sleep(550);
            } catch (InterruptedException e) {
                // An interrupt would cut the wait short and the tap could be swallowed, so the
                // test fails here instead of going on.
                throw new AssertionError(e);
            }
        }
        lastTapped = id;
        a.findViewById(id).performClick();
        // A short idle lets the click's handlers and any work they post run before the caller
        // asserts.
        idle(10);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A blood-pressure meter bound to the user on the server. */
    private static JsonObject bindDevice(JsonObject login) {
        // Type 2 is what queryByType(2) reads back in the first test, so the local row there is
        // this meter; its MAC and id are checked against it.
        JsonObject device = new JsonObject();
        device.addProperty("userId", login.get("id").getAsString());
        device.addProperty("mac", "C0:00:00:00:00:01");
        device.addProperty("name", "BP-01");
        device.addProperty("type", 2);
        device.addProperty("status", 1);
        // Returns the inserted row, whose id the first test compares with the id the app stored
        // locally.
        return backend.db.insert("device", device);
    }

    private static void storeSession(JsonObject login) {
        // Passes the server's login JSON through Gson into LoginModel, so the stored session
        // carries the token the server issued.
        UserDataSPUtil.getInstance().setUserData(new Gson().fromJson(login, LoginModel.class));
    }

    @Test
    public void storedTokenFetchesBoundDevicesThenMain() throws Exception {
        JsonObject login = registerAndLogin("13900000001", "pw1");
        JsonObject device = bindDevice(login);
        // The session has to be in place before StartActivity is built, so that the start screen
        // takes the logged-in path.
        storeSession(login);

        Robolectric.buildActivity(StartActivity.class).setup();
        assertNotNull(follow(MainActivity.class));
        // By the time main is shown, the app has written the bound device into its local database.
        DeviceModel stored = AppDataBase.getInstance().deviceDao().queryByType(2);
        assertEquals("C0:00:00:00:00:01", stored.getMac());
        assertEquals(device.get("id").getAsString(), stored.getId());
    }

    @Test
    public void tokenNoLongerValidAtStartGoesToLogin() throws Exception {
        JsonObject login = registerAndLogin("13900000002", "pw2");
        storeSession(login);
        backend.account.login("13900000002", "pw2"); // logged in elsewhere: the stored token is void

        // The second server login has voided the stored token, so the start screen falls back to
        // login and shows the expired-session toast.
        Robolectric.buildActivity(StartActivity.class).setup();
        assertNotNull(follow(LoginActivity.class));
        assertEquals("登录已失效，请重新登录", lastToast());
    }

    @Test
    public void registersWithSmsCode() {
        LoginActivity login = openLogin();
        // Switching to register mode relabels the same submit button, which the next assertion
        // checks.
        tap(login, R.id.ll_register);
        assertEquals("注册", text(login, R.id.tv_login));
        type(login, R.id.et_account, "13900000003");
        tap(login, R.id.tv_send_verify);
        until("the code sent", () -> "发送验证码成功".equals(lastToast()));
        // The send button turns into a countdown label once the code is sent.
        assertTrue(text(login, R.id.tv_send_verify).startsWith("重新获取("));
        // The code is read from the backend's record of sent codes, standing in for the SMS the
        // user would read.
        String code = backend.account.smsCodes.get("13900000003");

        type(login, R.id.et_password, "secret3");
        type(login, R.id.et_verify_code, code);
        tap(login, R.id.tv_login);
        // A successful registration returns the screen to the login tab, which is the signal to
        // check the saved password.
        until("back to the login tab", () -> "登录".equals(text(login, R.id.tv_login)));
        JsonObject user = backend.db.userByMobile("13900000003");
        assertEquals("secret3", user.get("password").getAsString());
    }

    @Test
    public void logsInAndRemembersPassword() throws Exception {
        String code = backend.account.sendCode("13900000004");
        backend.account.register("13900000004", "secret4", code);
        LoginActivity login = openLogin();
        // Remember-password is ticked before logging in, and the checks on the fresh screen at the
        // end depend on it.
        tap(login, R.id.iv_checkbox);
        type(login, R.id.et_account, "13900000004");
        type(login, R.id.et_password, "secret4");
        tap(login, R.id.tv_login);

        assertNotNull(follow(MainActivity.class));
        // The token saved locally must belong to this mobile number on the server.
        String token = UserDataSPUtil.getInstance().getString("SP_TOKEN");
        assertEquals("13900000004", backend.db.userByToken(token).get("mobile").getAsString());

        // A LoginActivity built directly, with no intent, fills in the remembered account and
        // password.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13900000004", text(again, R.id.et_account));
        assertEquals("secret4", text(again, R.id.et_password));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        registerAndLogin("13900000005", "secret5");
        LoginActivity login = openLogin();
        type(login, R.id.et_account, "13900000005");
        type(login, R.id.et_password, "wrong");
        tap(login, R.id.tv_login);
        until("the refusal", () -> "账号或密码错误".equals(lastToast()));
        // Neither a screen is started nor a token stored after the refusal.
        assertNull(nextStarted());
        assertEquals("", UserDataSPUtil.getInstance().getString("SP_TOKEN"));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyCall() {
        LoginActivity login = openLogin();
        // Each refusal is checked right after the tap, without until, because the check happens
        // before any network call.
        tap(login, R.id.tv_login);
        assertEquals("请输入手机号", lastToast());
        type(login, R.id.et_account, "13900000006");
        tap(login, R.id.tv_login);
        assertEquals("请输入密码", lastToast());

        tap(login, R.id.ll_register);
        // The register tab starts with the account field empty, so sending a code is refused until
        // the number is typed again.
        tap(login, R.id.tv_send_verify);
        assertEquals("请输入手机号", lastToast());
        type(login, R.id.et_account, "13900000006");
        type(login, R.id.et_password, "secret6");
        tap(login, R.id.tv_login);
        assertEquals("请输入验证码", lastToast());
        // No SMS code and no user exist for the number, which shows that no request reached the
        // backend.
        assertNull(backend.account.smsCodes.get("13900000006"));
        assertNull(backend.db.userByMobile("13900000006"));
    }

    @Test
    public void tokenVoidedElsewhereForcesReLogin() throws Exception {
        JsonObject login = registerAndLogin("13900000007", "pw7");
        bindDevice(login);
        storeSession(login);
        Robolectric.buildActivity(StartActivity.class).setup();
        // Waiting for the devices to arrive puts the token's voiding after the start screen's own
        // check has passed, so the failure comes later, from main.
        until("the devices fetched", () -> AppDataBase.getInstance().deviceDao().queryByType(2) != null);
        // while the splash shows, the user logs in on another phone
        backend.account.login("13900000007", "pw7");

        // Main opens first, and then the void token sends the user back to login; main is
        // finishing and the local token is cleared.
        MainActivity main = follow(MainActivity.class);
        assertNotNull(follow(LoginActivity.class));
        assertTrue(main.isFinishing());
        assertEquals("", UserDataSPUtil.getInstance().getString("SP_TOKEN"));
    }

    @Test
    public void logsOutFromMineTab() throws Exception {
        MainActivity main = startLoggedIn("13900000008");
        String token = UserDataSPUtil.getInstance().getString("SP_TOKEN");
        // The tab strip is reached by position, not by id: it is the second child of the screen
        // root, and its fifth entry is tapped.
        ViewGroup screen = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) screen.getChildAt(1)).getChildAt(4).performClick(); // the tab strip: 我的
        idle(100);
        tap(main, R.id.tv_login_out);
        // The logout button shows a confirm dialog, whose text is checked before the sure button
        // is tapped.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否退出登录？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_sure).performClick();

        assertNotNull(follow(LoginActivity.class));
        // Logging out voids the token on the server as well, not only in local preferences.
        assertNull(backend.db.userByToken(token));
        assertEquals("", UserDataSPUtil.getInstance().getString("SP_TOKEN"));
    }
}
