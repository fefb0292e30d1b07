/*
 * Prepares the UDP device announcement and keeps it going. Running on BoardServer's mainHandler,
 * it reopens the datagram socket if it was closed and reads the IP, MAC, model and device ID from
 * preferences. It builds a packet addressed to the broadcast address and broadcastPort, starts a
 * BroadcastSender if none is alive, and reposts itself every 60 s.
 */
package net.drarevex.fetvod.tv.Tool.socket;

import lib.json.JsonException;
import lib.json.ApiResponse;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.UserPrefs;

class BroadcastTask implements Runnable {
    final BoardServer owner;
    private Thread senderThread;

    BroadcastTask(BoardServer server) {
        owner = server;
    }

    @Override
    public void run() {
        // A null socket means the bind in BoardServer.run() failed; the task then neither sends
        // nor reposts, so broadcasting stops for good.
        if (owner.datagramSocket != null) {
            // A socket closed by stop() or by error is rebound on the same port. If the rebind
            // fails, the old closed socket stays, and the sender loop exits at once.
            if (owner.datagramSocket.isClosed()) {
                try {
                    owner.datagramSocket = new DatagramSocket(owner.broadcastPort);
                } catch (SocketException e) {
                    Logger.error(BoardServer.TAG, "run() datagramSocket:" + e);

                    if (owner.datagramSocket != null)
                        owner.datagramSocket.close();
                }
            }

            final String hostAddress = UserPrefs.getIpAddress(BoardServer.appContext);
            final String hostMac = UserPrefs.getMacAddress(BoardServer.appContext);
            final String hostModel = UserPrefs.getModel(BoardServer.appContext);
            final String hostId = UserPrefs.getUdid(BoardServer.appContext);
            InetAddress broadcastIP = null;

            try {
                broadcastIP = InetAddress.getByName(owner.broadcastAddress);
            } catch (UnknownHostException e) {
                Logger.error(BoardServer.TAG, "" + CommonUtils.formatStackTrace(e));
            }

            try {
                ApiResponse json = new ApiResponse();
                json.c("KEY", "FET_BOARD_Server");
                json.c("name", hostModel);
                json.c("device_id", hostId);
                json.c("address", hostMac);
                json.c("ip", hostAddress);
                final String jsonStr = json.toString();
                byte[] sendData = jsonStr.getBytes();
                DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, broadcastIP, owner.broadcastPort);
                // Only one sender runs at a time. A new packet built with fresh values goes out
                // only after the previous sender has ended, which happens when the socket closed.
                if (senderThread == null || !senderThread.isAlive()) {
                    senderThread = new Thread(new BroadcastSender(this, sendPacket));
                    senderThread.start();
                }
            } catch (JsonException e) {
                Logger.error(BoardServer.TAG, "run() JSONException:" + e);
            }

            // Reposting through the owner's field means stop() can cancel it with removeCallbacks.
            owner.mainHandler.postDelayed(owner.broadcastTask, 60000);
        }
    }
}
