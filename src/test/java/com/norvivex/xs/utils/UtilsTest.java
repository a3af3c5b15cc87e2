/*
 * Exercises the helpers in com.norvivex.xs.utils under Robolectric: SectionedList positions,
 * TimeUtil and text and count formatting, the shared Toast, AppLogger filtering and file output,
 * and the NetworkUtil, DeviceInfo and LocationUtil readings. For the device-facing helpers, each
 * test first sets state on the Robolectric shadows of the system services (connectivity,
 * telephony, display, package manager, location) and then calls the helper. So the assertions only
 * hold if the helper reads the service at call time. AppLogger's configuration is changed through
 * its static fields by reflection and partly restored in a finally block.
 */
package com.norvivex.xs.utils;

import android.Manifest;
import android.app.Application;
import android.content.pm.*;
import android.location.*;
import android.net.*;
import android.net.NetworkInfo.*;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.norvivex.xs.AppTestBase;
import com.norvivex.xs.settings.AppSettings;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.stream.Collectors;

import static android.content.Context.*;
import static android.location.LocationManager.GPS_PROVIDER;
import static android.net.ConnectivityManager.*;
import static android.telephony.TelephonyManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.setStaticField;

public class UtilsTest extends AppTestBase {

    /**
     * Holds the log directory for the file-output part; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sectionedListPositionsFollowKeyOrder() {
        SectionedList list = new SectionedList();
        list.addAllToSection(5, Arrays.asList("a", "b"));
        list.addItem(2, "c");
        assertEquals(3, list.getTotalCount());
        // Sections come in the order their keys were first used, not in numeric order: section 5
        // ("a", "b") was added first, so "c" of section 2 is at position 2.
        assertEquals("c", list.getItem(2));
        assertEquals(2, list.getSectionKeyAt(2));
        assertEquals(0, list.getPositionInSection(2));
        // Position 3 is past the end of the three items, so it gives null for the item and -1 for
        // both the key and the offset.
        assertNull(list.getItem(3));
        assertEquals(-1, list.getSectionKeyAt(3));
        assertEquals(-1, list.getPositionInSection(3));
        // Inserting at offset 1 gives a, x, b; removing "a" then leaves x, b.
        list.insertItem(5, "x", 1);
        list.removeItem(5, "a");
        assertEquals(Arrays.asList("x", "b"), list.getSection(5));
        list.clearItems();
        assertEquals(0, list.getTotalCount());
        list.addItem(2, "c");
        // clearItems kept the key order, so section 5 still leads and "a" is at position 0
        // although section 2 was filled first.
        list.setSection(5, Arrays.asList("a"));
        assertEquals("a", list.getItem(0));
        list.clearAll();
        // clearAll also forgets the key order, so section 2, used first now, leads.
        list.addItem(2, "c");
        list.setSection(5, Arrays.asList("a"));
        assertEquals("c", list.getItem(0));
    }

    @Test
    public void timeAgoUnitsDatesAndSameDay() {
        // formatTimeAgo and formatDate take seconds; isSameDay below takes milliseconds.
        long now = System.currentTimeMillis() / 1000, day = 24 * 3600;
        // No elapsed time (or one second if the clock ticks over) is still shown as "1秒前".
        assertEquals("1秒前", TimeUtil.formatTimeAgo(now));
        // 90 seconds is expected as 1 minute and 25 hours as 1 day; 61 days is expected as 2
        // months and 340 days already as 1 year.
        assertEquals("1分钟前", TimeUtil.formatTimeAgo(now - 90));
        assertEquals("1天前", TimeUtil.formatTimeAgo(now - 25 * 3600));
        assertEquals("2月前", TimeUtil.formatTimeAgo(now - 61 * day));
        assertEquals("1年前", TimeUtil.formatTimeAgo(now - 340 * day));
        // The date is written with a four-digit year and two-digit month and day.
        assertEquals("2020年03月05日", TimeUtil.formatDate(new GregorianCalendar(2020, Calendar.MARCH, 5, 12, 0).getTimeInMillis() / 1000));
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // Local midnight of today counts as the same day, and one millisecond earlier falls on the
        // day before.
        assertTrue(TimeUtil.isSameDay(midnight.getTimeInMillis()));
        assertFalse(TimeUtil.isSameDay(midnight.getTimeInMillis() - 1));
    }

    @Test
    public void textAndCountFormatting() {
        // Expected result: spaces, tabs and ideographic spaces are dropped inside and around each
        // line, empty lines vanish, and each remaining paragraph gets two ideographic spaces as an
        // indent.
        assertEquals("\u3000\u3000第一段内容\n\u3000\u3000第二段", TextFormat.formatText(" 第一段  内容\n\n\t第二段\u3000 "));
        assertNull(TextFormat.formatText(null));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", TextFormat.md5("abc"));
        // Both empty and null input give an empty string instead of a digest.
        assertEquals("", TextFormat.md5(""));
        assertEquals("", TextFormat.md5(null));
        // Up to 9999 the count is unchanged; from there it is shown in 万 (10,000) with one decimal
        // rounded half up: 12345 gives 1.2万, 12500 gives 1.3万, and 19960 gives 1.996, rounded to
        // 2.0 and shown as 2万. Text that is not a number comes back as is.
        String[][] counts = {{"9999", "9999"}, {"12345", "1.2万"}, {"12500", "1.3万"}, {"19960", "2万"}, {"abc", "abc"}};
        for (String[] c : counts) {
            assertEquals(c[1], NumberFormatter.formatCount(c[0]));
        }
    }

    @Test
    public void sharedToastTakesTheNewText() {
        ToastUtil.showShort("已加入书架");
        Toast shared = ShadowToast.getLatestToast();
        ToastUtil.showShortCentered("已经到底啦!");
        // The centered call reuses the Toast made by showShort, replacing its text, and the
        // gravity check below therefore applies to that same object.
        assertSame(shared, ShadowToast.getLatestToast());
        assertEquals("已经到底啦!", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, shared.getGravity());
        // showNewShort builds a fresh Toast instead of reusing the shared one.
        ToastUtil.showNewShort("暂无数据");
        assertNotSame(shared, ShadowToast.getLatestToast());
    }

    @Test
    public void loggerFiltersByLevelAndFileLinesKeepTheMessage() throws IOException {
        File dir = new File(tmp.getRoot(), "logs");
        try {
            AppLogger.logError("T", "e1");
            AppLogger.logInfo("T", "i1");
            setStaticField(AppLogger.class, "logLevel", 'e');
            AppLogger.logInfo("T", "i2");
            setStaticField(AppLogger.class, "logLevel", 'd');
            AppLogger.logInfo("T", "i3");
            AppLogger.logError("T", "e3");
            List<Integer> types = ShadowLog.getLogsForTag("T").stream().map(l -> l.type).collect(Collectors.toList());
            assertEquals(Arrays.asList(Log.ERROR, Log.INFO, Log.VERBOSE, Log.INFO, Log.VERBOSE), types);

            // These reflective writes send file output into the temporary folder with the given
            // name prefix.
            setStaticField(AppLogger.class, "logDirectory", dir.getPath());
            setStaticField(AppLogger.class, "filePrefix", "xs_");
            setStaticField(AppLogger.class, "writeToFile", true);
            AppLogger.logInfo("T", "shelf opened");
            AppLogger.logError("T", "request failed", new IOException("timeout"));
            // Reads the first file in the folder, so both log calls are expected to land in one
            // file, one line each, with the exception's stack trace after them.
            List<String> lines = Files.readAllLines(dir.listFiles()[0].toPath());
            // Each line is expected to end with level letter, tag and message separated by colons,
            // after a prefix that is not checked.
            assertTrue(lines.get(0), lines.get(0).endsWith(":i:T:shelf opened"));
            assertTrue(lines.get(1), lines.get(1).endsWith(":e:T:request failed"));
            assertTrue(lines.get(2).contains("IOException: timeout"));
        } finally {
            // Restores the level and the file flag so later tests do not inherit them.
            setStaticField(AppLogger.class, "logLevel", 'v');
            setStaticField(AppLogger.class, "writeToFile", false);
        }
    }

    @Test
    public void networkStateAndType() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(CONNECTIVITY_SERVICE));
        ShadowTelephonyManager tm = shadowOf((TelephonyManager) app.getSystemService(TELEPHONY_SERVICE));
        // No active network: unavailable, not connected, and the type reads "无网络".
        cm.setActiveNetworkInfo(null);
        assertFalse(NetworkUtil.isNetworkAvailable(app));
        assertFalse(NetworkUtil.isNetworkConnected(app));
        assertEquals("无网络", DeviceInfo.getNetworkType2());
        // A mobile network that is only connecting counts as available but not yet as connected.
        cm.setActiveNetworkInfo(net(State.CONNECTING, TYPE_MOBILE));
        assertTrue(NetworkUtil.isNetworkAvailable(app));
        assertFalse(NetworkUtil.isNetworkConnected(app));
        cm.setActiveNetworkInfo(net(State.CONNECTED, TYPE_MOBILE));
        assertTrue(NetworkUtil.isNetworkConnected(app));
        // With WiFi disconnected, the type is taken from the telephony network type: EDGE gives
        // 2G, HSPAP 3G, LTE 4G and an unknown type "无网络".
        cm.setNetworkInfo(TYPE_WIFI, net(State.DISCONNECTED, TYPE_WIFI));
        int[] types = {NETWORK_TYPE_EDGE, NETWORK_TYPE_HSPAP, NETWORK_TYPE_LTE, NETWORK_TYPE_UNKNOWN};
        String[] names = {"2G", "3G", "4G", "无网络"};
        for (int i = 0; i < types.length; i++) {
            tm.setNetworkType(types[i]);
            assertEquals(names[i], DeviceInfo.getNetworkType2());
        }
        // A WiFi network that is only connecting is already reported as "Wifi", ahead of the
        // telephony type.
        cm.setNetworkInfo(TYPE_WIFI, net(State.CONNECTING, TYPE_WIFI));
        assertEquals("Wifi", DeviceInfo.getNetworkType2());
    }

    /**
     * Builds a NetworkInfo whose detailed state has the same name as the coarse state, with
     * subtype 0 and available set to true.
     */
    private static NetworkInfo net(State state, int type) {
        return ShadowNetworkInfo.newInstance(DetailedState.valueOf(state.name()), type, 0, true, state);
    }

