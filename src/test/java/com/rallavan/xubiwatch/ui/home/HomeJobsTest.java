/*
 * Runs the main screen and its home tab from a real app start. start registers and logs a user in
 * and stores the login where the app reads it. It lets the test change server tables, then
 * launches StartActivity and follows it to MainActivity. The tests drive taps, pulls and server
 * pushes, and wait with until for caches, toasts, dialogs and started screens. bind and reading
 * write the rows the device cards and the history screens read; HistoryJobsTest imports them along
 * with start, dialog, home and card. Two tests tidy up the server tables they change in finally
 * blocks.
 */
package com.rallavan.xubiwatch.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pridevex.base.utils.AppDataSPUtil;
import com.rallavan.chat.database.ChatDataBase;
import com.rallavan.chat.database.entity.DBChatMsgEntity;
import com.rallavan.xubiwatch.JobTest;
import com.rallavan.xubiwatch.MainActivity;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.StartActivity;
import com.rallavan.xubiwatch.code.doctor.MyDoctorAndNurse;
import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.database.model.HealthTipModel;
import com.rallavan.xubiwatch.http.socket.SocketMessageManager;
import com.rallavan.xubiwatch.http.socket.WebSocket;
import com.rallavan.xubiwatch.model.LoginModel;
import com.rallavan.xubiwatch.ui.chat.activity.FriendActivity;
import com.rallavan.xubiwatch.ui.chat.activity.NewFriendActivity;
import com.rallavan.xubiwatch.ui.home.activity.HealthTipListActivity;
import com.rallavan.xubiwatch.ui.home.activity.HistoryDataPressureStatActivity;
import com.rallavan.xubiwatch.ui.home.activity.WebActivity;
import com.rallavan.xubiwatch.ui.mine.activity.AppInfoActivity;
import com.rallavan.xubiwatch.ui.mine.activity.PermissionSettingActivity;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the main screen and its home tab, each from the app's start against the backend stand-in. */
public class HomeJobsTest extends JobTest {

    /** Registers and logs in a user, lets the test change things first, then runs the app to MainActivity. */
    static MainActivity start(String mobile, java.util.function.Consumer<JsonObject> before) throws Exception {
        // Each test passes its own mobile, so its user, devices and readings stay apart from other
        // tests'.
        JsonObject login = registerAndLogin(mobile, "pw" + mobile);
        // Saving the login first makes the app start as this user and go on to MainActivity.
        UserDataSPUtil.getInstance().setUserData(new Gson().fromJson(login, LoginModel.class));
        // Runs before the app starts, so the app's first requests already see the test's server
        // changes.
        before.accept(login);
        Robolectric.buildActivity(StartActivity.class).setup();
        return follow(MainActivity.class);
    }

    /** The dialog shown last, if it is still showing. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog is kept after it is dismissed; the isShowing check turns a closed one
        // into null, which tests assert on.
        return d != null && d.isShowing() ? d : null;
    }

    static void tap(Dialog d, int id) {
        // Clicks through the view's listener directly, with no touch events.
        d.findViewById(id).performClick();
        idle(100);
    }

    /** The main screen's tab bar (the home tab holds another view with its id). */
    static ViewGroup tabs(MainActivity main) {
        // Walks the layout by index, to the second child of the content view's first child; a
        // lookup by id could match the home tab's view that has the same id.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
    }

    /** Whether the view is drawn, all of it, within the bar as the screen shows them. */
    public static boolean drawnIn(View bar, View view) {
        Rect barRect = new Rect(), viewRect = new Rect();
        // getGlobalVisibleRect gives only the visible part in screen coordinates, so a rect of
        // full size means nothing is clipped, and containment means the view lies inside the bar.
        return bar.getGlobalVisibleRect(barRect) && view.getGlobalVisibleRect(viewRect)
                && viewRect.width() == view.getWidth() && viewRect.height() == view.getHeight() && barRect.contains(viewRect);
    }

