/*
 * Part of the chat stand-in (see ChatRoutes): the chat service's socket.io endpoint, served by the
 * netty-socketio package (Socket.IO protocol v5 / Engine.IO v4, the protocol of the SDK's
 * socket.io-client 2.1.0) on 127.0.0.1 with a free port. Started when the first chat user joins.
 * A client subscribes to its chat with "subscribe"(userToken, chatId); events go to every client
 * subscribed to a chat.
 */
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.ServerSocket;

final class ChatSocket {
    private final SocketIOServer server;
    private final int port;
    private final ObjectMapper json = new ObjectMapper();

    /** subscribe(client, userToken, chatId) is ChatRoutes' answer to a client's subscription. */
    ChatSocket(Subscriber subscribe) throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setBossThreads(1);
        config.setWorkerThreads(1);
        server = new SocketIOServer(config);
        server.addMultiTypeEventListener("subscribe", (client, args, ack) -> subscribe.subscribe(client, args.first(), args.second()),
                String.class, String.class);
        server.start();
    }

    interface Subscriber {
        void subscribe(SocketIOClient client, String userToken, String chatId) throws Exception;
    }

    /** The host the service's answer names for the socket. */
    String host() {
        return "http://127.0.0.1:" + port;
    }

    /** Sends an event with a JSON value (org.json object/array, as text) or a plain string to one client. */
    void send(SocketIOClient client, String event, Object value) {
        client.sendEvent(event, payload(value));
    }

    /** Sends an event to every client subscribed to the chat (but the one left out, where one is). */
    void broadcast(String chatId, SocketIOClient leftOut, String event, Object value) {
        if (leftOut == null) {
            server.getRoomOperations(chatId).sendEvent(event, payload(value));
        } else {
            server.getRoomOperations(chatId).sendEvent(event, leftOut, payload(value));
        }
    }

    private Object payload(Object value) {
        if (value == null || value instanceof String) return value;
        try {
            return json.readTree(value.toString());
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    void stop() {
        server.stop();
    }
}
