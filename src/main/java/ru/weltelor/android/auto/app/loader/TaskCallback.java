/*
 * Gets one notification when LoadTask finishes without being cancelled.
 */
package ru.weltelor.android.auto.app.loader;

public interface TaskCallback {
  void onFinished();
}
