// Stand-in for Google Play's licensing library and its licensing server, which no registry
// serves: every check is refused as not licensed, whatever the key, policy or device.
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {

    private static final int NOT_LICENSED = 0x0231;

    public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
    }

    public void checkAccess(LicenseCheckerCallback callback) {
        callback.dontAllow(NOT_LICENSED);
    }
}
