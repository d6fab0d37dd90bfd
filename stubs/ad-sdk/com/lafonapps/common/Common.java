// Stand-in for the ad and analytics SDK's entry point (com.lafonapps.common), which is not
// rebuilt here: it takes the application and starts nothing, so no ad is shown.
package com.lafonapps.common;

import android.app.Application;

public class Common {

    public static void initialize(Application application) {
    }
}
