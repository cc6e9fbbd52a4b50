package app.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.list.DataList;
import app.list.ListObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes an {@link DataList} as data source. The abstract class generates the according {@link android.widget.BaseAdapter}
 * behavior and trigger loading additional data depending on the prefetch threshold.
 */
public abstract class PagingAdapter extends BaseAdapter {

  /** A constant that represents the view type for the loading indicator items. */
  public static final int VIEW_TYPE_LOADING = -2;
  /** A constant that represents the view type for error display items. */
  public static final int VIEW_TYPE_ERROR = -3;

  private final DataList source;
  private final ListObserver listener;
  final List items; // package private for PagingListener
  private final int prefetchThreshold;
  private View loadingView = null;
  private View errorView = null;

  /**
   * The source size plus the initial items, set at construction and on each change. getCount adds
   * one row for the indicator.
   */
  int totalCount; // package private for PagingListener
  boolean hasMore; // package private for PagingListener
  boolean failed; // package private for PagingListener

  /**
   * Creates a new adapter that takes the given {@link DataList} as source. The adapter observes
   * the source and loads more data when the end of the list is approached.
   *
   * @param source The data source to load more data from.
   * @param prefetchThreshold The threshold for loading, relative to the last item currently displayed.
   */
  public PagingAdapter( DataList source, int prefetchThreshold ) {
    this( source, new ArrayList( 0 ), prefetchThreshold );
  }

  /**
   * Like {@link #PagingAdapter(DataList, int)} except that it accepts an initial item set.
   *
   * @param source The data source to load more data from.
   * @param items An initial set of items to be shown before the items of the data source.
   * @param prefetchThreshold The threshold for loading, relative to the last item currently displayed.
   */
  public PagingAdapter( DataList source, List items, int prefetchThreshold ) {
    this.prefetchThreshold = Math.max( prefetchThreshold, 0 );
    this.source = source;
    this.listener = new PagingListener( this );
    this.items = items;
    // The adapter stays registered until unregisterListener is called.
    this.source.registerObserver( listener );
    this.totalCount = source.size() + items.size();
    this.hasMore = source.canLoadMore();
  }

  /**
   * Returns the loading view. It will be lazily created once requested.
   *
   * @return The loading view.
   */
  private View getLoadingView() {
    // A single loading view is created once and returned for every loading row. The error view
    // below works the same way.
    if( loadingView == null ) {
      loadingView = createLoadingView();
    }
    return loadingView;
  }

  /**
   * Returns the error view. It will be lazily created once requested.
   *
   * @return The error view.
   */
  private View getErrorView() {
    if( errorView == null ) {
      errorView = createErrorView();
    }
    return errorView;
  }

  /**
   * Creates a new view representing the loading indicator.
   *
   * @return A new loading view.
   */
  protected abstract View createLoadingView();

  /**
   * Creates a new view representing the an error indicator.
   *
   * @return A new error view.
   */
  protected abstract View createErrorView();

  /**
   * Provides a view that represents the item at the given position.
   *
   * @param position The position to load the data for.
   * @param convertView The already existing view that should be reused.
   * @param parent The parent view for hierarchical inflation.
   * @return The view for the item.
   */
  protected abstract View createItemView( int position, View convertView, ViewGroup parent );

  /**
   * Gives the adapter the chance to retry loading data, if instead of an item, an error item is shown due
   * to connection or loading errors.
   */
  public void retry() {
    // Clears the error before loading, so the extra row shows loading again instead of the error
    // while the source reloads.
    failed = false;
    notifyDataSetChanged();
    source.load();
  }

  /**
   * Unregisters the internal list observer, to disconnect this adapter from the data source.
   */
  public void unregisterListener() {
    source.unregisterObserver( listener );
  }

  @Override
  public final int getCount() {
    // One extra row after the items holds the error view after a failure, or the loading view
    // while more can load.
    return hasMore || failed ? totalCount + 1 : totalCount;
  }

  @Override
  public Object getItem( int position ) {
    return position < items.size() ? items.get( position ) : source.get( position - items.size() );
  }

  @Override
  public int getItemViewType( int position ) {
    // The indicator applies to the row after the items, and to every row when there are none. An
    // error takes precedence over loading.
    if( position == totalCount || totalCount == 0 ) {
      if( failed ) {
        return VIEW_TYPE_ERROR;
      } else if( hasMore ) {
        return VIEW_TYPE_LOADING;
      }
    }
    // BaseAdapter returns 0 here, so all item rows share one type.
    return super.getItemViewType( position );
  }

  @Override
  public final View getView( int position, View convertView, ViewGroup parent ) {
    // Indicator rows apply while more can load or after a failure, which keeps its error row even
    // when the source reports no more; prefetching needs more to load. After a failure no load
    // starts here until retry clears the flag.
    if( hasMore || failed ) {
      int count = getCount();
      // For example, 20 items with more to load give count 21. A threshold of 3 then starts a load
      // for positions 18 to 20.
      if( !failed && position >= count - prefetchThreshold ) {
        source.load();
      }
      switch( getItemViewType( position ) ) {
        case VIEW_TYPE_LOADING:
          return getLoadingView();
        case VIEW_TYPE_ERROR:
          return getErrorView();
      }
    }
    return createItemView( position, convertView, parent );
  }

  @Override
  public int getViewTypeCount() {
    // Adds the loading and error types to the base count.
    return super.getViewTypeCount() + 2;
  }

}
