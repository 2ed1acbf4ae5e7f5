/*
 * Tests MockLocationDetectorPlugin under Robolectric by faking device state through shadows and
 * checking what the call resolves. Each test prepares some mix of a last-known GPS fix, installed
 * packages, the mock-location secure setting and SDK_INT. check then runs a fresh plugin against
 * that state, and assertResult compares four keys of the result. SDK_INT is changed by reflection,
 * so restoreSdk sets it back after every test.
 */
package com.tornetra.guru.plugins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MockLocationDetectorPluginTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restoreSdk() {
        // The Android 12 test lowers this static field to 30, so this puts later tests back at 35.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    /**
     * The stub PluginCall hands data over synchronously, so out[0] is set by the time this
     * returns. The lambda cannot assign a local variable, which is why a one-element array is
     * used. If the plugin never resolves, the result is null and assertResult fails with a
     * NullPointerException.
     */
    private JSObject check() {
        MockLocationDetectorPlugin plugin = new MockLocationDetectorPlugin();
        plugin.setContext(context);
        JSObject[] out = new JSObject[1];
        plugin.checkMockLocation(new PluginCall(data -> out[0] = data));
        return out[0];
    }

    private void fix(boolean mock) {
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setMock(mock);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
            .setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * An empty pkg means no fake app is expected: fakeAppInstalled must then be false, and
     * fakeAppPackage must also be empty.
     */
    private static void assertResult(JSObject r, boolean mocked, String reason, String pkg) {
        assertEquals(mocked, r.opt("isMocked"));
        assertEquals(reason, r.opt("reason"));
        assertEquals(!pkg.isEmpty(), r.opt("fakeAppInstalled"));
        assertEquals(pkg, r.opt("fakeAppPackage"));
    }

    @Test
    public void reportsMockedFixAndFakeApp() {
        fix(true);
        install("com.lexa.fakegps");
        assertResult(check(), true, "Location.isMock() returned true", "com.lexa.fakegps");
    }

    @Test
    public void developerSettingCountsOnlyBelowAndroid12() {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, "1");
        // At the restored SDK 35 the setting alone does not mark the device as mocked.
        assertResult(check(), false, "", "");
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        assertResult(check(), true, "Mock location enabled in developer settings", "");
        // At SDK 30 with the setting still on, a mocked fix takes precedence, and the reason names
        // the fix check.
        fix(true);
        assertResult(check(), true, "Location.isFromMockProvider() returned true", "");
    }

    @Test
    public void reportsFirstListedFakeApp() {
        install("com.fakegps.joystick");
        install("com.fakegps.mock");
        // The package installed second is the one expected, so the plugin's own ordering decides,
        // not the install order.
        assertResult(check(), false, "", "com.fakegps.mock");
    }

    @Test
    public void cleanDeviceResolvesFalseAndEmptyStrings() {
        // An unmocked fix plus an unrelated package must give the all-clear result.
        fix(false);
        install("com.example.maps");
        assertResult(check(), false, "", "");
    }
}
