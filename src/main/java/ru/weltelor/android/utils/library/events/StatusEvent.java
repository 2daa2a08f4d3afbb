/*
 * Plain carrier of a message and a success flag for status events.
 */
package ru.weltelor.android.utils.library.events;

public final class StatusEvent {
   public String message;
   public boolean success;
}
