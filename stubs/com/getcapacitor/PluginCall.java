// Stand-in for Capacitor's PluginCall: resolve hands the data to the receiver given by the host.
package com.getcapacitor;

import java.util.function.Consumer;

public class PluginCall {

    private final Consumer<JSObject> receiver;

    public PluginCall(Consumer<JSObject> receiver) {
        this.receiver = receiver;
    }

    /**
     * Capacitor sends this to the web view instead.
     */
    public void resolve(JSObject data) {
        receiver.accept(data);
    }
}
