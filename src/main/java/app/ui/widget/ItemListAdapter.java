package app.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Collections;
import java.util.List;

/**
 * An adapter for {@link Spinner}s, {@link ListView}s, {@link GridView}s, etc.
 * Views representing elements will be provided by the abstract method {@link #newView(LayoutInflater, int, ViewGroup)}.
 * This method will automatically be called by {@link #getView(int, View, ViewGroup)} when no view can be reused.
 * List items are kept inside a {@link List}.
 */
public abstract class ItemListAdapter extends BaseAdapter {

  private final Context context;
  private final LayoutInflater inflater;
  private List items;

  /**
   * Creates a new adapter with an empty list of items and a non-{@code null} context.
   *
   * @param context The context in which the adapter should be used.
   */
  public ItemListAdapter( Context context ) {
    if( context == null ) {
      throw new NullPointerException();
    }
    // Starts with an immutable empty list, so items must be replaced through setItems rather than
    // added to getItems().
    items = Collections.emptyList();
    inflater = LayoutInflater.from( context );
    this.context = context;
  }

  /**
   * Creates a new adapter with with a non-{@code null} list of items and a non-{@code null} context.
   *
   * @param context The context in which the adapter should be used.
   * @param items The list of items that should be displayed.
   */
  public ItemListAdapter( Context context, List items ) {
    if( context == null ) {
      throw new NullPointerException();
    }
    if( items == null ) {
      throw new NullPointerException();
    }
    // The list is stored without copying. Later edits to it show only after notifyDataSetChanged.
    this.items = items;
    inflater = LayoutInflater.from( context );
    this.context = context;
  }

  /**
   * Creates a new view for the item identified by the given position.
   *
   * @param inflater A layout inflater, you should inflate the view with.
   * @param position The list position of the item.
   * @param parent A parent view, that the inflation will refer to.
   */
  protected abstract View newView( LayoutInflater inflater, int position, ViewGroup parent );

  /**
   * Binds the given data to the view identified by the given position.
   *
   * @param position The list position of the item.
   * @param convertView A view that needs to be bound with data.
   */
  protected abstract void bindView( int position, View convertView );

  /**
   * Returns the list in use, not a copy.
   */
  public List getItems() {
    return items;
  }

  /**
   * Null is rejected. Observers are told about the new list.
   */
  public void setItems( List items ) {
    if( items == null ) {
      throw new NullPointerException();
    }
    this.items = items;
    notifyDataSetChanged();
  }

  public Context getContext() {
    return context;
  }

  public LayoutInflater getInflater() {
    return inflater;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem( int position ) {
    return items.get( position );
  }

  /**
   * Ids are positions, so an item's id changes when items move.
   */
  @Override
  public long getItemId( int position ) {
    return position;
  }

  /**
   * newView runs only when there is no view to reuse. bindView runs on every call, so it must set
   * all of a view's state.
   */
  @Override
  public View getView( int position, View convertView, ViewGroup parent ) {
    if( convertView == null ) {
      convertView = newView( inflater, position, parent );
    }
    bindView( position, convertView );
    return convertView;
  }

}
