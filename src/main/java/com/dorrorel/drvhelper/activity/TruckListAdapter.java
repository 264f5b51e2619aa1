/*
 * List adapter that reads the manager activity's trucks list on every call. Replacing or changing
 * that list and then calling notifyDataSetChanged updates the rows. Each row shows the plate
 * number, the type, and the length, width and height formatted through a string resource.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.TruckBean;

class TruckListAdapter extends BaseAdapter {

	final TruckManagerActivity activity;

	TruckListAdapter(TruckManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list can show before the first load.
		return activity.trucks == null ? 0 : activity.trucks.size();
	}

	@Override
	public Object getItem(int position) {
		return getTruck(position);
	}

	/**
	 * There is no bounds or null check here, so position must be within the current list.
	 */
	public TruckBean getTruck(int position) {
		return activity.trucks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TruckViewHolder holder = null;
		// New rows are inflated and their three text views are cached in a holder kept in the
		// row's tag; recycled rows reuse that holder instead of looking the views up again.
		if (convertView == null) {
			holder = new TruckViewHolder(activity);
			convertView = activity.inflater.inflate(
					R.layout.truck_manager_list_item, null);
			holder.plateView = (TextView) convertView
					.findViewById(R.id.truck_num);
			holder.typeView = (TextView) convertView
					.findViewById(R.id.truck_type);
			holder.lwhView = (TextView) convertView
					.findViewById(R.id.truck_lwh);
			convertView.setTag(holder);
		} else {
			holder = (TruckViewHolder) convertView.getTag();
		}

		TruckBean truck = getTruck(position);
		holder.plateView.setText(truck.getTruck_no());
		holder.typeView.setText(truck.getTruck_type());

		String lwh = String.format(
				activity.resources
						.getString(R.string.truck_manager_list_item_truck_lwh),
				truck.getTruck_length(), truck.getTruck_width(),
				truck.getTruck_height());
		holder.lwhView.setText(lwh);
		return convertView;
	}

}
