/*
 * Adds dispatch methods to the platform Observable, calling each ListObserver while holding the
 * observer list's lock.
 */
package app.list;

import android.database.Observable;

import java.util.ArrayList;

public class ListObservable extends Observable<ListObserver> {
    public void dispatchChanged(DataList list) {
        synchronized (mObservers) {
            // Looping over a copy lets an observer unregister itself from inside its callback
            // without breaking the loop.
            for (ListObserver observer : new ArrayList<ListObserver>(mObservers)) {
                observer.onChanged(list);
            }
        }
    }

    public void dispatchInvalidated() {
        synchronized (mObservers) {
            for (ListObserver observer : new ArrayList<ListObserver>(mObservers)) {
                observer.onInvalidated();
            }
        }
    }
}
