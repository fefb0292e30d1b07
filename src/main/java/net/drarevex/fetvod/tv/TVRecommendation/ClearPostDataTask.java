/*
 * Runnable that resets the four last-request statics on BootupActivity (keyword, episode, link
 * type and link value) to empty strings and logs the reset at error level.
 */
package net.drarevex.fetvod.tv.TVRecommendation;

import net.drarevex.fetvod.tv.Tool.Logger;

class ClearPostDataTask implements Runnable {
    final BootupActivity activity;

    ClearPostDataTask(BootupActivity bootupActivity) {
        activity = bootupActivity;
    }

    @Override
    public void run() {
        BootupActivity.lastKeyWord = "";
        BootupActivity.lastEpisode = "";
        BootupActivity.lastLinkType = "";
        BootupActivity.lastLinkValue = "";
        Logger.error(BootupActivity.TAG, "Re. getPostData() MainActivity broadcast runnable remove!!");
    }
}
