/*
 * Scrolls the DelayedTask's text view down half a line at a time, reposting itself every second
 * while text still runs past the last visible line. Once it no longer does, the view jumps back to
 * the top and waits three seconds before starting over. The chain stops when popupView is null,
 * and any exception is logged instead of thrown.
 */
package net.drarevex.fetvod.tv.Tool;

class AutoScrollRunnable implements Runnable
{
    AutoScrollRunnable(DelayedTask state)
    {
        this.state = state;
    }
    final DelayedTask state;



    @Override
    public void run() {
        try {
            // Dropping any pending copy first keeps a single repost chain, even if run is also
            // called directly.
            this.state.textView.removeCallbacks(this);
            if (this.state.popupView != null){

                int lineHeight = this.state.textView.getLineHeight();
                int lineCount = TextLineCounter.countLines(this.state.textView, this.state.textView.getWidth());
                int resultHeight = lineCount * lineHeight;
                int action_offset = lineHeight/2;
                int currentScroller = this.state.textView.getScrollY();
                int lastVisibleHeight = currentScroller + lineHeight * (this.state.textView.getMaxLines() - 1);
                // With a 40-pixel line at scroll 100, the next offset is 120.
                this.state.scrollOffset = currentScroller + action_offset;
                if (resultHeight > lastVisibleHeight)
                {
                    if (this.state.scrollOffset >= resultHeight) {
                        this.state.scrollOffset = resultHeight;
                    }
                    this.state.textView.scrollTo(0, this.state.scrollOffset);
                    this.state.textView.postDelayed(this, 1000L);
                }
                else {
                    this.state.scrollOffset = 0;

                    this.state.textView.scrollTo(0, 0);
                    this.state.textView.postDelayed(this, 3000L);
                }
            }
        } catch (Exception e) {
            Logger.error(this.state.context, "" + CommonUtils.formatStackTrace(e));
        }
    }
}
