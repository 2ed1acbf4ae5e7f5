// Stand-in for Capacitor's Plugin: holds the Context that the host hands it.
package com.getcapacitor;

import android.content.Context;

public class Plugin {

    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Capacitor takes this from its bridge.
     */
    public Context getContext() {
        return context;
    }
}
