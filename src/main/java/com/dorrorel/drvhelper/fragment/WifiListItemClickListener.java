/*
 * Forwards a tap on a Wi-Fi list row to its WifiListFragment by row position, choosing the path
 * from the fragment's type field as it stands at the moment of the tap.
 */
package com.dorrorel.drvhelper.fragment;

import android.view.View;
import android.widget.AdapterView;

class WifiListItemClickListener implements AdapterView.OnItemClickListener {
    final WifiListFragment fragment;

    WifiListItemClickListener(WifiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Type 1 networks are joined directly with no credentials. Others go through connect,
        // which may ask for them first.
        if (fragment.type == 1) {
            fragment.connectWithCredentials(position, null, null);
        } else {
            fragment.connect(position);
        }
    }
}
