/*
 * Wraps another adapter so that an empty data set shows one row holding the given empty view.
 * While the wrapped adapter is empty, the count is one and per-position calls return placeholders:
 * a null item, id -1, an ignored view type and a disabled row. Otherwise they forward to it.
 * Observers and change notifications go to the wrapped adapter directly.
 */
package app.ui.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A class that wraps the given adapter in that way that instead of providing no data, an empty view
 * is shown instead.
 */
public class EmptyViewAdapter extends BaseAdapter {

  private final BaseAdapter wrapped;
  private View emptyView;

  public EmptyViewAdapter( BaseAdapter wrapped, View emptyView ) {
    this.wrapped = wrapped;
    this.emptyView = emptyView;
  }

  public BaseAdapter getWrapped() {
    return wrapped;
  }

  // ---------------------------------------------------------------------------------------------
  // Almost everything below here is just a forwarding to the wrapped adapter
  // ---------------------------------------------------------------------------------------------

  public boolean areAllItemsEnabled() {
    // False because the empty row is disabled, so the list asks isEnabled for each position.
    return false;
  }

  public int getCount() {
    int count = wrapped.getCount();
    return count <= 0 ? 1 : count;
  }

  public View getDropDownView( int position, View convertView, ViewGroup parent ) {
    // BaseAdapter's own getDropDownView calls getView, which returns the empty view.
    return wrapped.isEmpty() ? super.getDropDownView( position, convertView, parent )
                             : wrapped.getDropDownView( position, convertView, parent );
  }

  public Object getItem( int position ) {
    return wrapped.isEmpty() ? null : wrapped.getItem( position );
  }

  public long getItemId( int position ) {
    return wrapped.isEmpty() ? -1 : wrapped.getItemId( position );
  }

  public int getItemViewType( int position ) {
    // Views of this type are not recycled, so the empty view is not reused for other rows.
    return wrapped.isEmpty() ? IGNORE_ITEM_VIEW_TYPE : wrapped.getItemViewType( position );
  }

  public View getView( int position, View convertView, ViewGroup parent ) {
    return wrapped.isEmpty() ? emptyView : wrapped.getView( position, convertView, parent );
  }

  public int getViewTypeCount() {
    return wrapped.getViewTypeCount();
  }

  public boolean hasStableIds() {
    return wrapped.hasStableIds();
  }

  public boolean isEmpty() {
    // Never empty, so the list shows the row rather than its own empty view.
    return false;
  }

  public boolean isEnabled( int position ) {
    return wrapped.isEmpty() ? false : wrapped.isEnabled( position );
  }

  public void notifyDataSetChanged() {
    wrapped.notifyDataSetChanged();
  }

  public void notifyDataSetInvalidated() {
    wrapped.notifyDataSetInvalidated();
  }

  public void registerDataSetObserver( DataSetObserver observer ) {
    wrapped.registerDataSetObserver( observer );
  }

  public void unregisterDataSetObserver( DataSetObserver observer ) {
    wrapped.unregisterDataSetObserver( observer );
  }

}
