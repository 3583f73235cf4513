package com.rallavan.xubiwatch.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pridevex.base.utils.AppDataSPUtil;
import com.rallavan.chat.database.ChatDataBase;
import com.rallavan.chat.database.entity.DBChatMsgEntity;
import com.rallavan.xubiwatch.JobTest;
import com.rallavan.xubiwatch.MainActivity;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.StartActivity;
import com.rallavan.xubiwatch.model.LoginModel;
import com.rallavan.xubiwatch.ui.mine.activity.PermissionSettingActivity;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.database.model.HealthTipModel;
import com.rallavan.xubiwatch.ui.home.activity.HealthTipListActivity;
import com.rallavan.xubiwatch.ui.home.activity.WebActivity;
import android.webkit.WebView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import com.rallavan.xubiwatch.ble.manager.XBleManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs of the main screen and its home tab, each from the app's start against the backend stand-in. */
public class HomeJobsTest extends JobTest {

    /** Robolectric makes a new Application per test in the same class loader; XBleManager.init refuses a second
     *  init of its singleton, so the next test starts from a fresh one, as a new process would. */
    @BeforeClass
    @AfterClass
    public static void freshSingletons() throws Exception {
        java.lang.reflect.Field f = XBleManager.class.getDeclaredField("manager");
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void afterEach() throws Exception {
        freshSingletons();
    }

    /** Registers and logs in a user, lets the test change things first, then runs the app to MainActivity. */
    static MainActivity start(String mobile, java.util.function.Consumer<JsonObject> before) throws Exception {
        JsonObject login = registerAndLogin(mobile, "pw" + mobile);
        UserDataSPUtil.getInstance().setUserData(new Gson().fromJson(login, LoginModel.class));
        before.accept(login);
        Robolectric.buildActivity(StartActivity.class).setup();
        return follow(MainActivity.class);
    }

    /** The dialog shown last, if it is still showing. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle(100);
    }

    /** The main screen's tab bar (the home tab holds another view with its id). */
    static ViewGroup tabs(MainActivity main) {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
    }

    static void tab(MainActivity main, int index) {
        tabs(main).getChildAt(index).performClick();
        idle(100);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void sessionStartRefreshesUserAsksBatteryOptimisationAndOpensSocket() throws Exception {
        MainActivity main = start("13900000401", login -> {
            backend.db.table("user").get(login.get("id").getAsString()).addProperty("nickName", "新昵称");
            DBChatMsgEntity msg = new DBChatMsgEntity();
            msg.setLoginJidName(login.get("imId").getAsString());
            msg.setOtherJidName("u1");
            msg.setDirection(1);
            msg.setIsRead(0);
            ChatDataBase.getInstance().dbChatMsgDao().insert(msg);
        });
        String id = UserDataSPUtil.getInstance().getString("SP_ID");
        until("cached user refreshed", () -> "新昵称".equals(UserDataSPUtil.getInstance().getString("SP_NICK_NAME")));
        until("socket open", () -> backend.online(id));
        View chatTip = tabs(main).getChildAt(2).findViewById(R.id.tv_tip);
        until("unread badge", () -> chatTip.getVisibility() == View.VISIBLE);

        Dialog prompt = dialog();
        assertEquals("为更好的提供即时通讯、蓝牙服务，需要完成权限优化", text(prompt.getWindow().getDecorView(), R.id.tv_content));
        tap(prompt, R.id.tv_cancel);
        assertFalse(AppDataSPUtil.getInstance().getBoolean("SP_APPLY_PERMISSION", true));
        assertEquals("您已拒绝，可在“我的-权限设置”重新优化", lastToast());
    }

    /** The home tab's fragment. */
    static TabHomeFragment home(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabHomeFragment) return (TabHomeFragment) f;
        }
        throw new AssertionError("no home tab");
    }

    static void clear(String... tables) {
        for (String t : tables) backend.db.table(t).clear();
    }

    static List<String> tipTitles() {
        List<String> out = new ArrayList<>();
        for (HealthTipModel t : AppDataBase.getInstance().healthTipDao().queryAll()) out.add(t.getTipsTitle());
        return out;
    }

    @Test
    public void homeShowsBannersAndTipsCachedInRoomAndReplacesThemOnRefresh() throws Exception {
        clear("banner", "tip");
        backend.home.addBanner("", backend.url() + "/h5/tips/1");
        backend.home.addTip("多喝水", "饮食", "每天八杯水");
        TabHomeFragment home = home(start("13900000701", l -> { }));
        until("banners and tips cached", () -> AppDataBase.getInstance().bannerDao().queryAll().size() == 1
                && tipTitles().equals(List.of("多喝水")));
        assertEquals(View.VISIBLE, home.mBanner.getVisibility());
        assertEquals("多喝水", ((TextView) home.mTvHealthTip.getCurrentView()).getText().toString());

        JsonObject newer = backend.home.addBanner("", backend.url() + "/h5/tips/2");
        backend.home.addTip("早睡早起", "睡眠", "十一点前入睡");
        pull(home.mRefreshLayout);
        until("caches replaced", () -> tipTitles().equals(List.of("早睡早起", "多喝水"))
                && AppDataBase.getInstance().bannerDao().queryAll().size() == 2);
        assertEquals(newer.get("linkValue").getAsString(), AppDataBase.getInstance().bannerDao().queryAll().get(1).getLinkValue());

        idle(1500);
        backend.home.failNext("/app/banner/list", "服务器繁忙");
        pull(home.mRefreshLayout);
        until("error shown", () -> "服务器繁忙".equals(lastToast()));
        assertEquals(2, AppDataBase.getInstance().bannerDao().queryAll().size());
    }

