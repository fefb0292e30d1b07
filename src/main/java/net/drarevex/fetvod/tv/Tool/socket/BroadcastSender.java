/*
 * Repeats one prepared UDP announcement every 5 s for as long as BoardServer's datagramSocket
 * stays open. Send errors and interrupts are only logged, so the loop keeps going until the socket
 * closes.
 */
package net.drarevex.fetvod.tv.Tool.socket;

import java.io.IOException;
import java.net.DatagramPacket;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class BroadcastSender implements Runnable {
    final DatagramPacket packet;
    final BroadcastTask owner;

    BroadcastSender(BroadcastTask task, DatagramPacket datagramPacket) {
        owner = task;
        packet = datagramPacket;
    }

    @Override
    public void run() {
        // The packet is fixed when the thread is created, so preference changes show up only in a
        // sender started later by BroadcastTask.
        while (!owner.owner.datagramSocket.isClosed()) {
            try {
                owner.owner.datagramSocket.send(packet);
            } catch (IOException e) {
                Logger.error(BoardServer.TAG, "" + CommonUtils.formatStackTrace(e));
            }

            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                Logger.error(BoardServer.TAG, "" + CommonUtils.formatStackTrace(e));
            }
        }
    }
}
