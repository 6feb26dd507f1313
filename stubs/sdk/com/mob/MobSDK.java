// Stand-in for the Mob SDK class com.mob.MobSDK (not served): there is no Mob service to start.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
