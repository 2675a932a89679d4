/*
 * Base for every test. Before each test it replaces MobclickAgent with a static mock and resets
 * listed singleton fields through reflection. It also clears the Aiolos and GameBridge event lists
 * and builds Main last, so startup sees the cleared state. After the test the static mock is
 * closed, because Mockito allows only one open static mock of a class per thread and the next
 * mockStatic would fail. The helpers switch plugins and network, run the main looper and check
 * recorded analytics.
 */
package com.jalnoren;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyMap;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.never;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.jalnoren.aiolos.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.managers.BannerManager;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.managers.ThirdPartyAdManager;
import com.jalnoren.managers.TimerManager;
import com.jalnoren.plugins.pao.SystemPao;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.jalnoren.utils.downloadutils.SystemDownloadUtil;
import com.sinyee.jalnoren.GameBridge;
import com.sinyee.jalnoren.Main;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

/**
 * Starts the app with its launcher activity as the manifest joins them, with Umeng watched. The
 * singletons keep their state from one test to the next, so what a test may leave is reset first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

    /**
     * Tests may replace this with a newly built Main.
     */
    protected Main main;
    /**
     * Calls to MobclickAgent are recorded by this mock instead of running.
     */
    protected MockedStatic<MobclickAgent> umeng;

    @Before
    public void startApp() throws Exception {
        umeng = Mockito.mockStatic(MobclickAgent.class);
        reset(ThirdPartyAdManager.get(), "mCallBack", "mTvClose", "adView", "adLayout");
        reset(BannerManager.get(), "mADMediaBean", "mBannerType");
        reset(TimerManager.get(), "isOutSleepRest");
        // The flag would otherwise stay true from an earlier test, and the next download would
        // register no receiver with this test's App.
        reset(SystemDownloadUtil.get(), "receiverRegistered");
        reset(InstallUtil.get(), "receiverRegistered");
        // QuitTest shows that while lastTime is set, another dialog call brings up no new dialog.
        reset(SystemPao.class, "lastTime");
        AiolosAnalytics.SENT.clear();
        GameBridge.EVENTS.clear();
        main = Robolectric.buildActivity(Main.class).setup().get();
    }

    @After
    public void stopWatching() {
        umeng.close();
    }

    /**
     * Sets the fields of the object (or the static fields of the class) to null, false or 0.
     */
    static void reset(Object target, String... names) throws Exception {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            Class<?> t = field.getType();
            field.set(target, t == boolean.class ? (Object) false : t == long.class ? (Object) 0L : t == int.class ? (Object) 0 : null);
        }
    }

    static void removePlugin(String name) throws Exception {
        // Removes the entry from the manager's own map, so lookups of that name act as if the
        // plugin were absent.
        Field field = PluginManager.class.getDeclaredField("plugins");
        field.setAccessible(true);
        ((Map<?, ?>) field.get(PluginManager.get())).remove(name);
    }

    static <T> T plugin(String name) {
        // T is taken from the call site, as in this.<PayPlugin>plugin("Pay"); a wrong type fails
        // with ClassCastException where the value is used.
        return PluginManager.get().getPlugin(name);
    }

    /**
     * @param type ConnectivityManager.TYPE_WIFI or TYPE_MOBILE, or -1 for no network
     */
    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments are detailed state, type, subtype 0, available, state.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    static void idle() {
        // Runs the tasks already due on the paused main looper; delayed ones need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void assertUmeng(String id, String label) {
        // verify without a count means exactly once, so a second identical event fails here;
        // DownloadTest passes times(2) itself.
        umeng.verify(() -> MobclickAgent.onEvent(any(Context.class), eq(id), eq(label)));
    }

    void assertUmengMap(String id, String key, String value) {
        // The map must equal a one-entry map, so any extra key fails.
        umeng.verify(() -> MobclickAgent.onEvent(any(Context.class), eq(id), eq(Collections.singletonMap(key, value))));
    }

    void assertNoUmeng() {
        // Both the String-label and the map overloads must never have been called.
        umeng.verify(() -> MobclickAgent.onEvent(any(Context.class), anyString(), anyString()), never());
        umeng.verify(() -> MobclickAgent.onEvent(any(Context.class), anyString(), anyMap()), never());
    }

    /**
     * @return whether Aiolos was sent that event
     */
    static boolean aiolos(String id, String label) {
        // Each entry holds the id at 0 and the label at 1; any one match is enough, repeats are
        // not counted.
        for (String[] event : AiolosAnalytics.SENT) {
            if (event[0].equals(id) && event[1].equals(label)) {
                return true;
            }
        }
        return false;
    }
}
