/*
 * Carries a TaskCallback into LoadTask, which reads it from the first holder passed to execute.
 */
package ru.weltelor.android.auto.app.loader;

public final class TaskHolder {
  TaskCallback callback = null;

  public TaskHolder(TaskCallback callback) {
    this.callback = callback;
  }
}
