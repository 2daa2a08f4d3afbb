// Stand-in for Fabric under the app's shrunk name (not served); the app drops what getLogger() returns.
package io.fabric.sdk.android;

public final class f {
    public static void a() {
    }
}
