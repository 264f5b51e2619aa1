/*
 * Lists the dialog's names array, one car_type_list_item row per name. It reads the array on every
 * call, so after a reload notifyDataSetChanged shows the new names.
 */
package com.dorrorel.drvhelper.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrorel.drvhelper.R;

class CarTypeAdapter extends BaseAdapter {

	final CarTypeDialog dialog;

	CarTypeAdapter(CarTypeDialog dialog) {
		this.dialog = dialog;
	}

	public String getNameAt(int index) {
		return dialog.names[index];
	}

	@Override
	public int getCount() {
		// Zero rows while names is still null, so the list can be attached before loadTypes fills
		// it.
		return (dialog.names == null) ? 0 : dialog.names.length;
	}

	@Override
	public Object getItem(int position) {
		return getNameAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarTypeViewHolder holder;
		// Inflates and tags a new row only when none is recycled; a recycled row brings back its
		// holder through its tag.
		if (convertView == null) {
			holder = new CarTypeViewHolder(dialog);
			convertView = dialog.inflater.inflate(
					R.layout.car_type_list_item, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.car_type);
			convertView.setTag(holder);
		} else {
			holder = (CarTypeViewHolder) convertView.getTag();
		}
		holder.textView.setText(getNameAt(position));

		return convertView;
	}
}
