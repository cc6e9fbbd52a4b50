/*
 * Loads one page of a PagedList off the UI thread: doInBackground asks the first PageSource
 * argument for the page number fixed at construction, and onPostExecute hands the result to
 * deliverResult.
 */
package app.list;

import android.os.AsyncTask;

class PageLoadTask extends AsyncTask<PageSource, Void, PageResult> {
    final PagedList owner;

    private final int page;

    public PageLoadTask(PagedList owner, int page) {
        this.owner = owner;

        this.page = page;
    }

    protected PageResult loadPage(PageSource... source) {
        return source[0].loadPage(page);
    }

    protected void deliverResult(PageResult result) {
        super.onPostExecute(result);

        owner.loadTask = null;

        // Clearing loadTask first lets load() start again; a null result leaves page unchanged, so
        // the next load() requests the same page.
        if (result != null) {
            owner.onPageLoaded(result);
        } else {
            owner.invalidate();
        }
    }

    @Override
    protected PageResult doInBackground(PageSource... params) {
        return loadPage(params);
    }

    @Override
    protected void onPostExecute(PageResult result) {
        deliverResult(result);
    }
}
