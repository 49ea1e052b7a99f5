/*
 * Shows the dialog's items array as rows. The adapter reads the dialog's items and selectedItem
 * fields on every call, so changes to them appear at the next refresh.
 */
package com.obvomex.lib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvomex.lib.dialog.SingleSelecterDialog;
import com.obvomex.library.R;

/**
 * Rows of the dialog's items; the check mark shows on the row equal to the dialog's selectedItem.
 */
public class SelectionAdapter extends BaseAdapter {

	private final SingleSelecterDialog dialog;

	public SelectionAdapter(SingleSelecterDialog dialog) {
		this.dialog = dialog;
	}

	public int getCount() {
		return dialog.items.length;
	}

	public Object getItem(int position) {
		return dialog.items[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and both its text and its check mark are set on every bind, so
		// no earlier row's state carries over.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_dialog_single_select_listitem, parent, false);
		}
		((TextView) convertView.findViewById(R.id.single_select_item_text)).setText(dialog.items[position]);
		// Compared with equals on the item, so a null selectedItem leaves every row unchecked, and
		// repeated items equal to it are all checked.
		convertView.findViewById(R.id.single_select_item_checked).setVisibility(
				dialog.items[position].equals(dialog.selectedItem) ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
