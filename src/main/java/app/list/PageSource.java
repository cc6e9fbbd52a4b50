/*
 * Fetches items by page number; PageLoadTask calls it on a worker thread.
 */
package app.list;

public interface PageSource {
    PageResult loadPage(int page);
}
