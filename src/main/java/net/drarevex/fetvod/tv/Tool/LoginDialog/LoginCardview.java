/*
 * A fixed-size, clickable and focusable card that shows one login option inside the dialog's
 * horizontal row. Every constructor runs initView. initView sets the layout params, inflates the
 * inner block layout, stores a view holder as the block's tag and attaches the focus listener. The
 * dialog then passes getView's block to setData, which fills in the title, icon and icon
 * background. CardFocusListener reads the same holder to swap the icon background when focus
 * changes.
 */
package net.drarevex.fetvod.tv.Tool.LoginDialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Object.TitledIcon;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class LoginCardview extends RelativeLayout {

    String logTag = LoginCardview.class.getSimpleName();

    public ImageView imageView;
    public TextView textView;

    Context context;
    View blockView;

    RelativeLayout bgLayout;

    public LoginCardview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoginCardview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LoginCardview(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {

        this.context = context;

        //set layout params
        int w = (int) context.getResources().getDimension(R.dimen.cardViewBlock_w);
        int h = (int) context.getResources().getDimension(R.dimen.cardViewBlock_h);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(w, h);

        // Each card gets 10 dp of margin on its left and right, so two neighboring cards sit 20 dp
        // apart.
        int cardBlockMargin20 = CommonUtils.dpToPx(context, 10);
        lp1.setMargins(cardBlockMargin20, 0, cardBlockMargin20, 0);

        this.setLayoutParams(lp1);

        // Both flags are needed for the card to take D-pad focus and to receive the click listener
        // the dialog attaches.
        this.setClickable(true);
        this.setFocusable(true);

        //load block_view
        blockView = RelativeLayout.inflate(context, R.layout.cardview_blocck, null);

        // Storing the holder as the tag is what lets setData and CardFocusListener find the child
        // views without looking them up again.
        CardViewHolder holder = new CardViewHolder(blockView);
        blockView.setTag(holder);

        this.addView(blockView);

        this.setOnFocusChangeListener(new CardFocusListener(this, context));

    }

    public View getView() {
        return (View) blockView;
    }

    /**
     * The view passed in must be the block from getView, because its tag is the only place the
     * holder lives.
     */
    public void setData(View view, TitledIcon block) {

        Logger.debug(logTag, "20190402 setData Block: " + block.toString());
        CardViewHolder holder = (CardViewHolder) view.getTag();

        String title = block.title;
        holder.titleText.setText("" + title);
        holder.iconImage.setImageDrawable(context.getResources().getDrawable(block.icon));
        holder.iconImage.setBackground(context.getResources().getDrawable(block.iconBg));

        holder.cardBgRes = block.bgColor;
        // The icon background is saved here so that CardFocusListener can put it back when the
        // card loses focus.
        holder.unfocusedBgRes = block.iconBg;
        view.setTag(holder);
    }

    /**
     * Used here as a plain holder of view references kept in the block's tag.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView iconImage;
        public TextView titleText;
        public int cardBgRes;
        public int unfocusedBgRes;
        RelativeLayout bgLayout;

        public CardViewHolder(View v) {
            super(v);
            itemView = v;

            titleText = (TextView) v.findViewById(R.id.textView);
            iconImage = (ImageView) v.findViewById(R.id.imageView);
            bgLayout = (RelativeLayout) v.findViewById(R.id.bg);
        }

        public int getCardBgRes() {
            return cardBgRes;
        }
    }

}
