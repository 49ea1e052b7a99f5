/*
 * Shows a list of strings in a dialog where the user picks one and then presses one of two
 * buttons. A tap on a row stores that string as selectedItem, refreshes the adapter and reports
 * the row. A button press looks the stored string up in items, reports which button was pressed
 * with that index, then dismisses. selectedItem is the shared state between the two paths, and
 * selectItem can also set it from outside.
 */
package com.obvomex.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvomex.lib.adapter.SelectionAdapter;
import com.obvomex.lib.util.Logger;
import com.obvomex.library.R;

public class SingleSelecterDialog extends Dialog implements View.OnClickListener,AdapterView.OnItemClickListener {
    public interface SelectionListener {
    	public void onItemSelected(int position,String value);
    	
        /**
         * which is 0 for the left button and 1 for any other view, and position is the index of
         * the selected value in items, or -1 when none matches.
         */
        public void onConfirm(int which,int position,String value);
    }
    
    private LinearLayout headerLayout;
	private LinearLayout contentLayout;
	private TextView titleView;
	private SelectionListener listener;
	private SelectionAdapter adapter;
	
	public String[] items;
	public String selectedItem;
	
	protected SingleSelecterDialog(Context context, String[] items){
		super(context, R.style.BaseDialog);
		this.items = items;
		setContentView(R.layout.common_dialog_single_selecter);
		headerLayout = (LinearLayout) findViewById(R.id.dialog_generic_layout_title);
		contentLayout = (LinearLayout) findViewById(R.id.dialog_generic_layout_content);
		titleView = (TextView) findViewById(R.id.dialog_generic_htv_title);
		ListView list = (ListView) findViewById(R.id.single_select_list);
		// The adapter receives the dialog itself, so the list and the selection share one owner.
		list.setAdapter(adapter = new SelectionAdapter(this));
		list.setOnItemClickListener(this);
		findViewById(R.id.dialog_input_btn_button_left).setOnClickListener(this);
		findViewById(R.id.dialog_input_btn_button_right).setOnClickListener(this);
	}
	
	/**
	 * A non-null title shows both the header and the content, while null hides only the header and
	 * leaves the content as it was.
	 */
	public void setTitle(CharSequence charSequence) {
		if (charSequence != null) {
			contentLayout.setVisibility(View.VISIBLE);
			headerLayout.setVisibility(View.VISIBLE);
			titleView.setText(charSequence);
		} else {
			headerLayout.setVisibility(View.GONE);
		}
	}

	public void selectItem(String item) {
		this.selectedItem = item;
		Logger.logDebug("选中的项目是:" + this.selectedItem);
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * This is a linear search for the first equal string, so duplicates resolve to the first
	 * index. For example, with items {"A","B","A"} and "A" selected, which is 0. With nothing
	 * selected it stays -1.
	 */
	public void onClick(View view) {
		int which = -1;
		if(this.selectedItem != null){
			for (int i = 0; i < this.items.length; i++) {
				if(this.selectedItem.equals(this.items[i])){
					which = i;
					break;
				}
			}
		}
		if( this.listener != null ){
			this.listener.onConfirm((view.getId() == R.id.dialog_input_btn_button_left) ? 0 : 1,which,this.selectedItem);
		}
		// Either button closes the dialog after the listener has been told.
		this.dismiss();
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		this.selectedItem = items[position];
		Logger.logError("点击了项目:" + this.selectedItem);
		// selectItem stores the same value again and refreshes the list, so the selection shows
		// before the listener runs.
		this.selectItem(this.selectedItem);
		if (listener != null){
			listener.onItemSelected(position, this.selectedItem);
		}
	}
}
