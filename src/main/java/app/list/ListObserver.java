/*
 * Callbacks a DataList sends to its observers when the list changes or is invalidated.
 */
package app.list;

public interface ListObserver {
    void onChanged(DataList list);
    void onInvalidated();
}
