/*
 * Writes one newline-terminated message to every socket in BoardServer.clients on the calling
 * thread. A socket that fails the write is closed and is not retried.
 */
package net.drarevex.fetvod.tv.Tool.socket;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.Socket;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class CastMessage implements Runnable {
    final String message;
    final BoardServer owner;

    CastMessage(BoardServer boardServer, String msg) {
        owner = boardServer;
        message = msg;
    }

    @Override
    public void run() {
        // Copies the list into an array first, so ClientHandler threads adding or removing sockets
        // do not change the loop while it runs.
        Socket[] threadSockets = new Socket[owner.clients.size()];
        String exMessage = message;
        owner.clients.toArray(threadSockets);

        for (Socket so : threadSockets) {
            try {
                BufferedWriter out = new BufferedWriter(new OutputStreamWriter(so.getOutputStream()));

                out.write(exMessage + "\n");
                out.flush();
            } catch (IOException e) {
                Logger.error(BoardServer.TAG, "castMsg IOException:" + so.getInetAddress() + e);

                // Closing the socket leaves its ClientHandler to drop it from clients when that
                // handler's read loop ends.
                try {
                    so.close();
                } catch (IOException ioe) {
                    Logger.error(BoardServer.TAG, "" + CommonUtils.formatStackTrace(ioe));
                }
            }
        }
    }
}
