// Stand-in for Answers' ContentViewEvent under the app's shrunk name (not served).
package com.crashlytics.android.a;

public final class s extends PredefinedEvent {
}
