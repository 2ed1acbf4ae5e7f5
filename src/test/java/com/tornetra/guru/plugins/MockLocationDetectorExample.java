/*
 * Runs MockLocationDetectorPlugin once under Robolectric with the application Context and prints
 * the JSObject it resolves; it asserts nothing.
 */
package com.tornetra.guru.plugins;

import com.getcapacitor.PluginCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Does the host's part: starts the plugin and prints what the call resolves for the web app.
@RunWith(RobolectricTestRunner.class)
public class MockLocationDetectorExample {

    @Test
    public void run() {
        MockLocationDetectorPlugin plugin = new MockLocationDetectorPlugin();
        plugin.setContext(RuntimeEnvironment.getApplication());
        // No fix, package or setting is prepared here, unlike in the tests, so this prints what
        // Robolectric's default device state yields.
        plugin.checkMockLocation(new PluginCall(data -> System.out.println(data)));
    }
}
