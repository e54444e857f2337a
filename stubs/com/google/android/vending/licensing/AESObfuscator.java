// Stand-in for Google Play's licensing library, which no registry serves: the stand-in policy
// stores nothing, so there is nothing to obfuscate.
package com.google.android.vending.licensing;

public class AESObfuscator {

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
