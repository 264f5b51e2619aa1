/*
 * Feeds the provinces list of a JGProvinceListActvity to a list view, reading it again on every
 * call. A list that JGProvinceLoader assigns later therefore appears once the adapter is notified.
 * Each row comes from select_address_list_item and shows one JGProvinceBean's name. A
 * JGProvinceViewHolder stored as the row's tag lets recycled rows reuse their text view.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.JGProvinceBean;

/**
 * 交管省级提示列表数据适配器。
 * 
 */
class JGProvinceAdapter extends BaseAdapter {
    
    final JGProvinceListActvity activity;
    
    JGProvinceAdapter(JGProvinceListActvity activity) {
        this.activity = activity;
    }
    
    public JGProvinceBean getProvinceAt(int position) {
        return activity.provinces.get(position);
    }
    
    @Override
    public int getCount() {
        // A null provinces list, as before loading has finished, counts as zero rows.
        return activity.provinces == null ? 0 : activity.provinces.size();
    }
    
    @Override
    public Object getItem(int position) {
        return getProvinceAt(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        
        JGProvinceViewHolder holder = null;
        
        if (null == view) {
            holder = new JGProvinceViewHolder(activity);
            view = activity.inflater.inflate(R.layout.select_address_list_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.addr);
            
            view.setTag(holder);
        } else {
            holder = (JGProvinceViewHolder) view.getTag();
        }
        
        holder.nameView.setText(getProvinceAt(position).getName());
        
        return view;
    }
}
