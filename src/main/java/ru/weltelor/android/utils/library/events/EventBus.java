/*
 * Keeps one process-wide set of listeners and forwards each status, query and request event to
 * every registered listener in turn.
 */
package ru.weltelor.android.utils.library.events;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class EventBus {
   private static EventBus instance;
   /**
    * A HashSet, so adding an equal listener twice keeps one entry and delivery order is
    * unspecified; adding a listener while a notify loop runs makes the iterator throw
    * ConcurrentModificationException.
    */
   private Set listeners = new HashSet();

   public static EventBus getInstance() {
      if(instance == null) {
         instance = new EventBus();
      }

      return instance;
   }

   public final void addListener(EventListener listener) {
      this.listeners.add(listener);
   }

   public final void notifyStatus(StatusEvent event) {
      Iterator it = this.listeners.iterator();

      // An exception from one listener ends the loop, so listeners after it receive nothing.
      while(it.hasNext()) {
         EventListener l = (EventListener)it.next();
         l.onStatus(event);
      }

   }

   public final void notifyQuery(QueryBuilder builder) {
      Iterator it = this.listeners.iterator();

      while(it.hasNext()) {
         EventListener l = (EventListener)it.next();
         l.onQuery(builder);
      }

   }

   public final void notifyRequest(RequestMeta meta) {
      Iterator it = this.listeners.iterator();

      while(it.hasNext()) {
         EventListener l = (EventListener)it.next();
         l.onRequest(meta);
      }

   }

   private EventBus() {
   }
}
