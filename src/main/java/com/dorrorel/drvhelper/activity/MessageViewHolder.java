/*
 * Holds the icon and text views of one message list row, tied to an
 * InfoCenterActivity.MessageAdapter.
 */
package com.dorrorel.drvhelper.activity;

import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
	public ImageView icon;
	public TextView text;

	final InfoCenterActivity.MessageAdapter adapter;

	MessageViewHolder(InfoCenterActivity.MessageAdapter adapter) {
		this.adapter = adapter;
	}
}
