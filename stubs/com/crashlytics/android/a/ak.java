// Stand-in for Answers' SessionEvent.Type under the app's shrunk name (not served).
package com.crashlytics.android.a;

public enum ak {
    CUSTOM
}
