/*
 * Keeps accepting TCP clients on BoardServer's serverSocket until it closes, handing each one to
 * acceptClient.
 */
package net.drarevex.fetvod.tv.Tool.socket;

class AcceptLoop implements Runnable {
    final BoardServer owner;

    AcceptLoop(BoardServer server) {
        owner = server;
    }

    @Override
    public void run() {
        if (owner.serverSocket != null)
            while (!owner.serverSocket.isClosed())
                owner.acceptClient();
    }
}