    @Test
    public void bannerOpensWebPageWhoseBridgeGivesTokenAndCloses() throws Exception {
        clear("banner");
        String link = backend.url() + "/h5/tips/" + backend.home.addTip("少盐少油", "饮食", "每天盐不超过五克").get("id").getAsString();
        backend.home.addBanner("", link);
        TabHomeFragment home = home(start("13900000801", l -> { }));
        until("banner shown", () -> home.mBanner.getVisibility() == View.VISIBLE);
        clickFirst(home.mBanner, ImageView.class);
        WebActivity web = follow(WebActivity.class);
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(link, shadowOf(view).getLastLoadedUrl());

        MyJavascriptInterface bridge = (MyJavascriptInterface) shadowOf(view).getJavascriptInterface("android");
        bridge.jsBridge("getToken");
        idle(100);
        assertEquals("javascript:getToken('" + UserDataSPUtil.getInstance().getString("SP_TOKEN") + "')",
                shadowOf(view).getLastEvaluatedJavascript());
        bridge.jsBridge("close");
        idle(100);
        assertTrue(web.isFinishing());
    }

    /** The user pulls the view down from its top, as to refresh. */
    static void pull(View v) {
        drag(v, 20, 800);
    }

    /** A vertical drag across the view, from one y to another. */
    static void drag(View v, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        int step = toY > fromY ? 40 : -40;
        for (int y = fromY + step, k = 1; step > 0 ? y <= toY : y >= toY; y += step, k++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 16L * k, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, toY, 0));
        idle(500);
    }

    /** Clicks the first view of the type found under the root. */
    static boolean clickFirst(View root, Class<? extends View> type) {
        if (type.isInstance(root) && root.hasOnClickListeners()) return root.performClick();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickFirst(((ViewGroup) root).getChildAt(i), type)) return true;
            }
        }
        return false;
    }

    @Test
    public void healthTipListPagesAndOpensATipAfterAFailedFirstLoad() throws Exception {
        clear("tip");
        for (int i = 1; i <= 12; i++) backend.home.addTip("贴士" + i, "话题", "内容" + i);
        TabHomeFragment home = home(start("13900000901", l -> { }));
        backend.home.failNext("/app/tips/list", "服务器繁忙");
        home.mLlHealthTip.performClick();
        HealthTipListActivity list = follow(HealthTipListActivity.class);
        until("error shown", () -> "服务器繁忙".equals(lastToast()));
        assertEquals("加载失败，请重试", text(list.getWindow().getDecorView(), R.id.tv_empty));

        RecyclerView rows = list.findViewById(R.id.recycler_view);
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh_layout);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        pull(refresh);
        until("first page", () -> adapter.getData().size() == 10);
        assertEquals("贴士12", ((HealthTipModel) adapter.getData().get(0)).getTipsTitle());
        rows.scrollToPosition(9);
        idle(100);
        drag(refresh, 380, 20);
        until("second page", () -> adapter.getData().size() == 12);

        rows.scrollToPosition(0);
        idle(100);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        HealthTipModel first = (HealthTipModel) adapter.getData().get(0);
        WebView view = follow(WebActivity.class).findViewById(R.id.web_view);
        assertEquals(backend.url() + "/h5/tips/" + first.getId(), shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void littleDoctorOpensQuestionnaireAndAnEmptyPathIsToldOf() throws Exception {
        TabHomeFragment home = home(start("13900001001", l -> { }));
        home.findViewById(R.id.ll_littleDoctor).performClick();
        WebView view = follow(WebActivity.class).findViewById(R.id.web_view);
        List<JsonObject> published = new ArrayList<>(backend.db.table("questionnaire").values());
        assertEquals(backend.url() + "/h5/survey/" + published.get(published.size() - 1).get("id").getAsString(),
                shadowOf(view).getLastLoadedUrl());

        clear("questionnaire");
        try {
            idle(1000);
            home.findViewById(R.id.ll_littleDoctor).performClick();
            until("empty path told", () -> "获取路径为空!!".equals(lastToast()));
        } finally {
            for (JsonObject q : published) backend.db.table("questionnaire").put(q.get("id").getAsString(), q);
        }
    }
}