    @Test
    public void deviceInfoFromTelephonyDisplayAndPackages() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager tm = shadowOf((TelephonyManager) app.getSystemService(TELEPHONY_SERVICE));
        tm.setDeviceId("861234567890123");
        assertEquals("861234567890123", DeviceInfo.getDeviceId());
        // The device id is also saved in the "logx_info" preferences under "deviceId", which is
        // why it is still returned after the telephony id becomes null.
        assertEquals("861234567890123", app.getSharedPreferences("logx_info", MODE_PRIVATE).getString("deviceId", null));
        tm.setDeviceId(null);
        assertEquals("861234567890123", DeviceInfo.getDeviceId());

        // Subscriber ids starting 46000 or 46002 are expected as 移动, 46001 as 联通 and 46003 as 电信;
        // any other prefix and a null id give 未知.
        String[][] operators = {{"4600012", "移动"}, {"4600212", "移动"}, {"4600112", "联通"}, {"4600312", "电信"},
                {"3102600", "未知"}, {null, "未知"}};
        for (String[] o : operators) {
            tm.setSubscriberId(o[0]);
            assertEquals(o[1], DeviceInfo.getOperatorName());
        }
        int[] states = {SIM_STATE_ABSENT, SIM_STATE_READY, SIM_STATE_UNKNOWN};
        String[] descs = {"无卡", "良好", "未知状态"};
        for (int i = 0; i < states.length; i++) {
            tm.setSimState(states[i]);
            assertEquals(descs[i], DeviceInfo.getSimStateDesc());
        }

        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        display.setWidth(1920);
        display.setHeight(1080);
        // A display 1920 wide and 1080 high is expected as "1080*1920", the height written first.
        assertEquals("1080*1920", DeviceInfo.getScreenResolution());

