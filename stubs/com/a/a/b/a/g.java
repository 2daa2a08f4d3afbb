// Stand-in for Universal Image Loader's LoadedFrom under the app's shrunk name; same constants as UIL 1.9.5.
package com.a.a.b.a;

public enum g {
    NETWORK, DISC_CACHE, MEMORY_CACHE
}
