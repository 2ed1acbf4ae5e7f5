/*
 * Answers a Capacitor call from the web layer with a report on whether the device's location may
 * be spoofed. Three independent checks run in order inside one method: the developer mock-location
 * setting on releases before Android 12, the mock flag on each provider's last known fix, and a
 * lookup of a fixed list of package names. The first two share isMocked and reason, so a later
 * positive check overwrites an earlier reason, while the package lookup fills its own pair of
 * fields. Failures inside each check are swallowed and leave the defaults.
 */
package com.tornetra.guru.plugins;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

/**
 * The JavaScript side reaches this plugin by the name given here.
 */
@CapacitorPlugin(name = "MockLocationDetector")
public class MockLocationDetectorPlugin extends Plugin {

    @PluginMethod
    public void checkMockLocation(PluginCall call) {
        // Resolved with four keys; when nothing is found, both booleans are false and both strings
        // are empty.
        JSObject ret = new JSObject();

        boolean isMocked = false;
        // The last positive check wins: with the developer setting on and a mocked fix, this ends
        // up holding the Location method text.
        String reason = "";

        Context context = getContext();

        // 1. Check developer settings (Android < 12 only)
        try {
            // The setting is read only below API level 31 (S); from S on, only the location flag
            // below is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                String mockLocation = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ALLOW_MOCK_LOCATION
                );
                // A null or any value other than "1" counts as off, and calling equals on the
                // literal avoids a null dereference.
                if ("1".equals(mockLocation)) {
                    isMocked = true;
                    reason = "Mock location enabled in developer settings";
                }
            }
        } catch (Exception ignored) {}

        // 2. Check Location API for mock flag
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                // Every provider is asked, enabled or not; one with no cached fix returns null and
                // is skipped.
                for (String provider : lm.getAllProviders()) {
                    try {
                        Location loc = lm.getLastKnownLocation(provider);
                        if (loc != null) {
                            boolean mocked = false;
                            // From API 31, isMock() is called; older releases use
                            // isFromMockProvider().
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                mocked = loc.isMock();
                            } else {
                                mocked = loc.isFromMockProvider();
                            }
                            // isMocked is never reset to false, so one mocked provider marks the
                            // whole result.
                            if (mocked) {
                                isMocked = true;
                                reason = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                    ? "Location.isMock() returned true"
                                    : "Location.isFromMockProvider() returned true";
                            }
                        }
                    } catch (SecurityException ignored) {
                        // Permission not yet granted, skip this provider
                    }
                }
            }
        } catch (Exception ignored) {}

        // 3. Check for known fake GPS apps
        String[] fakeApps = {
            "com.lexa.fakegps",
            "com.incorporateapps.fakegps.fre",
            "com.fakegps.mock",
            "com.blogspot.newapphorizons.fakegps",
            "com.theappninjas.fakegpsjoystick",
            "com.evezzon.fakegps",
            "com.gsmartstudio.fakegps",
            "com.divi.fakeGPS",
            "com.lkr.fakelocation",
            "org.hola.gpslocation",
            "com.location.changer",
            "fake.gps.location",
            "com.fakegps.joystick"
        };

        boolean fakeAppInstalled = false;
        String fakeAppPackage = "";

        for (String pkg : fakeApps) {
            try {
                // getPackageInfo throws when the package is not found, so reaching the next line
                // means it exists. The loop stops at the first match in list order.
                context.getPackageManager().getPackageInfo(pkg, 0);
                fakeAppInstalled = true;
                fakeAppPackage = pkg;
                break;
            } catch (Exception ignored) {}
        }

        ret.put("isMocked", isMocked);
        ret.put("reason", reason);
        ret.put("fakeAppInstalled", fakeAppInstalled);
        ret.put("fakeAppPackage", fakeAppPackage);

        call.resolve(ret);
    }
}
