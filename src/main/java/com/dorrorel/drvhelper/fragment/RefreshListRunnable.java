/*
 * Refreshes the fragment's list. setScanResults posts it through a view so notifyDataSetChanged
 * runs on the UI thread.
 */
package com.dorrorel.drvhelper.fragment;

class RefreshListRunnable implements Runnable {
    final WifiListFragment fragment;

    RefreshListRunnable(WifiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.notifyDataSetChanged();
    }
}
