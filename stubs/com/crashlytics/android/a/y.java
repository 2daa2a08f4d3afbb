// Stand-in for Answers' LoginEvent under the app's shrunk name (not served).
package com.crashlytics.android.a;

public final class y extends PredefinedEvent {
}
