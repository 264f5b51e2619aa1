/*
 * Lists province names from the activity's provinceList, with one text view per row. A row is
 * inflated from select_address_list_item only when no recycled view is passed in. Its text view is
 * kept in a ProvinceViewHolder set as the view tag, so a reused row only needs its text replaced.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.ProvinceBean;

class ProvinceListAdapter extends BaseAdapter
{
    private final ProvinceListActvity activity;


    ProvinceListAdapter(ProvinceListActvity activity)
    {
        this.activity = activity;
    }


    public ProvinceBean getBean(int position)
    {
        // Position indexes provinceList directly, so a call is valid only while the list is
        // non-null and the index is below getCount.
        return activity.provinceList.get(position);
    }


    public int getCount()
    {
        // The list is null until ProvinceListLoader has run, so the picker starts empty.
        return activity.provinceList == null ? 0 : activity.provinceList.size();
    }


    @Override
    public Object getItem(int position)
    {
        return getBean(position);
    }


    @Override
    public long getItemId(int position)
    {
        // Row ids are simply the positions.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ProvinceViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ProvinceViewHolder(activity);
            convertView = activity.layoutInflater.inflate(R.layout.select_address_list_item, null);
            holder.addrText = (TextView) convertView.findViewById(R.id.addr);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ProvinceViewHolder) convertView.getTag();
        }

        ProvinceBean bean = getBean(position);
        holder.addrText.setText(bean.getName());

        return convertView;
    }

}
