package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash-report kit starter, which no registry serves. There is no report service
 * here: starting the kits only logs their names.
 */
public class Fabric {

    /**
     * Returns nothing, whereas Fabric.with returns the Fabric instance.
     */
    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("Kits", "started " + kit.getClass().getSimpleName() + " for " + context.getPackageName());
        }
    }
}
