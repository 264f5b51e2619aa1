/*
 * Turns touch gestures on a WheelView into scrolling. A drag moves the wheel directly, a fling
 * hands a velocity to the wheel's scroller and starts the WheelScrollHandler message loop, and a
 * touch during scrolling stops that loop.
 */
package com.dorrorel.drvhelper.datepicker;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener
*/
class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final WheelView wheelView;
	
	 WheelGestureListener(WheelView wheelView) {
		this.wheelView = wheelView;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		// Returns true only while scrolling, consuming the touch that halts the running animation
		// and drops its queued messages.
		if(wheelView.isScrollingPerformed) {
			wheelView.scroller.forceFinished(true);
			wheelView.clearMessages();
			return true;
		}
		return false;
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		wheelView.startScrolling();
		// distanceY is the old position minus the new one, so negating it makes a downward drag
		// positive.
		wheelView.doScroll((int)-distanceY);
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Absolute pixel position, e.g. item 3 at item height 40 with offset 10 gives 130;
		// WheelScrollHandler measures its deltas from this value.
		wheelView.lastScrollY = wheelView.currentItem * wheelView.getItemHeight() + wheelView.scrollingOffset;
		// A cyclic wheel is bounded only by the int range; any other wheel stops between 0 and
		// item count times item height.
		int maxY = wheelView.isCyclic ? Integer.MAX_VALUE : wheelView.adapter.getItemsCount() * wheelView.getItemHeight();
		int minY = wheelView.isCyclic ? -maxY : 0;
		wheelView.scroller.fling(0, wheelView.lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
		wheelView.setNextMessage(0);
		return true;
	}
}
