/*
 * Drives the three WheelViews found under a given root view. Call setItems to store the three
 * string arrays, then set baseTextSize. setSelection then binds each array to its wheel through
 * TextWheelAdapter, selects the start index, hides wheels whose show flag is false and applies the
 * text size. The two getters read the wheels' current rows, so they only work after setSelection
 * has run.
 */
package com.dorrorel.drvhelper.datepicker;

import android.view.View;

import com.dorrorel.drvhelper.R;

/**
 * Length, width and height wheels of the truck size picker (layout car_lwh_picker).
 */
public class LwhPickerView {

	private final View rootView;
	private final boolean showLength;
	private final boolean showWidth;
	private final boolean showHeight;

	private String[] lengths;
	private String[] widths;
	private String[] heights;

	private WheelView lengthWheel;
	private WheelView widthWheel;
	private WheelView heightWheel;

	/** Screen width in px; the wheels use (baseTextSize / 100) * 4. Set before setSelection. */
	public int baseTextSize;

	public LwhPickerView(View rootView, boolean showLength, boolean showWidth, boolean showHeight) {
		this.rootView = rootView;
		this.showLength = showLength;
		this.showWidth = showWidth;
		this.showHeight = showHeight;
	}

	public void setItems(String[] lengths, String[] widths, String[] heights) {
		this.lengths = lengths;
		this.widths = widths;
		this.heights = heights;
	}

	/** Sets up the three wheels at the given indices. labels: unused, the callers pass null. */
	public void setSelection(int lengthIndex, int widthIndex, int heightIndex, String[] labels) {
		// Integer division comes first: a width of 1080 gives 10 * 4 = 40, 720 gives 28, and
		// anything under 100 gives 0.
		int textSize = (baseTextSize / 100) * 4;
		lengthWheel = initWheel(R.id.wheel_length, lengths, lengthIndex, showLength, textSize);
		widthWheel = initWheel(R.id.wheel_width, widths, widthIndex, showWidth, textSize);
		heightWheel = initWheel(R.id.wheel_height, heights, heightIndex, showHeight, textSize);
	}

	private WheelView initWheel(int id, String[] items, int index, boolean show, int textSize) {
		WheelView wheel = (WheelView) rootView.findViewById(id);
		wheel.setAdapter(new TextWheelAdapter(items));
		wheel.setCyclic(false);
		// Must follow setAdapter, because WheelView ignores setCurrentItem while it has no rows;
		// an index past the end is clamped because the wheel is not cyclic.
		wheel.setCurrentItem(index);
		// A hidden wheel still holds a row and is still read by the getters.
		wheel.setVisibility(show ? View.VISIBLE : View.GONE);
		wheel.textSize = textSize;
		return wheel;
	}

	/** Texts of the current length, width and height. */
	public String[] getSelectedTexts() {
		return new String[] { lengths[lengthWheel.getCurrentItem()],
				widths[widthWheel.getCurrentItem()], heights[heightWheel.getCurrentItem()] };
	}

	/** Indices of the current length, width and height. */
	public int[] getSelectedIndices() {
		return new int[] { lengthWheel.getCurrentItem(), widthWheel.getCurrentItem(),
				heightWheel.getCurrentItem() };
	}
}