    static void tab(MainActivity main, int index) {
        // As the tests use them: index 2 is the chat tab and index 4 the mine tab.
        tabs(main).getChildAt(index).performClick();
        idle(100);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void sessionStartRefreshesUserAsksBatteryOptimisationAndOpensSocket() throws Exception {
        MainActivity main = start("13900000401", login -> {
            // The nickname changes on the server after login, so only a refresh at start brings it
            // into the cached user.
            backend.db.table("user").get(login.get("id").getAsString()).addProperty("nickName", "新昵称");
            DBChatMsgEntity msg = new DBChatMsgEntity();
            // A message stored unread for this user's chat id, which raises the chat tab's badge.
            msg.setLoginJidName(login.get("imId").getAsString());
            msg.setOtherJidName("u1");
            msg.setDirection(1);
            msg.setIsRead(0);
            ChatDataBase.getInstance().dbChatMsgDao().insert(msg);
        });
        String id = UserDataSPUtil.getInstance().getString("SP_ID");
        // The app writes the refreshed profile into the same store read here.
        until("cached user refreshed", () -> "新昵称".equals(UserDataSPUtil.getInstance().getString("SP_NICK_NAME")));
        until("socket open", () -> backend.online(id));
        View chatTip = tabs(main).getChildAt(2).findViewById(R.id.tv_tip);
        until("unread badge", () -> chatTip.getVisibility() == View.VISIBLE);
        // One more idle, so the badge has a layout pass before its rects are taken.
        idle(100);
        assertTrue("the dot is drawn inside the tab bar", drawnIn(tabs(main), chatTip));

        // The battery-optimisation prompt shows at start; its sure button opens the permission
        // settings.
        Dialog prompt = dialog();
        assertEquals("为更好的提供即时通讯、蓝牙服务，需要完成权限优化", text(prompt.getWindow().getDecorView(), R.id.tv_content));
        tap(prompt, R.id.tv_sure);
        follow(PermissionSettingActivity.class);
    }

    /** The home tab's fragment. */
    static TabHomeFragment home(MainActivity main) {
        // Searches MainActivity's own fragments, and throws rather than returning null, so a
        // missing tab fails with a message.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabHomeFragment) return (TabHomeFragment) f;
        }
        throw new AssertionError("no home tab");
    }

    static void clear(String... tables) {
        // Empties each named backend table in place.
        for (String t : tables) backend.db.table(t).clear();
    }

    static List<String> tipTitles() {
        List<String> out = new ArrayList<>();
        // Titles in the order the dao returns them; tests compare this with the server's
        // newest-first order.
        for (HealthTipModel t : AppDataBase.getInstance().healthTipDao().queryAll()) out.add(t.getTipsTitle());
        return out;
    }

    @Test
    public void homeShowsBannersAndTipsCachedInRoomAndReplacesThemOnRefresh() throws Exception {
        // Starts from empty server tables, so the counts and order below are exact.
        clear("banner", "tip");
        backend.home.addBanner("", backend.url() + "/h5/tips/1");
        backend.home.addTip("多喝水", "饮食", "每天八杯水");
        TabHomeFragment home = home(start("13900000701", l -> { }));
        // Both caches fill from the first load.
        until("banners and tips cached", () -> AppDataBase.getInstance().bannerDao().queryAll().size() == 1
                && tipTitles().equals(List.of("多喝水")));
        assertEquals(View.VISIBLE, home.mBanner.getVisibility());
        // The tip switcher's current view shows the single tip.
        assertEquals("多喝水", ((TextView) home.mTvHealthTip.getCurrentView()).getText().toString());

        JsonObject newer = backend.home.addBanner("", backend.url() + "/h5/tips/2");
        backend.home.addTip("早睡早起", "睡眠", "十一点前入睡");
        // A pull reloads both lists and replaces the caches: two banners, and the tips newest
        // first.
        pull(home.mRefreshLayout);
        until("caches replaced", () -> tipTitles().equals(List.of("早睡早起", "多喝水"))
                && AppDataBase.getInstance().bannerDao().queryAll().size() == 2);
        // The newer banner is the second row in the cache.
        assertEquals(newer.get("linkValue").getAsString(), AppDataBase.getInstance().bannerDao().queryAll().get(1).getLinkValue());

        idle(1500);
        // A refused banner list leaves both cached banners in place, and the server's message
        // shows as a toast.
        backend.home.failNext("/app/banner/list", "服务器繁忙");
        pull(home.mRefreshLayout);
        until("error shown", () -> ShadowToast.showedToast("服务器繁忙"));
        assertEquals(2, AppDataBase.getInstance().bannerDao().queryAll().size());
    }

