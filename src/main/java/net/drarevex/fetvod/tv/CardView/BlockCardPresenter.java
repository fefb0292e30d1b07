/*
 * Leanback presenter that creates focusable SelectableBlockCard views and fills them from either a
 * plain String or a TitledIcon item. onCreateViewHolder refreshes the presenter's context and two
 * static colors that every instance shares, so whichever instance created a view holder last sets
 * the values all instances see. Each card keeps a reference back to this presenter, and its
 * selection changes return through updateCardBackgroundColor.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.Object.TitledIcon;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

public class BlockCardPresenter extends Presenter {
    /**
     * Static, so all presenter instances share it; it is reloaded from resources on every
     * onCreateViewHolder call and chosen by updateCardBackgroundColor for a selected card.
     */
    private static int blueLightColor;
    /**
     * Static like blueLightColor; the value updateCardBackgroundColor chooses for an unselected
     * card.
     */
    private static int blockBgColor;

    /**
     * The context passed most recently to this instance's constructor or onCreateViewHolder.
     */
    Context sContext;

    public interface CardFocusListener{
        public void onCardFocusChanged(View view, int position, boolean hasFocus);
    }

    ArrayList<String> items; //Content list

    String tag = BlockCardPresenter.class.getName();

    public BlockCardPresenter(Context context){
        sContext = context;
        items = null;

    }

    public BlockCardPresenter(Context context ,ArrayList<String> data){

        sContext = context;
        items = data;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Replaces the constructor's context with the parent's, so later binds load drawables
        // through the context of the view that hosts the cards.
        sContext = parent.getContext();
        blockBgColor = parent.getResources().getColor(R.color.block_defaul_bg);
        blueLightColor = parent.getResources().getColor(R.color.blue_light);
        // The card keeps this presenter so its setSelected can call updateCardBackgroundColor.
        FrameLayout fl = new SelectableBlockCard(this, sContext);

        fl.setFocusable(true);
        fl.setFocusableInTouchMode(true);
        return new Presenter.ViewHolder(fl);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {

        View view = viewHolder.view;
        TextView textView = view.findViewById(R.id.textView);
        ImageView imageView = view.findViewById(R.id.imageView);
        String textContent;


        // A String item sets only the text; an item that is neither a String nor a TitledIcon
        // leaves the card unchanged.
        if (item instanceof String){
            textContent = item+"";

            textView.setText(textContent);

        }else if (item instanceof TitledIcon){
            TitledIcon titledIcon = (TitledIcon)item;

            // Concatenating with an empty string turns a null title into the text "null" instead
            // of throwing.
            textContent = titledIcon.title+"";
            textView.setText(textContent);

            // icon, iconBg and bgColor are used as drawable resource ids and are loaded through
            // sContext.
            imageView.setImageDrawable(sContext.getResources().getDrawable(titledIcon.icon));

            imageView.setBackground(sContext.getResources().getDrawable(titledIcon.iconBg));

            RelativeLayout blockLy = view.findViewById(R.id.bg);
            blockLy.setBackground(sContext.getResources().getDrawable(titledIcon.bgColor));
        }

    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    /**
     * Reached from SelectableBlockCard.setSelected on each selection change; it picks
     * blueLightColor when selected and blockBgColor otherwise, then logs the card's current title
     * under this class's tag.
     */
    void updateCardBackgroundColor(BlockCardView view, boolean selected) {
        int textColor = selected ? blueLightColor : blockBgColor;

        TextView textTitle = (TextView)view.findViewById(R.id.textView);
        Logger.debug(tag,"updateCardBackgroundColor:"+textTitle.getText());

    }

    /**
     * Stored by setListener; starts as null.
     */
    private MenuAdapter.OnItemFocusListener listener = null;

    public void  setListener(MenuAdapter.OnItemFocusListener cardfocuslistener){
        this.listener =  cardfocuslistener;
    }
}
