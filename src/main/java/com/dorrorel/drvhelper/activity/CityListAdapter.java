/*
 * Lists the names of the cities in CityListActivity's cities field. The field is read on every
 * call, so a replaced list shows after notifyDataSetChanged. Rows are inflated with the activity's
 * inflater and reuse a CityListViewHolder kept in the view tag.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.CityBean;

class CityListAdapter extends BaseAdapter {
    final CityListActivity activity;

    CityListAdapter(CityListActivity activity) {
        this.activity = activity;
    }

    public CityBean getCityAt(int position) {
        return activity.cities.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. getCityAt has no such guard and expects a valid index.
        return activity.cities == null ? 0 : activity.cities.size();
    }

    @Override
    public Object getItem(int position) {
        return getCityAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CityListViewHolder holder;
        if (view == null) {
            holder = new CityListViewHolder(activity);
            view = activity.inflater.inflate(
                    R.layout.select_address_list_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.addr);
            view.setTag(holder);
        } else {
            holder = (CityListViewHolder) view.getTag();
        }

        holder.nameView.setText(getCityAt(position).getName());
        return view;
    }
}
