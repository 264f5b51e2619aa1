/*
 * Feeds the cities list of a JGCityListActivity to a list view, reading that list again on every
 * call. Each row is inflated from select_address_list_item and shows one JGCityBean's city. A
 * JGCityViewHolder kept as the row's tag caches the text view, so recycled rows skip findViewById.
 * The row id is simply the position.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.JGCityBean;

/**
 * 交管地点列表数据适配器Adapter。
 * 
 */
class JGCityAdapter extends BaseAdapter {
    final JGCityListActivity activity;
    
    JGCityAdapter(JGCityListActivity activity) {
        this.activity = activity;
    }
    
    public JGCityBean getCityAt(int position) {
        return activity.cities.get(position);
    }
    
    @Override
    public int getCount() {
        // A null cities list counts as empty, so the list can be drawn before any data is set.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        
        JGCityViewHolder holder = null;
        
        if (null == convertView) {
            holder = new JGCityViewHolder(activity);
            convertView = activity.inflater.inflate(R.layout.select_address_list_item, null);
            holder.cityView = (TextView) convertView.findViewById(R.id.addr);
            convertView.setTag(holder);
        } else {
            holder = (JGCityViewHolder) convertView.getTag();
        }
        holder.cityView.setText(getCityAt(position).getCity());
        
        return convertView;
    }
}
