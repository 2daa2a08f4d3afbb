// Stand-in for Answers' SessionEvent.Builder under the app's shrunk name (not served).
package com.crashlytics.android.a;

import java.util.Map;

public final class aj {
    public String d;
    public Map<String, Object> e;

    public aj(ak type) {
    }
}