    @Test
    public void bannerOpensWebPageWhoseBridgeGivesTokenAndCloses() throws Exception {
        clear("banner");
        // The link points at the tip's page by its id.
        String link = backend.url() + "/h5/tips/" + backend.home.addTip("少盐少油", "饮食", "每天盐不超过五克").get("id").getAsString();
        backend.home.addBanner("", link);
        TabHomeFragment home = home(start("13900000801", l -> { }));
        until("banner shown", () -> home.mBanner.getVisibility() == View.VISIBLE);
        // Clicks the first ImageView inside the banner that has a click listener.
        clickFirst(home.mBanner, ImageView.class);
        WebActivity web = follow(WebActivity.class);
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(link, shadowOf(view).getLastLoadedUrl());

        // The page's bridge is registered as android; calling it directly does what the page's
        // script would do.
        MyJavascriptInterface bridge = (MyJavascriptInterface) shadowOf(view).getJavascriptInterface("android");
        // getToken answers by evaluating a JavaScript call with the stored token as its argument.
        bridge.jsBridge("getToken");
        idle(100);
        assertEquals("javascript:getToken('" + UserDataSPUtil.getInstance().getString("SP_TOKEN") + "')",
                shadowOf(view).getLastEvaluatedJavascript());
        // close finishes the web screen.
        bridge.jsBridge("close");
        idle(100);
        assertTrue(web.isFinishing());
    }

    /** The user pulls the view down from its top, as to refresh. */
    static void pull(View v) {
        // A 780-px drag down, starting near the view's top.
        drag(v, 20, 800);
    }

