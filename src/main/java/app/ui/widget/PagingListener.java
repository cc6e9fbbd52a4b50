package app.ui.widget;

import app.list.DataList;
import app.list.ListObserver;

/**
 * Updates the given {@link PagingAdapter} when its data source changes or fails to load.
 */
class PagingListener implements ListObserver {

  final PagingAdapter adapter;

  PagingListener( PagingAdapter adapter ) {
    this.adapter = adapter;
  }

  @Override
  public void onInvalidated() {
    // An invalidation counts as a failed load, so the extra row shows the error view.
    adapter.failed = true;
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onChanged( DataList data ) {
    // The count is the source's plus the initial items; the flags come from the source alone. A
    // successful change also clears an earlier failure.
    adapter.totalCount = data.size() + adapter.items.size();
    adapter.hasMore = data.canLoadMore();
    adapter.failed = false;
    adapter.notifyDataSetChanged();
  }

}
