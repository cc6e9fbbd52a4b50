/*
 * One page from a PageSource, holding its items and whether it is the final page, which PagedList
 * turns into canLoadMore.
 */
package app.list;

import java.util.List;

public class PageResult {
    private final List items;
    private final boolean last;

    public PageResult(List items, boolean last) {
        this.items = items;
        this.last = last;
    }

    public List getItems() {
        return items;
    }

    public boolean getLast() {
        return last;
    }
}