    /** A vertical drag across the view, from one y to another. */
    static void drag(View v, int fromY, int toY) {
        // Every event shares the down time t, so together they form one gesture.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // 40-px steps in the drag's direction.
        int step = toY > fromY ? 40 : -40;
        // Moves stop at the last step not past toY: 20 to 800 moves at 60, 100, ... 780 and ends
        // with the UP at 800, while 380 to 20 moves at 340 down to 20; each move comes 16 ms after
        // the one before.
        for (int y = fromY + step, k = 1; step > 0 ? y <= toY : y >= toY; y += step, k++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 16L * k, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The UP comes 800 ms after the DOWN, whatever the number of moves.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, toY, 0));
        // Gives the work the gesture starts time to run.
        idle(500);
    }

    /** Clicks the first view of the type found under the root. */
    static boolean clickFirst(View root, Class<? extends View> type) {
        // Only views with a click listener count; the first match is clicked and ends the search.
        if (type.isInstance(root) && root.hasOnClickListeners()) return root.performClick();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth first, in child order; false means no view under the root matched.
                if (clickFirst(((ViewGroup) root).getChildAt(i), type)) return true;
            }
        }
        return false;
    }

    @Test
    public void healthTipListPagesAndOpensATipAfterAFailedFirstLoad() throws Exception {
        clear("tip");
        // Twelve tips, more than the first page of ten.
        for (int i = 1; i <= 12; i++) backend.home.addTip("贴士" + i, "话题", "内容" + i);
        TabHomeFragment home = home(start("13900000901", l -> { }));
        // Set after start, so the failure hits the next tips-list request, the one made when the
        // list opens.
        backend.home.failNext("/app/tips/list", "服务器繁忙");
        home.mLlHealthTip.performClick();
        HealthTipListActivity list = follow(HealthTipListActivity.class);
        until("error shown", () -> "服务器繁忙".equals(lastToast()));
        // The empty view tells of the failed load.
        assertEquals("加载失败，请重试", text(list.getWindow().getDecorView(), R.id.tv_empty));

        RecyclerView rows = list.findViewById(R.id.recycler_view);
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh_layout);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        // A pull reloads page one: ten tips, newest first, so 贴士12 leads.
        pull(refresh);
        until("first page", () -> adapter.getData().size() == 10);
        assertEquals("贴士12", ((HealthTipModel) adapter.getData().get(0)).getTipsTitle());
        // The load-more drag below starts only after the refresh has ended.
        until("the pull finished", () -> refresh.getState() == RefreshState.None);
        // From the last of the ten rows, an upward drag loads the next page, the two tips that
        // remain.
        rows.scrollToPosition(9);
        idle(100);
        drag(refresh, 380, 20);
        until("second page", () -> adapter.getData().size() == 12);

        rows.scrollToPosition(0);
        idle(100);
        // Row 0 opens that tip's page by its id.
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
        // The last questionnaire row is the one whose id goes into the survey URL.
        List<JsonObject> published = rowsOf("questionnaire");
        assertEquals(backend.url() + "/h5/survey/" + published.get(published.size() - 1).get("id").getAsString(),
                shadowOf(view).getLastLoadedUrl());

        // With no questionnaire the app reports an empty path.
        clear("questionnaire");
        try {
            Thread.sleep(500); // the tap guard counts real time
            home.findViewById(R.id.ll_littleDoctor).performClick();
            until("empty path told", () -> "获取路径为空!!".equals(lastToast()));
        } finally {
            // Puts the questionnaires back even if the wait fails, since other tests read the same
            // table.
            for (JsonObject q : published) backend.db.table("questionnaire").put(q.get("id").getAsString(), q);
        }
        // The check request fails once, and its message shows.
        backend.home.failNext("/survey/report/v1/check", "服务器繁忙");
        Thread.sleep(500);
        home.findViewById(R.id.ll_littleDoctor).performClick();
        until("error shown", () -> ShadowToast.showedToast("服务器繁忙"));
    }

    /** A device bound on the server (as the device list reads it). */
    static void bind(String userId, int type, String mac, String name) {
        // The tests use these types: 1 armband, 2 blood-pressure meter, 5 sleep blanket, 7 watch,
        // 8 glucose and uric acid meter, 13 blood-pressure watch.
        JsonObject d = new JsonObject();
        d.addProperty("userId", userId);
        d.addProperty("type", type);
        d.addProperty("mac", mac);
        d.addProperty("name", name);
        d.addProperty("status", 1);
        backend.db.insert("device", d);
    }

    /** A stored reading: field/value pairs after the user and time. */
    static void reading(String table, String userId, String time, Object... kv) {
        JsonObject r = new JsonObject();
        r.addProperty("userId", userId);
        r.addProperty("createTime", time);
        // Pairs are read two at a time: an odd count throws ArrayIndexOutOfBoundsException, and a
        // key that is not a String throws ClassCastException; toJsonTree keeps numbers as JSON
        // numbers and strings as JSON strings, so "1" and 1 differ.
        for (int i = 0; i < kv.length; i += 2) r.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
        backend.db.insert(table, r);
    }

    /** Shows the home card at the position and waits until its view shows the text. */
    static View card(TabHomeFragment home, int position, int id, String expected) {
        // Pages the home cards; position is the card's index.
        home.mViewPager.setCurrentItem(position);
        idle(100);
        com.pridevex.base.widget.viewpagerindicator.fragment.LazyFragment page = null;
        for (androidx.fragment.app.Fragment f : home.getChildFragmentManager().getFragments()) {
            // The shown page is the child fragment whose user-visible hint is set; if none is,
            // page stays null and the next line throws.
            if (f.getUserVisibleHint()) page = (com.pridevex.base.widget.viewpagerindicator.fragment.LazyFragment) f;
        }
        View root = page.getContentView();
        // Waits for the text, since the card fills in from a server reply.
        until("card " + position + " shows " + expected, () -> expected.equals(text(root, id)));
        return root;
    }

    @Test
    public void deviceCardsShowTheLatestReadingOfEachBoundType() throws Exception {
        // Fixed past times set the order of the readings; only the blanket's reading uses the
        // current time.
        String earlier = "2024-05-01 08:00:00", later = "2024-05-02 09:30:00";
        TabHomeFragment home = home(start("13900001101", login -> {
            String u = login.get("id").getAsString();
            bind(u, 1, "AA:00:00:00:00:01", "X1 臂环");
            bind(u, 2, "AA:00:00:00:00:02", "血压计");
            bind(u, 5, "SB0001", "睡眠毯");
            bind(u, 7, "860000000000001", "手表");
            bind(u, 13, "AA:00:00:00:00:13", "血压手表");
            reading("reading_armband", u, earlier, "systolic", 118, "diastolic", 76, "heartRate", 72, "temperature", 36.5,
                    "bloodOxygen", 98, "step", 8000, "deepSleepTime", "02:10", "lightSleepTime", "05:00", "wakeTime", "00:20",
                    "sedentaryTimes", 2);
            // The later armband reading has only blood pressure and heart rate, yet the card still
            // shows temperature 36.5 and the distance from the earlier one, so each value comes
            // from the latest reading that has it.
            reading("reading_armband", u, later, "systolic", 150, "diastolic", 95, "heartRate", 58);
            reading("reading_bp", u, earlier, "deviceType", 2, "arm", "2", "systolic", 125, "diastolic", 85, "heartRate", 70);
            reading("reading_bp", u, later, "deviceType", 2, "arm", "1", "systolic", 132, "diastolic", 82, "heartRate", 66);
            reading("reading_bp", u, later, "deviceType", 13, "arm", "1", "systolic", 141, "diastolic", 88, "heartRate", 80);
            reading("reading_glucose", u, later, "glucose", 6.5, "glucoseState", "1");
            reading("reading_uric_acid", u, later, "uaResult", 450, "glucoseState", "5");
            reading("reading_lipid", u, later, "valueChol", 5.6, "valueTrig", 1.2, "valueHdlChol", 1.4, "valueCalcLdl", 3.1);
            reading("reading_body_fat", u, later, "weight", 70.5, "bmi", 24.4, "bodyFat", 21.0);
            reading("reading_sleep_blanket", u, new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()), "mac", "SB0001", "heartRate", 62, "breathRate", 16, "deviceState", "4");
            reading("reading_watch", "", later, "mac", "860000000000001", "systolic", 121, "diastolic", 79, "heartRate", 75,
                    "temperature", 36.6, "bloodOxygen", 97, "pedometer", 3500);
        }));
        // 150/95 from the later reading is marked high; the heart rate of 58 is marked low.
        View arm = card(home, 0, R.id.tv_blood_pressure_num, "150/95");
        assertEquals("偏高", text(arm, R.id.tv_blood_pressure_value));
        assertEquals("58", text(arm, R.id.tv_heart_rate_num));
        assertEquals("偏低", text(arm, R.id.tv_heart_rate_value));
        assertEquals("36.5", text(arm, R.id.tv_temperature_num));
        // 8000 steps show as 4.8, that is, 0.6 m a step.
        assertEquals("4.8", text(arm, R.id.tv_kilometre_num));
        assertEquals("正常", text(arm, R.id.tv_sleep_value));
        View bp = card(home, 1, R.id.tv_left_bp_num, "132/82");
        assertEquals("125/85", text(bp, R.id.tv_right_bp_num));
        // Left arm 132 - 82 = 50, shown with its unit.
        assertEquals("50mmHg", text(bp, R.id.tv_left_bp_diff));
        assertEquals("66", text(bp, R.id.tv_heart_rate_num));
        assertEquals("偏高", text(card(home, 2, R.id.tv_blood_sugar_num, "6.5"), R.id.tv_blood_sugar_value));
        assertEquals("偏高", text(card(home, 3, R.id.tv_blood_ua_num, "450"), R.id.tv_blood_ua_value));
        View fat = card(home, 4, R.id.tv_tc, "5.6");
        // Non-HDL is 5.6 - 1.4 = 4.2; TC/HDL is 5.6 / 1.4 = 4, shown without decimals.
        assertEquals("4.2", text(fat, R.id.tv_non_hdl));
        assertEquals("4", text(fat, R.id.tv_tc_hdl));
        assertEquals("偏高", text(card(home, 5, R.id.tv_blood_pressure_num, "70.5"), R.id.tv_blood_pressure_value));
        // Cards 2 to 5 are glucose, uric acid, lipids and weight; 7 is the blanket, 8 the watch
        // and 9 the blood-pressure watch.
        View blanket = card(home, 7, R.id.tv_breath_num, "16");
        assertEquals("在床", text(blanket, R.id.tv_bed_status));
        assertEquals("在线", text(blanket, R.id.tv_connect_status));
        blanket.findViewById(R.id.sl_sleep_blanket).performClick();
        // The history opens with the device type in EXTRA_TYPE, 5 for the blanket.
        assertEquals(5, follow(HistoryDataPressureStatActivity.class).getIntent().getIntExtra("EXTRA_TYPE", 0));
        // The deviceType 13 reading, 141/88, fills the blood-pressure watch card.
        assertEquals("偏高", text(card(home, 9, R.id.tv_left_bp_num, "141/88"), R.id.tv_left_bp_value));
        View watch = card(home, 8, R.id.tv_blood_pressure_num, "121/79");
        assertEquals("3500", text(watch, R.id.tv_step_num));
        watch.findViewById(R.id.sl_watch).performClick();
        assertEquals(7, follow(HistoryDataPressureStatActivity.class).getIntent().getIntExtra("EXTRA_TYPE", 0));
    }

    @Test
    public void tabsSwitchAndMineOpensSystemInfo() throws Exception {
        MainActivity main = start("13900005201", l -> { });
        // The pager is the tab bar's sibling at index 0.
        ViewPager pager = (ViewPager) ((ViewGroup) tabs(main).getParent()).getChildAt(0);
        // Each tab in turn, ending back on home; the pager must be on the same index and the tab
        // view selected.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            tab(main, i);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(tabs(main).getChildAt(i).isSelected());
        }
        tab(main, 4);
        main.findViewById(R.id.ll_system).performClick();
        // The mine tab's system entry shows the app version.
        assertEquals("Version 2.2.2", text(follow(AppInfoActivity.class).getWindow().getDecorView(), R.id.tv_version));
    }

    @Test
    public void chatTabOpensTheFriendsScreens() throws Exception {
        MainActivity main = start("13900005401", l -> { });
        tab(main, 2);
        // Each entry's id paired with the screen it must open; two different classes here are
        // named NewFriendActivity.
        Object[][] entries = {{R.id.tv_my_friend, FriendActivity.class}, {R.id.tv_new_friend, NewFriendActivity.class},
                {R.id.tv_conversation, com.rallavan.xubiwatch.code.friend.NewFriendActivity.class},
                {R.id.tv_my_doctor, MyDoctorAndNurse.class}};
        for (Object[] e : entries) {
            main.findViewById((Integer) e[0]).performClick();
            @SuppressWarnings("unchecked") Class<? extends Activity> screen = (Class<? extends Activity>) e[1];
            // follow returns the started screen, which must stay open.
            assertFalse(follow(screen).isFinishing());
        }
    }

    @Test
    public void updateCheckAfterTheBatteryPromptIsRefusedAndFromMine() throws Exception {
        // A few bytes as the APK body; only the URL is checked.
        byte[] apk = "apk".getBytes();
        JsonObject newer = backend.home.setVersion("9.9.9", 1, "app-9.9.9.apk", apk);
        try {
            MainActivity first = start("13900005301", l -> { });
            // Refusing the battery prompt saves the refusal and tells where to redo it.
            tap(dialog(), R.id.tv_cancel);
            assertFalse(AppDataSPUtil.getInstance().getBoolean("SP_APPLY_PERMISSION", true));
            assertEquals("您已拒绝，可在“我的-权限设置”重新优化", lastToast());
            first.finish();

            // A second start: with the prompt refused, the update dialog is the one that shows.
            Robolectric.buildActivity(StartActivity.class).setup();
            MainActivity main = follow(MainActivity.class);
            until("update offered", () -> dialog() != null
                    && "发现新版本v9.9.9，是否更新？".equals(text(dialog().getWindow().getDecorView(), R.id.tv_content)));
            tap(dialog(), R.id.tv_sure);
            // Accepting opens the download URL with an ACTION_VIEW intent.
            android.content.Intent download = nextStarted();
            assertEquals(android.content.Intent.ACTION_VIEW, download.getAction());
            assertEquals(newer.get("url").getAsString(), download.getDataString());

            // The server's version now equals the app's, so the check from the mine tab reports it
            // up to date.
            backend.home.setVersion("2.2.2", 1, "app-2.2.2.apk", apk);
            tab(main, 4);
            main.findViewById(R.id.ll_version).performClick();
            until("up to date", () -> ShadowToast.showedToast("已是最新版本"));
            backend.home.failNext("/app/ver/android", "服务器繁忙");
            Thread.sleep(500); // the tap guard counts real time
            main.findViewById(R.id.ll_version).performClick();
            until("error shown", () -> ShadowToast.showedToast("服务器繁忙"));
        } finally {
            // Removes the version row, so other tests see no update.
            clear("version");
        }
    }

    @Test
    public void serverPushReachesEachHandler() throws Exception {
        MainActivity main = start("13900008801", l -> { });
        String id = UserDataSPUtil.getInstance().getString("SP_ID");
        until("socket open", () -> backend.online(id));
        SocketMessageManager m = SocketMessageManager.getInstance();
        // Push type 1 carries pendCnt into pendingReviewMessage.
        backend.home.push(id, 1, Map.of("pendCnt", 3));
        until("pending count", () -> Integer.valueOf(3).equals(m.pendingReviewMessage.getValue()));
        // The app answers a type 5 push over the socket.
        backend.home.push(id, 5, null);
        until("answer to 5", () -> backend.home.answered.containsKey(id));
        // Type 6 changes patientListChange, so the test compares it against the value before.
        Boolean before = m.patientListChange.getValue();
        backend.home.push(id, 6, null);
        until("patient list change", () -> m.patientListChange.getValue() != null && !m.patientListChange.getValue().equals(before));
        // Type 7 makes the app request the doctor's detail again.
        backend.home.push(id, 7, null);
        until("workbench reload", () -> backend.requests.stream().anyMatch(r -> r.startsWith("GET /doctor/v1/doctor/getDetail")));
        // Type 10000 with data 3 stores 3 as the user type and shows the doctor entries on home.
        backend.home.push(id, 10000, Map.of("data", 3));
        until("doctor entries", () -> home(main).findViewById(R.id.home_doctor_work_cl).getVisibility() == View.VISIBLE);
        assertEquals("3", UserDataSPUtil.getInstance().getString("SP_TYPE"));
        // Waits for a subscriber first; EventBus delivers a plain post only to subscribers present
        // at that moment.
        until("the home's BP page listening", () -> org.greenrobot.eventbus.EventBus.getDefault()
                .hasSubscriberForEvent(com.rallavan.xubiwatch.event.BloodPressureRealStatusEvent.class));
        // direction 1 is stored as "2" in SP_BP_LEFT_RIGHT, and the toast tells of the device
        // connection.
        backend.home.push(id, 10001, Map.of("direction", 1));
        until("BP measurement asked", () -> ShadowToast.showedToast("设备连接异常，请重新连接"));
        assertEquals("2", UserDataSPUtil.getInstance().getString("SP_BP_LEFT_RIGHT"));

        // Type 2 shows its msg in an alert whose positive button opens the web screen.
        backend.home.push(id, 2, Map.of("msg", "请填写本周健康问卷"));
        until("questionnaire prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(WebActivity.class);

        // a socket the app lets go of stays closed
        WebSocket.getInstance().disconnect();
        Thread.sleep(1500); // real time, for the stand-in to see the socket close (or a new one open)
        assertFalse(backend.online(id));
    }
}
