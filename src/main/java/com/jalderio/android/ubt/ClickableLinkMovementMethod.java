/*
 * Turns taps on clickable spans in a TextView into link clicks. A press selects the span's text
 * range. A release either hands the span to an optional OnLinkClickListener or calls the span's
 * own onClick. Touches that miss every span clear the selection and fall through to the standard
 * LinkMovementMethod handling.
 */
package com.jalderio.android.ubt;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ClickableLinkMovementMethod extends LinkMovementMethod {

	public interface OnLinkClickListener {
		/**
		 * link onClick listener, called instead of span.onClick(widget)
		 * @param span
		 */
		void onLinkClick(ClickableSpan span, View widget);
	}

	private OnLinkClickListener linkListener;
		
	public void setOnLinkClickListener(OnLinkClickListener listener){
		linkListener = listener;
	}
	
	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer,
			MotionEvent event) {
		int action = event.getAction();
		
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN){
			int x = (int) event.getX();
			int y = (int) event.getY();
			
			// Converts the touch point from view coordinates to layout coordinates by removing
			// padding and adding scroll, so a tap at x=50 with 10 padding and 20 scroll maps to
			// layout x=60.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);
			
			ClickableSpan[] links = buffer.getSpans(off, off,
					ClickableSpan.class);
			
			if (links.length != 0){
				if (action == MotionEvent.ACTION_UP ){
					
					if (linkListener != null){
						linkListener.onLinkClick(links[0], widget);
					}	
					else {
						links[0].onClick(widget);						
					}
				} else { //ACTION_DOWN
					Selection.setSelection(buffer, 
							buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
				}
				return true;
			}
			else{
				Selection.removeSelection(buffer);
			}
			
		}
		
		return super.onTouchEvent(widget, buffer, event);
	}
}
