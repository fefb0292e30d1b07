package net.drarevex.fetvod.tv.TVPlay.ChatRoom;

class NoOpSuccessListener implements b.c.a.a.k.g_2<Void> {
    final ConnectCallback connectCallback;

    NoOpSuccessListener(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void a(Void aVoid) {

    }
}
