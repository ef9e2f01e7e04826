// Stand-in for ironSource's com.ironsource.mediationsdk.integration.IntegrationHelper:
// there are no adapters to check, so it only logs that the stand-in is in use.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "ironSource stand-in: no ad network adapters to validate");
    }
}
