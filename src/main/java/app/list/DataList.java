/*
 * Index-based list that observers can watch; canLoadMore and load let an implementation fetch more
 * items in pages.
 */
package app.list;

import java.util.Collection;

public interface DataList {
    Object get(int location);
    int size();
    boolean isEmpty();

    boolean canLoadMore();

    void add(int location, Object object);
    void addAll(int location, Collection collection);
    void load();
    void clear();

    void registerObserver(ListObserver observer);
    void unregisterObserver(ListObserver observer);
    void unregisterAll();
}
