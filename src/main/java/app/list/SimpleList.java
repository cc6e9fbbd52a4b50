/*
 * Puts a fixed in-memory list behind DataList: reads and writes go straight to it, canLoadMore is
 * always false and load does nothing. Observers can register and unregister, but no method here
 * dispatches to them.
 */
package app.list;

import java.util.Collection;
import java.util.List;

public class SimpleList implements DataList {
    private final List items;

    private final ListObservable observers;

    public SimpleList(List items) {
        // Keeps the caller's list itself rather than a copy, so changes made through either
        // reference show in both; whether add or clear work depends on that list.
        this.items = items;

        observers = new ListObservable();
    }

    @Override
    public Object get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public boolean canLoadMore() {
        return false;
    }

    @Override
    public void add(int location, Object object) {
        items.add(location, object);
    }

    @Override
    public void addAll(int location, Collection collection) {
        items.addAll(location, collection);
    }

    @Override
    public void load() {}

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public void registerObserver(ListObserver observer) {
        try {
            observers.registerObserver(observer);
        } catch (IllegalStateException e) {
            // Already registered
        }
    }

    @Override
    public void unregisterObserver(ListObserver observer) {
        try {
            observers.unregisterObserver(observer);
        } catch (IllegalStateException e) {
            // Not yet registered
        }
    }

    @Override
    public void unregisterAll() {
        observers.unregisterAll();
    }
}
