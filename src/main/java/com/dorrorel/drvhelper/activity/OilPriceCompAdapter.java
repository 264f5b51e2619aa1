/*
 * Adapts the activity's oilPriceList to a list of province and price rows. A row is inflated once,
 * its two text views are cached in a view holder stored as the view tag, and the row is then
 * reused. The price column follows the activity's selectedOilTypeId: rb_0 and rb_90 pick those
 * prices, and any other id falls back to the 93 price.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.OilPriceBean;

class OilPriceCompAdapter extends BaseAdapter
{
    private final OilPriceCompActivity activity;


    OilPriceCompAdapter(OilPriceCompActivity activity)
    {
        this.activity = activity;
    }


    public OilPriceBean getBean(int position)
    {
        return activity.oilPriceList.get(position);
    }


    public int getCount()
    {
        // A null list counts as empty.
        return activity.oilPriceList == null ? 0 : activity.oilPriceList.size();
    }


    @Override
    public Object getItem(int position)
    {
        return getBean(position);
    }


    @Override
    public long getItemId(int position)
    {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        OilPriceCompViewHolder holder = null;
        // A new row is inflated only when no recycled view is passed in; a recycled row already
        // carries its holder in the tag.
        if (convertView == null)
        {
            holder = new OilPriceCompViewHolder(activity);
            convertView = activity.layoutInflater.inflate(R.layout.oil_price_comp_list_item, null);

            holder.provinceText = (TextView) convertView.findViewById(R.id.city);
            holder.priceText = (TextView) convertView.findViewById(R.id.price);

            convertView.setTag(holder);
        }
        else
        {
            holder = (OilPriceCompViewHolder) convertView.getTag();
        }

        OilPriceBean bean = getBean(position);

        holder.provinceText.setText(bean.getProvince());

        String price;
        // The column is chosen at draw time, so redrawing the rows after a type change is enough
        // to switch every visible price.
        if (activity.selectedOilTypeId == R.id.rb_0)
        {
            price = bean.getOil0();
        }
        else if (activity.selectedOilTypeId == R.id.rb_90)
        {
            price = bean.getOil90();
        }
        else
        {
            price = bean.getOil93();
        }

        holder.priceText.setText(price);

        return convertView;
    }

}
