/*
 * Callback for a confirmed length, width and height choice, given as the selected texts and their
 * wheel indices.
 */
package com.dorrorel.drvhelper.dialog;

public interface OnCarLwhSelectedListener {
	void onSelected(String[] texts, int[] indices);
}
