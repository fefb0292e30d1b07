/*
 * Serves one TCP client on its own thread. The client is added to BoardServer.clients, gets a
 * single connected reply, and then each line it sends is forwarded as a Message to
 * BoardServer.messageHandler, which processes it on the Looper thread. An action equal to
 * closeCode closes the socket from this side. The loop ends when the peer disconnects or the
 * socket closes, and the socket is then removed from clients.
 */
package net.drarevex.fetvod.tv.Tool.socket;

import android.os.Message;

import lib.json.JsonException;
import lib.json.ApiResponse;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;

import net.drarevex.fetvod.tv.Tool.Logger;

class ClientHandler implements Runnable {
    final Socket socket;
    final BoardServer owner;

    ClientHandler(BoardServer server, Socket client) {
        owner = server;
        socket = client;
    }

    @Override
    public void run() {
        try {
            // 记录客户端
            owner.clients.add(socket);
            // -1 means the connected reply has not been sent yet. It becomes 0 only after a
            // successful write, so a failed greeting is tried again on the next pass.
            int LoopCount = -1;
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            BufferedWriter out = null;

            // 持续连接，客战端不断线，服务器持续不中断
            while (true) {
                if (socket.isConnected()) {
                    if (socket.isClosed())
                        break;

                    // 第一次進入時回傳連結成功訊息
                    if (LoopCount < 0){
                        try {
                            out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
                            Logger.debug(BoardServer.TAG, "connect 連結成功:" + socket.toString());
                            ApiResponse json = new ApiResponse();
                            json.c("KEY", "FET_BOARD_Server");
                            json.b("action", owner.connectedCode);
                            json.c("http", "200");
                            json.c("", "連結成功");
                            out.write(json.toString() + "\n");
                            out.flush();
                            LoopCount++;
                        } catch (IOException e) {
                            Logger.error(BoardServer.TAG, "connect IOException:" + e);
                        } catch (JsonException e) {
                            Logger.error(BoardServer.TAG, "connect JSONException:" + e);
                        }
                    }

                    // Blocks until the client sends a full line; null means the peer closed its
                    // side, which ends the loop.
                    String line = in.readLine();

                    if (line != null) {

                        try {
                            ApiResponse json = new ApiResponse(line);
                            int exCode = Integer.valueOf(json.a("action").toString());

                            // The socket is closed but the line is still forwarded below; the next
                            // pass sees isClosed() and leaves the loop.
                            if(exCode == owner.closeCode){
                                socket.close();
                            }

                        } catch (JsonException e) {
                            Logger.error(BoardServer.TAG, "JSONException:" + e);
                        }

                        Message message = new Message();
                        // MessageHandler does not check what and reads the raw line from obj,
                        // parsing it again on its own thread.
                        message.what = 2;
                        message.obj = line;
                        owner.messageHandler.sendMessage(message);
                    } else {
                        // 客戶端已斷線
                        break;
                    }
                } else {
                    break;
                }
            }
        } catch (IOException e) {
            Logger.error(BoardServer.TAG, "connect IOException" + e);
        }

        // 清除客户端
        owner.clients.remove(socket);
    }
}