        for (String name : new String[]{"com.user.reader", "com.system.reader"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            // One package gets FLAG_SYSTEM and one does not, so the list can be checked for
            // excluding system apps.
            info.applicationInfo.flags = name.contains("system") ? ApplicationInfo.FLAG_SYSTEM : 0;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        String packages = DeviceInfo.getUserPackageList();
        // Each listed name is followed by ", ", and the list is wrapped in "[ " and " ]", which
        // gives the ",  ]" ending.
        assertTrue(packages, packages.startsWith("[ ") && packages.endsWith(",  ]"));
        assertTrue(packages.contains("com.user.reader, "));
        assertFalse(packages.contains("com.system.reader"));
    }

    @Test
    public void locationFixesKeptUntilProviderDisabled() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(LOCATION_SERVICE));
        LocationUtil.getInstance().startLocationUpdates();
        // Without ACCESS_FINE_LOCATION no listener is registered.
        assertTrue(lm.getLocationUpdateListeners().isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationUtil.getInstance().startLocationUpdates();
        // After the grant a LocationForwarder listens on the GPS provider.
        assertTrue(lm.getLocationUpdateListeners(GPS_PROVIDER).get(0) instanceof LocationForwarder);
        Location fix = new Location(GPS_PROVIDER);
        fix.setLongitude(116.4);
        fix.setLatitude(39.9);
        lm.simulateLocation(fix);
        // Idling the main looper delivers the simulated fix to the listener; the coordinates are
        // then stored in AppSettings as strings.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("116.4", AppSettings.getLocationLo());
        assertEquals("39.9", AppSettings.getLocationLa());

        lm.setProviderEnabled(GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Disabling the provider, once the looper has run, leads to the listener being removed.
        assertTrue(lm.getLocationUpdateListeners().isEmpty());
    }
}
