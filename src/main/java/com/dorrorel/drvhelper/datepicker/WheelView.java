/*
 * Custom vertical picker whose position is currentItem plus a pixel scrollingOffset smaller than
 * one row. Touches go to a GestureDetector with WheelGestureListener, and the package-visible
 * members are left open for it and WheelScrollHandler. doScroll turns whole rows of offset into
 * setCurrentItem calls, which notify the listeners. justify animates the leftover part through the
 * Scroller, and WheelScrollHandler steps that animation via messages 0 and 1. onMeasure sizes the
 * view to five rows, and onDraw paints them around a highlighted centre band.
 */
package com.dorrorel.drvhelper.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel showing five rows of an adapter, the current one in the middle.
 * Scrolling: WheelGestureListener (drag, fling) and WheelScrollHandler (animation steps).
 */
public class WheelView extends View {

	/** Rows drawn, the current one in the middle. */
	private static final int VISIBLE_ITEMS = 5;
	/** Duration of the snap to the nearest row, in ms. */
	private static final int SCROLLING_DURATION = 400;
	/** Extra px per row, so the row height is never 0. */
	private static final int ITEM_PADDING = 8;
	/** Gap between the centre value and the label, and at the sides, in px. */
	private static final int LABEL_GAP = 8;

	/** Text size of rows and label in px; read at measure and draw time. */
	public int textSize = 24;

	// Package-visible for WheelGestureListener and WheelScrollHandler.
	boolean isScrollingPerformed;
	Scroller scroller;
	int lastScrollY;
	int currentItem;
	/**
	 * Pixels the rows are shifted from rest, positive meaning moved down; doScroll keeps it under
	 * one row in size, and setAdapter and finishScrolling reset it to 0.
	 */
	int scrollingOffset;
	boolean isCyclic;
	WheelAdapter adapter;
	Handler animationHandler;

	private GestureDetector gestureDetector;
	private String label;
	private final List<IWheelChangeListener> changingListeners = new ArrayList<IWheelChangeListener>();

	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint highlightPaint = new Paint();
	private final Paint linePaint = new Paint();

	public WheelView(Context context) {
		super(context);
		initData(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}

	private void initData(Context context) {
		scroller = new Scroller(context);
		animationHandler = new WheelScrollHandler(this);
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);

		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setColor(Color.BLACK);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setFakeBoldText(true);
		labelPaint.setColor(Color.BLACK);
		labelPaint.setTextAlign(Paint.Align.LEFT);
		highlightPaint.setColor(0x222F87E8);
		linePaint.setColor(0xFF2F87E8);
	}

