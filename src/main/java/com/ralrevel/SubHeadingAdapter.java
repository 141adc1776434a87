/*
 * Joins several adapters into one list, each section shown as a caption row built by the
 * subclass's myHeadTitle and then that adapter's own rows. getCount, getItem, getView and
 * isEnabled all walk the sections in the order addSection added them. Each subtracts a section's
 * row count plus one heading from the position until the position falls inside a section, and
 * position 0 of a section is its heading.
 */
package com.ralrevel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list made of sections: each section is a heading row (made by myHeadTitle)
 * followed by the rows of its own adapter. Heading rows can't be clicked.
 */
public abstract class SubHeadingAdapter extends BaseAdapter {
	private ArrayList<String> captions = new ArrayList<String>();
	private ArrayList<Adapter> sections = new ArrayList<Adapter>();

	protected abstract View myHeadTitle(String caption, int index, View convertView, ViewGroup parent);

	public void addSection(String caption, Adapter adapter) {
		captions.add(caption);
		sections.add(adapter);
		notifyDataSetChanged();
	}

	public int getCount() {
		int total = 0;
		// Each section counts one extra row for its heading, so sections of 3 and 0 rows give
		// 3+1+0+1 = 5, and an empty section still shows its caption.
		for (Adapter a : sections)
			total += a.getCount() + 1;
		return total;
	}

	public Object getItem(int position) {
		for (Adapter a : sections) {
			if (position == 0)
				return null;
			if (position <= a.getCount())
				return a.getItem(position - 1);
			// With sections of 2 and 3 rows, position 4 is not the first heading and is past its 2
			// rows, so it becomes 4-3 = 1 and lands on item 0 of the second section; a heading
			// position gives null.
			position -= a.getCount() + 1;
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		for (int s = 0; s < sections.size(); s++) {
			Adapter a = sections.get(s);
			if (position == 0)
				return myHeadTitle(captions.get(s), s, convertView, parent);
			if (position <= a.getCount())
				return a.getView(position - 1, convertView, parent);
			position -= a.getCount() + 1;
		}
		return null;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Headings are view type 0 and section rows type 1, the two types getViewTypeCount
		// declares, so a recycled heading view is not passed to a section's getView.
		return isEnabled(position) ? 1 : 0;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		for (Adapter a : sections) {
			if (position == 0)
				return false;
			if (position <= a.getCount())
				return true;
			// A position beyond every section is neither heading nor row and is reported as not
			// clickable.
			position -= a.getCount() + 1;
		}
		return false;
	}
}
