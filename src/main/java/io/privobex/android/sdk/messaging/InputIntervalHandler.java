package io.privobex.android.sdk.messaging;

class InputIntervalHandler implements c.a.c.a_2.a_3 {

    final ChatroomClient chat;

    InputIntervalHandler(ChatroomClient chat) {
        this.chat = chat;
    }

    @Override
    public void a(Object... objects) {
        if (objects == null || objects.length <= 0) {
            return;
        }

        if (!(objects[0] instanceof lib.json.ApiResponse)) {
            return;
        }

        lib.json.ApiResponse response = (lib.json.ApiResponse) objects[0];

        // Events for a different chatId are ignored.
        if (!b.d.a.f.c_2.g(response, "chatId").equals(chat.chatId)) {
            return;
        }

        // inputInterval is stored in chat.page and reported through getPage().
        chat.page = b.d.a.f.c_2.d(response, "inputInterval");
        chat.onPageChanged(chat.listeners, chat.getPage());
    }
}
