/*
 * Feeds TruckIllegalFragment's record list into its ListView, reading the fragment's records,
 * inflater and resources fields directly. Each row shows one record's date, fine, deduction score,
 * address and reason. Recycled rows are refilled through a TruckIllegalViewHolder stored as the
 * view's tag.
 */
package com.dorrorel.drvhelper.fragment;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.VVRecordBean;

class TruckIllegalAdapter extends BaseAdapter {
	final TruckIllegalFragment fragment;
	
	TruckIllegalAdapter(TruckIllegalFragment fragment) {
		this.fragment = fragment;
	}
	
	private void setColoredText(TextView textView, String title, String value) {
		// Title and value are joined into one HTML string, separated by a space, with font colours
		// #FFFFFF and #F6F60B.
		textView.setText(Html.fromHtml(String.format("<font color=#FFFFFF>%1$s</font> <font color=#F6F60B>%2$s</font>", title, value)));
	}
	
	public VVRecordBean getRecord(int pos) {
		return fragment.records.get(pos);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows its empty view until records are set.
		return fragment.records == null ? 0 : fragment.records.size();
	}

	@Override
	public Object getItem(int position) {
		return getRecord(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TruckIllegalViewHolder holder;
		// Only new rows inflate the layout and look up the five views; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			holder = new TruckIllegalViewHolder(fragment);
			convertView = fragment.inflater.inflate(R.layout.truck_illegal_no_handler_list_item, null);
			holder.timeView = (TextView)convertView.findViewById(R.id.truck_illegal_time);
			holder.fineView = (TextView)convertView.findViewById(R.id.truck_illegal_fine);
			holder.scoreView = (TextView)convertView.findViewById(R.id.truck_illegal_deduction_score);
			holder.addressView = (TextView)convertView.findViewById(R.id.truck_illegal_address);
			holder.reasonView = (TextView)convertView.findViewById(R.id.truck_illegal_reason);
			convertView.setTag(holder);
		}else {
			holder = (TruckIllegalViewHolder)convertView.getTag();
		}
		VVRecordBean record = getRecord(position);
		// Keeps the text before the first space, e.g. "2015-03-07 10:20" becomes "2015-03-07"; a
		// time without a space makes substring(0, -1) throw.
		String date = record.getTime().substring(0, record.getTime().indexOf(" "));
		holder.timeView.setText(date);
		String fine = fragment.resources.getString(R.string.truck_illegal_fine);
		// Appending "" turns the price into a String for the format call; the score below is
		// handled the same way.
		setColoredText(holder.fineView, fine, record.getPrice()+"");
		String deductionScore = fragment.resources.getString(R.string.truck_illegal_deduction_score);
		setColoredText(holder.scoreView, deductionScore, record.getScore()+"");
		holder.addressView.setText(record.getAddress());
		holder.reasonView.setText(record.getContent());
		
		return convertView;
	}
}
