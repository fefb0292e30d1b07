/*
 * Feeds chat messages into a list view, turning each message into one row. A row shows either an
 * image loaded with Glide from the message's extra value or the message text, plus a formatted
 * creation time and the sender's name with one of two role labels chosen by the anonymous flag.
 * setMessages replaces the whole list and triggers a redraw. Rows are recycled through a holder
 * kept as the view's tag.
 */
package net.drarevex.fetvod.tv.TVPlay.ChatRoom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.privobex.android.sdk.messaging.Message;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class ChatMessageAdapter extends BaseAdapter {

    String tag = ChatMessageAdapter.class.getSimpleName();
    Context context;
    ArrayList<Message> messages;

    /**
     * Holder for the row being bound right now; getView reassigns it on every call, so its value
     * only means something within a single getView.
     */
    ViewHolder viewHolder;

    static class ViewHolder {
        TextView messageText;
        TextView timeText;
        TextView nameText;
        ImageView imageView;
        String senderId;
    }

    public ChatMessageAdapter(Context context, ArrayList<Message> messages) {
        this.context = context;
        this.messages = messages;

    }

    /**
     * Keeps the caller's list reference, so later changes to that same list show up after the next
     * notifyDataSetChanged.
     */
    public void setMessages(ArrayList<Message> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can exist before any messages arrive.
        if(messages == null) {
            return 0;
        }
        else {
            return messages.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Expects a non-null list and a position from 0 to getCount() - 1.
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row inflates the layout and caches its child views; a recycled row reuses the
        // holder saved by setTag at the end of its previous bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.chatroom_listview_adapter, null);
            viewHolder.messageText = convertView.findViewById(R.id.msgTxt);
            viewHolder.timeText = convertView.findViewById(R.id.time_txt);
            viewHolder.nameText = convertView.findViewById(R.id.nameTxt);
            viewHolder.imageView = convertView.findViewById(R.id.msgImage);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 紀錄 Straas回傳 圖片網址字串
        String imageUrl = "";

        // 有圖片網址代表要顯示圖片
        Message message = messages.get(position);
        // A null extra value is treated as empty, so the length test below picks the text branch.
        if(message.getExtraValue() == null) {
            imageUrl = "";
        }
        else {
            imageUrl = message.getExtraValue();
        }
        Logger.debug(tag, "20201104 聊天室彈幕 iconUrl:" + imageUrl);

        // Any non-empty extra value marks an image message: the text view is hidden and the image
        // view shown.
        if(imageUrl.length() > 0) {
            try {
                com.bumptech.glide.Glide.with(AppController.getInstance()).load(CommonUtils.getImageUrlSimple(imageUrl)).into(viewHolder.imageView);
                viewHolder.messageText.setVisibility(View.GONE);
                viewHolder.imageView.setVisibility(View.VISIBLE);
            }
            catch (Exception e) {
                viewHolder.messageText.setText(message.getText());
                viewHolder.messageText.setVisibility(View.VISIBLE);
                viewHolder.imageView.setVisibility(View.GONE);

                Logger.error(tag, "20201104 聊天室彈幕 " + CommonUtils.formatStackTrace(e));
            }
        }
        else {
            viewHolder.messageText.setText(message.getText());
            viewHolder.messageText.setVisibility(View.VISIBLE);
            viewHolder.imageView.setVisibility(View.GONE);
        }

        // format date
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
        // Creation time is taken as epoch milliseconds and shown in local time as a four-digit
        // year, two-digit month and day, then 24-hour time with seconds.
        String dateStr = sdf.format(new Date(message.getCreatedTime()));

        // senderId is filled with the message id, not the sender's id.
        viewHolder.senderId = message.getMessageId();
        viewHolder.timeText.setText(dateStr);

        // The label is appended straight after the name with no separator.
        String nameStr = getRoleLabel(message.getSender().isAnonymous());
        viewHolder.nameText.setText(message.getSender().getName() + nameStr);

        // Stored after binding so the next recycle of this row gets the same holder back.
        convertView.setTag(viewHolder);

        return convertView;
    }

    private String getRoleLabel(boolean isAnonymous) {
        if (isAnonymous) {
            return context.getResources().getString(R.string.guest2);
        }
        else {
            return context.getResources().getString(R.string.editer);
        }
    }
}
