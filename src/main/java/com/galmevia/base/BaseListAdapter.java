/*
 * Adapts a list of items to list rows and leaves the layout, holder creation and binding to
 * subclasses. getView inflates a row only when no recycled view is given, stores the holder as the
 * view's tag and reads it back on reuse. setItems swaps the list and notifies observers, and
 * getItems replaces a null list with an empty one.
 */
package com.galmevia.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galmevia.ui.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected List<T> items;

	public BaseListAdapter(List<T> items) {
		this.items = items;
	}

	public List<T> getItems() {
		if (items == null) {
			items = new ArrayList<T>();
		}
		return items;
	}

	public abstract int getItemLayout(int position);

	public abstract Object createViewHolder(int postion, View convertView);

	public abstract void bindViewHolder(int postion, Object holder, T item,List<T> list);

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this does not guard against a null list.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Object holder = null;
		if (convertView == null) {
			int resId = getItemLayout(position);
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(resId, null);
			holder = createViewHolder(position, convertView);
			convertView.setTag(holder);
		} else {
			holder = convertView.getTag();
		}
		// While a NoScrollListView is measuring, the row is returned without calling
		// bindViewHolder.
		if (parent instanceof NoScrollListView) {
			if (NoScrollListView.isMeasuring()) {
				return convertView;
			}
		}
		bindViewHolder(position, holder, items.get(position),items);
		return convertView;
	}

	 public void setItems(List<T> items) {
	        this.items = items;
	        notifyDataSetChanged();
	    }
}