	/** Replaces the rows; the current item is clamped into the new range. */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// Example: currentItem 7 and a new 5-row adapter give 4; a null or empty adapter gives -1
		// and then 0. No listener is told, because the field is set directly.
		if (currentItem > count - 1)
			currentItem = count - 1;
		if (currentItem < 0)
			currentItem = 0;
		// Otherwise a partial scroll left over from the old rows would shift the new ones.
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	/** Text drawn right of the centre value. */
	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Selects a row. Out of range: wrapped on cyclic wheels, clamped otherwise. A change is
	 * reported to every listener.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		int count = adapter.getItemsCount();
		// Example with 10 rows: on a cyclic wheel -3 gives (-3 % 10 + 10) % 10 = 7; on a
		// non-cyclic wheel 12 gives 9.
		if (index < 0 || index >= count) {
			if (isCyclic)
				index = ((index % count) + count) % count;
			else
				index = Math.max(0, Math.min(index, count - 1));
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (IWheelChangeListener listener : changingListeners)
				listener.onChanged(this, old, currentItem);
			invalidate();
		}
	}

	public void addChangingListener(IWheelChangeListener listener) {
		changingListeners.add(listener);
	}

	/** Row height in px, never 0. */
	int getItemHeight() {
		// textSize 24 gives 24 + 12 + 8 = 44 px; a negative size counts as 0, which leaves 8.
		int size = Math.max(textSize, 0);
		return size + size / 2 + ITEM_PADDING;
	}

	void startScrolling() {
		isScrollingPerformed = true;
	}

	/** Moves the rows by delta px; positive moves the content down, towards lower indices. */
	void doScroll(int delta) {
		scrollingOffset += delta;
		int itemHeight = getItemHeight();
		// Division truncates toward 0: with 44 px rows an offset of 100 gives 2 rows and leaves
		// 12, and -100 gives -2 and leaves -12, so the remainder keeps its sign.
		int rows = scrollingOffset / itemHeight;
		int target = currentItem - rows;
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count > 0) {
			if (isCyclic)
				target = ((target % count) + count) % count;
			else
				target = Math.max(0, Math.min(target, count - 1));
		}
		// Removed whether or not the target was clamped at an end, so the offset always stays
		// under one row.
		scrollingOffset -= rows * itemHeight;
		if (count > 0 && target != currentItem)
			setCurrentItem(target);
		invalidate();
	}

	void clearMessages() {
		animationHandler.removeMessages(0);
		animationHandler.removeMessages(1);
	}

	void setNextMessage(int what) {
		clearMessages();
		animationHandler.sendEmptyMessage(what);
	}

	/** Snaps to the nearest row with a short animation. */
	void justify() {
		lastScrollY = 0;
		int itemHeight = getItemHeight();
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// Example with 44 px rows: offset 30 is past 22, so with a row above, dy = 30 - 44 = -14;
		// offset 10 stays dy = 10.
		int dy = scrollingOffset;
		// Past half a row, go on to the neighbour, if there is one.
		if (scrollingOffset > itemHeight / 2 && (isCyclic || currentItem > 0))
			dy -= itemHeight;
		else if (scrollingOffset < -itemHeight / 2 && (isCyclic || currentItem < count - 1))
			dy += itemHeight;
		if (dy != 0) {
			scroller.startScroll(0, 0, 0, dy, SCROLLING_DURATION);
			setNextMessage(1);
		} else {
			// Nothing is left to move, so scrolling ends at once without an animation.
			finishScrolling();
		}
	}

	void finishScrolling() {
		isScrollingPerformed = false;
		scrollingOffset = 0;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// justify runs only for a release the detector did not consume; returning true keeps every
		// later event of the gesture coming to this view.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP)
			justify();
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The paints get the current size first, so the widths measured below match what onDraw
		// will draw.
		valuePaint.setTextSize(textSize);
		labelPaint.setTextSize(textSize);
		float textWidth = 0;
		int count = adapter == null ? 0 : adapter.getItemsCount();
		for (int i = 0; i < count; i++)
			textWidth = Math.max(textWidth, valuePaint.measureText(adapter.getItem(i)));
		// Example: a widest value of 50 px and a 20 px label give labelWidth 28 and width ceil(50
		// + 56) + 16 = 122 px plus padding.
		float labelWidth = label == null ? 0 : LABEL_GAP + labelPaint.measureText(label);
		// The value is centred, so the label's width is kept free on both sides.
		int width = (int) Math.ceil(textWidth + 2 * labelWidth) + 2 * LABEL_GAP
				+ getPaddingLeft() + getPaddingRight();
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		float top = centerY - itemHeight / 2f;
		float bottom = centerY + itemHeight / 2f;

		// Centre highlight
		canvas.drawRect(0, top, getWidth(), bottom, highlightPaint);
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);

		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0)
			return;
		itemPaint.setTextSize(textSize);
		valuePaint.setTextSize(textSize);
		labelPaint.setTextSize(textSize);
		Paint.FontMetrics fm = valuePaint.getFontMetrics();
		// Ascent is negative and descent positive, so this shift puts the text's vertical middle
		// on the row centre.
		float baselineShift = -(fm.ascent + fm.descent) / 2f;

		// One extra row each side, as the offset can move it into view.
		int half = VISIBLE_ITEMS / 2 + 1;
		// half is 3, so seven rows are tried; on a non-cyclic wheel, rows past either end are
		// skipped and left blank.
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic)
				index = ((index % count) + count) % count;
			else if (index < 0 || index >= count)
				continue;
			// Example with 44 px rows and offset 10: the row above the centre is drawn at centerY
			// - 44 + 10 plus the shift.
			float y = centerY + i * itemHeight + scrollingOffset + baselineShift;
			canvas.drawText(adapter.getItem(index), centerX, y, i == 0 ? valuePaint : itemPaint);
		}

		if (label != null && label.length() > 0) {
			// Uses the shown value's own width, not the widest one measured, so the label sits
			// just right of the current value.
			float valueWidth = valuePaint.measureText(adapter.getItem(currentItem));
			canvas.drawText(label, centerX + valueWidth / 2f + LABEL_GAP, centerY + baselineShift, labelPaint);
		}
	}
}
