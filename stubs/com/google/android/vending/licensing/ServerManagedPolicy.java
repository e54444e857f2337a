// Stand-in for Google Play's licensing library, which no registry serves: the stand-in checker
// refuses every check, so this policy keeps nothing.
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy {

    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
