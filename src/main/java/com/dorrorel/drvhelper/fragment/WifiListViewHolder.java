/*
 * Plain holder for one Wi-Fi row: the owning fragment plus the level icon and SSID label, which
 * are public for the row builder to set.
 */
package com.dorrorel.drvhelper.fragment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a row's icon and SSID views so that reused rows skip findViewById.
 */
class WifiListViewHolder {
    final WifiListFragment fragment;
    public ImageView levelIcon;
    public TextView ssidText;

    WifiListViewHolder(WifiListFragment fragment) {
        this.fragment = fragment;
    }
}
