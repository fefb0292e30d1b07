/*
 * Purchase dialog for digital-collection content whose selection starts a stream-channel request
 * for the stored item id and the owning controller's current content id.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;
import android.widget.BaseAdapter;

import net.drarevex.fetvod.tv.Object.TVDialog;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.Tool.PurchaseDialog;

class DigitalCollectionItemListener extends PurchaseDialog {

   final String itemId;

   final PlayRequest request;

   final boolean flag;

   final PlaybackController controller;

   DigitalCollectionItemListener(PlaybackController controller, Context context, TVDialog dialog, BaseAdapter adapter, VideoContent content, String itemId, PlayRequest request, boolean flag) {
      super(context, dialog, adapter, content);
      this.controller = controller;
      this.itemId = itemId;
      this.request = request;
      this.flag = flag;
   }

   @Override
   public void setPosition(int position) {
      PlaybackController controller = this.controller;
      // Only the StreamChannelCallback constructor runs and the instance is not kept, so any
      // further work happens inside that class.
      new StreamChannelCallback(this, controller.context, this.itemId, controller.videoContent.getContentId());
   }
}
