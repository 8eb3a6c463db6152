/*
 * Keeps an ordered list of items and runs a Listener callback on each one in insertion order.
 * dispatch iterates over a copy, so items added during a dispatch are reached only by later
 * dispatches.
 */
package app.util.io;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class Notifier<L> {
   public interface Listener<L> {
      public void onEvent(L listener);
   }//interface Listener

   private List<L> items;

   Notifier() {
      items = new ArrayList<>();
   }//constructor

   public void addItem(L item) {
      items.add(item);
   }//addItem()

   public void dispatch(Listener<L> listener) {
      Iterator<L> iterator = new ArrayList<>(items).iterator();
      while (iterator.hasNext()) {
         listener.onEvent(iterator.next());
      }//while
   }//dispatch()
}//class Notifier
