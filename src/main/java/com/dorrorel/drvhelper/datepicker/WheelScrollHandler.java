/*
 * Drives wheel animation one message at a time. Each message advances the shared scroller, scrolls
 * the wheel by the change since lastScrollY, and posts itself again until the scroller ends.
 */
package com.dorrorel.drvhelper.datepicker;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler {
	
	final WheelView wheelView;

	WheelScrollHandler(WheelView wheelView) {
		this.wheelView = wheelView;
	}
	
	@Override
	public void handleMessage(Message message) {
		wheelView.scroller.computeScrollOffset();
		int currY = wheelView.scroller.getCurrY();
		// E.g. lastScrollY 130 and currY 120 give a delta of 10 for doScroll.
		int delta = wheelView.lastScrollY - currY;
		wheelView.lastScrollY = currY;
		if (delta != 0) {
			wheelView.doScroll(delta);
		}

		// scrolling is not finished when it comes to final Y
		// so, finish it manually
		if (Math.abs(currY - wheelView.scroller.getFinalY()) < 1) {
			wheelView.scroller.getFinalY();
			wheelView.scroller.forceFinished(true);
		}
		if (!wheelView.scroller.isFinished()) {
			wheelView.animationHandler.sendEmptyMessage(message.what);
		} else if (message.what == 0) {
			wheelView.justify();
		} else {
			wheelView.finishScrolling();
		}
	}

}
