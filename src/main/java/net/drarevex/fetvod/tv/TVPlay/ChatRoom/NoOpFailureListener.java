package net.drarevex.fetvod.tv.TVPlay.ChatRoom;

class NoOpFailureListener implements b.c.a.a.k.f_2 {
    final ConnectCallback connectCallback;

    NoOpFailureListener(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void a(Exception e) {

    }
}
