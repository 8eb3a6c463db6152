/*
 * Keeps items in insertion order. forEach walks a copy of the list, so a callback that adds an
 * item does not disturb the current pass.
 */
package garberex.android;

import java.util.ArrayList;
import java.util.List;

class ObserverList <L> {
	private List <L> items = new ArrayList<L>();
	
	public interface ItemConsumer <L> {
		void accept(L item);
	}
	public void add(L item) {
		items.add(item);
	}
	public void forEach(ItemConsumer <L> func) {
		for (L item : new ArrayList <L>(items))
			func.accept(item);
	}
}
