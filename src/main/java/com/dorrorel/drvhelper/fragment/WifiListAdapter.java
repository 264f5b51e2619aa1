/*
 * Feeds the fragment's scan results into its ListView, one row per network. It reads the list
 * straight from the fragment field, so a list set later appears on the next refresh. Each row
 * shows the SSID and an icon whose level comes from WifiHelper.getSignalLevel. The icon set
 * follows the fragment's type.
 */
package com.dorrorel.drvhelper.fragment;

import android.graphics.drawable.Drawable;
import android.net.wifi.ScanResult;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.util.WifiHelper;

class WifiListAdapter extends BaseAdapter {
    final WifiListFragment fragment;

    WifiListAdapter(WifiListFragment fragment) {
        this.fragment = fragment;
    }

    public ScanResult getScanResult(int position) {
        return fragment.scanResults.get(position);
    }

    @Override
    public int getCount() {
        // A null list, as before any results are set, shows as an empty list instead of failing.
        return fragment.scanResults == null ? 0 : fragment.scanResults.size();
    }

    @Override
    public Object getItem(int position) {
        return getScanResult(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id only identifies a network until the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WifiListViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new WifiListViewHolder(fragment);
            // Rows are inflated once and then reused through the holder stored in their tag.
            convertView = fragment.inflater.inflate(R.layout.wifi_list_item_layout, null);
            viewHolder.levelIcon = (ImageView) convertView.findViewById(R.id.img_wifi_level);
            viewHolder.ssidText = (TextView) convertView.findViewById(R.id.tx_wifi_ssid);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WifiListViewHolder) convertView.getTag();
        }
        Drawable drawable;
        // Type 1 uses the free-network icons and every other type uses the nearby ones, matching
        // the heading chosen in initViews.
        if (1 == fragment.type) {
            drawable = fragment.resources.getDrawable(R.drawable.wifi_free_level_list);
        } else {
            drawable = fragment.resources.getDrawable(R.drawable.wifi_nearby_level_list);
        }
        viewHolder.levelIcon.setBackgroundDrawable(drawable);
        ScanResult scanResult = getScanResult(position);

        viewHolder.ssidText.setText(scanResult.SSID);

        int level = WifiHelper.getInstance().getSignalLevel(scanResult);

        // Setting the level on the background set above lets that drawable pick its image for this
        // row's signal strength.
        viewHolder.levelIcon.getBackground().setLevel(level);

        return convertView;
    }
}
