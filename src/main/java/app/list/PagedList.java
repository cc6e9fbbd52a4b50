/*
 * Keeps a list that grows one page at a time from a PageSource. load() starts a PageLoadTask for
 * the current page number. The task calls back onPageLoaded, which appends the items, advances the
 * page and notifies observers, or calls invalidate on a null result. loadTask marks a load in
 * flight and is cleared by the task or by cancelLoad; clear() cancels any load and starts again
 * from page 0.
 */
package app.list;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PagedList implements DataList {
    /**
     * When true, an empty page still moves the page counter forward; see onPageLoaded.
     */
    private boolean forceNotify;
    private final ArrayList items;
    private final PageSource source;
    private boolean moreAvailable;
    private int page;

    PageLoadTask loadTask;

    private final ListObservable observers;

    public PagedList(PageSource source) {
        this(new ArrayList(), source);
    }

    public PagedList(List items, PageSource source) {
        this(items, 0, source);
    }

    public PagedList(List items, int page, PageSource source) {
        forceNotify = false;
        observers = new ListObservable();

        // The given items are copied, so later changes to the caller's list don't show here; page
        // is the number the next load() requests.
        this.items = new ArrayList(items);
        this.source = source;

        this.moreAvailable = true;
        this.page = page;
    }

    @Override
    public Object get(int index) {
        synchronized (items) {
            return items.get(index);
        }
    }

    @Override
    public int size() {
        synchronized (items) {
            return items.size();
        }
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public boolean canLoadMore() {
        return moreAvailable;
    }

    @Override
    public void add(int location, Object object) {
        synchronized (items) {
            items.add(location, object);
        }
        observers.dispatchChanged(this);
    }

    @Override
    public void addAll(int location, Collection collection) {
        synchronized (items) {
            items.addAll(location, collection);
        }
        observers.dispatchChanged(this);
    }

    @Override
    public synchronized void load() {
        // Calls made while a load is in flight, or after the last page, are ignored, so repeated
        // calls start at most one task.
        if (moreAvailable && loadTask == null) {
            loadTask = new PageLoadTask(this, page);
            loadTask.execute(source);
        }
    }

    public void cancelLoad() {
        if (loadTask != null) loadTask.cancel(true);
        // A cancelled task never reaches onPostExecute, where loadTask is otherwise cleared.
        loadTask = null;
    }

    void onPageLoaded(PageResult result) {
        // Example: at page 2, a result of 3 items with last false appends them, keeps
        // moreAvailable true and moves page to 3; an empty result with forceNotify off keeps page
        // at 2, so the next load() asks for page 2 again.
        moreAvailable = !result.getLast();

        List pageItems = result.getItems();
        if (!pageItems.isEmpty()) {
            synchronized (items) {
                items.addAll(pageItems);
            }
        }
        if (pageItems.isEmpty() && !forceNotify) {
            // Keep the page when nothing was loaded and forceNotify is off
        } else {
            page++;
        }

        observers.dispatchChanged(this);
    }

    @Override
    public void clear() {
        // Cancelling first means a page requested before the clear is never appended to the
        // emptied list, since a cancelled task skips onPostExecute.
        cancelLoad();

        items.clear();
        moreAvailable = true;
        page = 0;

        observers.dispatchChanged(this);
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
    public void unregisterAll() {
        observers.unregisterAll();
    }

    @Override
    public void unregisterObserver(ListObserver observer) {
        try {
            observers.unregisterObserver(observer);
        } catch (IllegalStateException e) {
            // Not yet registered
        }
    }

    final void invalidate() {
        observers.dispatchInvalidated();
    }

    public void setForceNotify(boolean forceNotify) {
        this.forceNotify = forceNotify;
    }
}
