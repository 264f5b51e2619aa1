/*
 * Lists each step of the activity's feeResult as a row with province, distance in kilometres and
 * fee in yuan. A row is inflated from toll_result_list_item through the passed context only when
 * no recycled view exists. Its three text views are cached in a TollResultViewHolder kept as the
 * view tag.
 */
package com.dorrorel.drvhelper.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrorel.drvhelper.R;

class TollResultAdapter extends BaseAdapter
{
    private final TollCounterResultActivity activity;

    private Context context;


    public TollResultAdapter(TollCounterResultActivity activity, Context c)
    {
        this.activity = activity;
        context = c;
    }


    public int getCount()
    {
        // Counts the steps directly, so feeResult and its step list must be set before the list
        // asks for rows; TollCounterHandler opens this screen only when the steps are non-null.
        return activity.feeResult.getStep().size();
    }


    public Object getItem(int position)
    {
        return activity.feeResult.getStep().get(position);
    }


    public long getItemId(int position)
    {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TollResultViewHolder holder = null;
        if (convertView == null)
        {
            holder = new TollResultViewHolder(activity);
            convertView = LayoutInflater.from(context).inflate(R.layout.toll_result_list_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.toll_province);
            holder.distanceText = (TextView) convertView.findViewById(R.id.toll_distance);
            holder.feeText = (TextView) convertView.findViewById(R.id.toll_fee);

            convertView.setTag(holder);
        }
        else
        {
            holder = (TollResultViewHolder) convertView.getTag();
        }

        holder.nameText.setText(activity.feeResult.getStep().get(position).getProvince());
        // Units are appended as text; for example, a distance of 120 shows as "120公里".
        holder.distanceText.setText( activity.feeResult.getStep().get(position).getDistance() + "公里");
        holder.feeText.setText( activity.feeResult.getStep().get(position).getFee() + "元");

        return convertView;
    }

}
