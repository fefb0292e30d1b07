/*
 * Builds the chat panel from a layout in each of the three constructors and talks to a messaging
 * client asynchronously. connect() starts client initialization and hands the outcome to
 * ConnectCallback or ChatFailureListener. getLatestMessages() and disconnect() do nothing while
 * client is null. The history query reports to LatestMessagesCallback, and adapter is built over
 * messageList.
 */
package net.drarevex.fetvod.tv.TVPlay.ChatRoom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.privobex.android.sdk.messaging.Message;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Chat panel with a title, a message list and a bullet overlay, backed by the privobex messaging
 * client.
 */
public class FetChatRoom extends RelativeLayout {
    String tag = FetChatRoom.class.getSimpleName();
    private String chatRoomName = "CHATROOM_NAME";
    View rootView;
    /**
     * Stays null until assigned, and every use checks for that.
     */
    io.privobex.android.sdk.messaging.MessagingClient client;
    BulletScreenView bulletScreen;
    ChatMessageAdapter adapter;
    ArrayList<Message> messageList = new ArrayList<>();
    Message[] messages;
    ListView listView;

    /**
     * Created with the constructing thread's looper, so the view must be built on a thread that
     * has one.
     */
    Handler handler = new Handler();
    Runnable pollTask = new RefreshTask(this);

    public FetChatRoom(Context context) {
        super(context);
        initView(context);
    }

    final void getLatestMessages(){
        if(client!=null){
            Logger.error(tag, "20201104 privobex  聊天室彈幕 getLatestMessages start:");
            // Asks for page 1 of at most 40 text messages dated up to the current time; the result
            // arrives later in LatestMessagesCallback.
            io.privobex.android.sdk.messaging.history.MessageQuery query = new io.privobex.android.sdk.messaging.history.MessageQuery.Builder()
                    .setLatestDate(Long.valueOf(System.currentTimeMillis()))
                    .setPage(1)
                    .setLimit(40)
                    .build();

            client.queryTextMessages(query).addOnCompleteListener(new LatestMessagesCallback(this));
        }
    }

    /**
     *
     * setChatRoomSecondTitle 設定聊天室副標題。
     */
    private void setChatRoomSecondTitle(String text) {
        // The title setters return quietly while rootView is unset.
        if (rootView == null) {
            return;
        }

        TextView secondTitleView = (TextView) rootView.findViewById(R.id.secondTitleView);
        secondTitleView.setText(text);
    }

    private void setChatroomTitle(String text) {
        if (rootView == null) {
            return;
        }

        TextView title = (TextView) rootView.findViewById(R.id.titleView);
        title.setText(text);
    }

    public void disconnect(){
        if(client!=null){
            client.disconnect();
        }
    }

    private void initView(Context context) {
        // Read with "-1" as its default, and only logged here.
        String clientKey = AppController.getInstance().getMetaDataString(context, "privobex_client_id", "-1");
        Logger.error(tag, "20201104 privobex 聊天室彈幕 credential:" + clientKey);

        // Inflating with this as the root attaches the layout and returns this, so
        // rootView.findViewById and findViewById search the same tree.
        rootView = RelativeLayout.inflate(context, R.layout.chat_room_layout, this);
        bulletScreen = (BulletScreenView) rootView.findViewById(R.id.bulletScreenView);

        listView = (ListView) findViewById(R.id.chat_room_listview);
        adapter = new ChatMessageAdapter(context, messageList);
        listView.setAdapter(adapter);
        // The list cannot take focus, so key focus does not land on it.
        listView.setFocusable(false);

        String titleString = context.getResources().getString(R.string.chat_room_title);
        setChatroomTitle(titleString);
    }

    public FetChatRoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FetChatRoom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //建立聊天室
    public void connect(){
        // Initialization is asynchronous; connect() returns before either listener runs.
        io.privobex.android.sdk.messaging.MessagingClient.initialize()
                .addOnSuccessListener(new ConnectCallback(this))
                .addOnFailureListener(new ChatFailureListener(this));
    }

}
