/*
 * Polling step: cancels any queued run of the room's poll task, then, while a client exists,
 * fetches the latest messages and queues the poll task again after 30 seconds. With no client,
 * nothing is queued and polling stops.
 */
package net.drarevex.fetvod.tv.TVPlay.ChatRoom;

class RefreshTask implements Runnable {
    final FetChatRoom room;

    RefreshTask(FetChatRoom room) {
        this.room = room;
    }

    @Override
    public void run() {
        room.handler.removeCallbacks(room.pollTask);
        // 如果 client 存在的話
        if(room.client != null) {
            room.getLatestMessages();

            room.handler.postDelayed(room.pollTask, 30000);
        }
    }
}
