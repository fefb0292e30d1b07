/*
 * Builds the action buttons for a TV detail page's action row. The choice of buttons comes from
 * the VideoContent, the trailer count, the CDN settings flag, and the app's session and Google API
 * state. buildActions appends MenuItem entries to the inherited items list in a fixed order: a
 * play or booking entry, then trailer, want-to-watch, digital collection, multi-view and 4K help,
 * with the info entry always last. onHolderCreated builds the list and attaches rowAdapter to the
 * holder's grid. getActions builds lazily, and changeAction swaps one entry in place and notifies
 * the adapter.
 */
package net.drarevex.fetvod.tv.TVDetial.actions;

import android.content.Context;

import androidx.leanback.widget.Presenter;

import java.util.ArrayList;
import java.util.List;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuItem;
import net.drarevex.fetvod.tv.Object.ParentMenu;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.TVDetial.Object.Episode;
import net.drarevex.fetvod.tv.TVDetial.Object.FinalPlay;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

public class ActionRowBuilder extends OverviewPresenter {

    /**
     * Each index selects a slot in both menuTitleIds and iconIds, so the two arrays must stay
     * aligned entry for entry.
     */
    final int watchIndex = 0;
    final int previewIndex = 1;
    final int wantIndex = 2;
    final int bookIndex = 3;
    final int hasBookIndex = 4;
    final int hasWantIndex = 5;
    final int digitalCollectionIndex = 6;//數位珍藏
    final int multiViewIndex = 7;//多視角
    final int howPlay4KIndex = 8;//how to observe 4K video
    /**
     * Set in the constructor from the title array length; with the 10 titles shown it is 9, the
     * last slot.
     */
    final int infoIndex;
    private static int[] menuTitleIds = {
            R.string.action_watch,
            R.string.action_perview,
            R.string.action_want,
            R.string.action_book,
            R.string.action_hasbook,
            R.string.action_haswant,
            R.string.action_digitalCollection,
            R.string.mutile_view_btn,
            R.string.action_howPlay4K,
            R.string.more_information,
    };
    /**
     * Icons run parallel to menuTitleIds. hasBook and hasWant share the tick icon, and multi-view
     * and 4K help share the info icon, which matters because changeAction can match entries by
     * icon.
     */
    protected int[] iconIds = {
            R.drawable.icon_play,
            R.drawable.cinema,
            R.drawable.combined_shape,
            R.drawable.bell,
            R.drawable.tick,
            R.drawable.tick,
            R.drawable.est_purchase,
            R.drawable.info,
            R.drawable.info,
            R.drawable.group_3
    };

    VideoContent videoContent;
    /**
     * Any positive value adds the trailer entry, whether or not the content is empty.
     */
    int trailerCount = 0;


    public ActionRowBuilder(Context context, Presenter rowPresenter, VideoContent videoContent, int trailerCount) {
        super(context, rowPresenter);
        // Derived from the array length so the info entry stays the final slot if titles are
        // added.
        this.infoIndex = menuTitleIds.length - 1;

        this.videoContent = videoContent;
        this.trailerCount = trailerCount;
    }

    @Override
    protected void onHolderCreated(final OverviewPresenter.OverviewHolder holder) {
        // videoContent must not be null here, since toString is called on it before any check.
        Logger.debug(logTag, "setAction videoContent:" + videoContent.toString());

        buildActions();
        holder.actionsGrid.setAdapter(rowAdapter);
    }

    /**
     * Builds only when the list is empty and returns the live items list itself, so later edits
     * such as changeAction show through it.
     */
    public List<Object> getActions() {
        if (items.size() <= 0) {
            buildActions();
        }
        return items;
    }

    /**
     * Either an index into the episode list or DetialActivity.STATE_OFF when a final-play entry
     * drives the play button.
     */
    private int playPosition = 0;

    /**
     * Empty hook called with the chosen position; in the episode branch it is called before the
     * clamp below, so it can see an unclamped value.
     */
    public void onPlayPositionSet(int position) {

    }

    public int getPlayPosition() {
        return playPosition;
    }

    protected void buildActions() {

        if (!videoContent.isEmpty()) {
            ArrayList<Episode> arrayList = videoContent.getEpisodeList();
            Logger.debug(logTag, "setAction videoContent arrayList:" + arrayList.size());
            String title;

            int playStatus;
            // The final-play branch needs a non-empty final-play list and a content type other
            // than 1; it labels the button with the first final play's episode name.
            if(videoContent.getFinalPlays()!=null&&videoContent.getFinalPlays().size()>0&&videoContent.getContentType()!=1)
            {
                Logger.debug(logTag,"setAction videoContent videoContent.getFinalPlaysList():"+videoContent.getFinalPlays().size());
                String episode=videoContent.getFinalPlays().get(0).getEpisodeName();
                playPosition=DetialActivity.STATE_OFF;
                onPlayPositionSet(playPosition);
                // Placeholders are replaced as plain text rather than formatted: the episode name
                // fills "%1d" in From_Episode, and that text fills "%1$s" in play_from_start.
                title = context.getResources().getString(R.string.play_from_start).replace("%1$s",
                        context.getResources().getString(R.string.From_Episode).replace("%1d", episode));
                ParentMenu parentMenu=new ParentMenu();
                parentMenu.name=title;
                MenuItem menuItem=new MenuItem(null,parentMenu,iconIds[watchIndex]);
                items.add(menuItem);
            }else if (arrayList.size() > 0) {
                // Keeps the last episode whose playStatus is 1; if none has it, playPosition keeps
                // its earlier value, 0 on a first build.
                for (int i = 0; i < arrayList.size(); i++) {
                    Episode episode = arrayList.get(i);
                    playStatus = episode.getPlayStatus();
                    if (playStatus == 1) {
                        playPosition = i;
                    }
                    Logger.debug(logTag, "DetailRowBuilderTask episodeName:" + episode.getEpisodeName());
                    Logger.debug(logTag, "DetailRowBuilderTask playPosition:" + playPosition);
                }
                onPlayPositionSet(playPosition);
                // Pulls a position left from an earlier call back inside a shorter list, e.g. 7
                // with 5 episodes becomes 4.
                if (playPosition >= arrayList.size())
                    playPosition = arrayList.size() - 1;
                Logger.debug(logTag, "playPosition isPlay=" + playPosition);
                String episode = arrayList.get(playPosition).getEpisodeName();
                // An episode named "0" is shown as episode "1".
                if (episode.equals("0")) episode = "1";
                title = context.getResources().getString(R.string.play_from_start).replace("%1$s",
                        context.getResources().getString(R.string.From_Episode).replace("%1d", episode));
                ParentMenu parentMenu=new ParentMenu();
                parentMenu.name=title;
                MenuItem menuItem=new MenuItem(null,parentMenu,iconIds[watchIndex]);
                items.add(menuItem);
            } else {
                // Episode list is empty, so the plain watch title is used with position 0.
                Logger.debug(logTag, "DetailRowBuilderTask playPosition:" + playPosition);
                onPlayPositionSet(0);
                ParentMenu parentMenu=new ParentMenu();
                parentMenu.name=context.getResources().getString(menuTitleIds[watchIndex]);
                MenuItem menuItem=new MenuItem(null,parentMenu,iconIds[watchIndex]);
                items.add(menuItem);
            }
        } else {
            // For empty content, a booking entry appears only when the CDN flag is off and canBook
            // is true; isBook picks the booked label over the book label.
            if(!SettingsPrefs.isCdnFlag(context)) {
                if (videoContent.canBook()) {
                    if (videoContent.isBook()) {
                        ParentMenu parentMenu=new ParentMenu();
                        parentMenu.name=context.getResources().getString(menuTitleIds[hasBookIndex]);
                        MenuItem menuItem=new MenuItem(null,parentMenu,iconIds[hasBookIndex]);
                        items.add(menuItem);
                    } else {
                        ParentMenu parentMenu=new ParentMenu();
                        parentMenu.name=context.getResources().getString(menuTitleIds[bookIndex]);
                        MenuItem menuItem=new MenuItem(null,parentMenu,iconIds[bookIndex]);
                        items.add(menuItem);
                    }

                }
            }
        }
        Logger.debug(logTag, "mTrailerCount:" + trailerCount);
        //切換預告片畫面
        if (trailerCount > 0) {
            // Trailer entry is added for any positive trailer count.
            ParentMenu parentMenu=new ParentMenu();
            parentMenu.name=context.getResources().getString(menuTitleIds[previewIndex]);
            MenuItem menuItem=new MenuItem(null,parentMenu,iconIds[previewIndex],"");
            items.add(menuItem);
        }
        //我要收看action
        if(!SettingsPrefs.isCdnFlag(context)){
            // Want entry needs non-empty content; with the CDN flag off it is always added, and
            // getWant non-zero picks the already-wanted label.
            if(!videoContent.isEmpty()) {
                if(videoContent.getWant()!=0){
                    ParentMenu parentMenu=new ParentMenu();
                    parentMenu.name=context.getResources().getString(menuTitleIds[hasWantIndex]);
                    MenuItem menuItem=new MenuItem(null,parentMenu,iconIds[hasWantIndex],"");
                    items.add(menuItem);
                }else{
                    ParentMenu parentMenu=new ParentMenu();
                    parentMenu.name=context.getResources().getString(menuTitleIds[wantIndex]);
                    MenuItem menuItem=new MenuItem(null,parentMenu,iconIds[wantIndex],"");
                    items.add(menuItem);
                }
            }
        }else if(SettingsPrefs.isCdnFlag(context)&& AppController.getInstance().isSessionActive()){
            // With the CDN flag on, the same want entry is added only while the app session is
            // active.
            if(!videoContent.isEmpty()) {
                if(videoContent.getWant()!=0){
                    ParentMenu parentMenu=new ParentMenu();
                    parentMenu.name=context.getResources().getString(menuTitleIds[hasWantIndex]);
                    MenuItem menuItem=new MenuItem(null,parentMenu,iconIds[hasWantIndex],"");
                    items.add(menuItem);
                }else{
                    ParentMenu parentMenu=new ParentMenu();
                    parentMenu.name=context.getResources().getString(menuTitleIds[wantIndex]);
                    MenuItem menuItem=new MenuItem(null,parentMenu,iconIds[wantIndex],"");
                    items.add(menuItem);
                }
            }
        }
        //--判斷是否有數位珍藏, google版本
        ArrayList<String> paymentTagList = videoContent.getPaymentTagList();
        // Payment tag "4" marks digital collection; the check is skipped entirely when the Google
        // API is supported.
        boolean isDC = false;
        if (AppController.getInstance().isGoogleApiSupported()) {
            isDC = false;
        } else {
            // paymentTagList must be non-null; the loop has no break, so any matching tag sets
            // isDC.
            for (int j = 0; j < paymentTagList.size(); j++) {
                if (paymentTagList.get(j).equals("4")) {
                    isDC = true;
                    Logger.debug(logTag, " 有數位珍藏");
                }
            }
        }

        if (isDC) {
            ParentMenu parentMenu=new ParentMenu();
            parentMenu.name=context.getResources().getString(menuTitleIds[digitalCollectionIndex]);
            MenuItem menuItem=new MenuItem(null,parentMenu,iconIds[digitalCollectionIndex],"");
            items.add(menuItem);
        }

        //--multi-view icon
        if (videoContent.isMultiView()) {
            // Multi-view entry follows the content's own flag, with no settings or session check.
            ParentMenu parentMenu=new ParentMenu();
            parentMenu.name=context.getResources().getString(menuTitleIds[multiViewIndex]);
            MenuItem menuItem=new MenuItem(null,parentMenu,iconIds[multiViewIndex],"");
            items.add(menuItem);
        }
        //-- only show on 4k video
        if(hasHowPlay4K(context,videoContent.getPropertyTagList())){
            // Added when any property tag equals "6", e.g. tags ["2","6"] yield true.
            ParentMenu parentMenu=new ParentMenu();
            parentMenu.name=context.getResources().getString(menuTitleIds[howPlay4KIndex]);
            MenuItem menuItem=new MenuItem(null,parentMenu,iconIds[howPlay4KIndex],"");
            items.add(menuItem);
        }
        //--可看更多 info   action
        ParentMenu parentMenu=new ParentMenu();
        // Info entry is appended on every build, whatever the content state.
        parentMenu.name=context.getResources().getString(menuTitleIds[infoIndex]);
        MenuItem menuItem=new MenuItem(null,parentMenu,iconIds[infoIndex],"");
        items.add(menuItem);
    }

    /**
     * Returns true at the first tag equal to "6", false for an empty list; propertyList must be
     * non-null.
     */
    private boolean hasHowPlay4K(Context context, ArrayList<String> propertyList) {
        boolean has = false;
        for(int i=0; i<propertyList.size(); i++){
            if(propertyList.get(i).equals("6")){
                has = true;
                break;
            }
        }
        return  has;
    }

    /**
     * Replaces at most one entry: the first whose name equals oldHeader or whose icon equals
     * iconId, checked entry by entry. An earlier icon match therefore wins over a later name
     * match; passing the tick icon hits whichever of hasBook or hasWant comes first. oldHeader
     * must be non-null because equals is called on it.
     */
    public void changeAction(String oldHeader, String newHeader,int iconId) {
        List<Object> actions = getActions();

        for (int i = 0, size = actions.size(); i < size; i += 1) {
            Object obj=actions.get(i);
            if(obj instanceof MenuItem){
                MenuItem menuItem=(MenuItem)obj;
                Logger.debug(logTag,"changeAction oldName:"+oldHeader+" / header:"+menuItem.menu.name+" equals:"+oldHeader.equals(menuItem.menu.name));
                if(oldHeader.equals(menuItem.menu.name)){
                    Logger.debug(logTag,"changeAction oldName:"+oldHeader+" / header:"+menuItem.menu.name);
                    //如果有找到該action，再換成新的header
                    ParentMenu parentMenu=new ParentMenu();
                    parentMenu.name=newHeader;
                    MenuItem newMenu=new MenuItem(null,parentMenu,iconId,"");

                    // Replacing in place keeps the entry's position in the row; the adapter
                    // notification is skipped when rowAdapter is null, though the list still
                    // changes.
                    items.set(i, newMenu);
                    if(rowAdapter!=null) {
                        rowAdapter.notifyItemChanged(i);
                    }
                    break;
                }else if(iconId==menuItem.iconRes){
                    Logger.debug(logTag,"changeAction oldName:"+oldHeader+" / header:"+menuItem.menu.name);
                    //如果有找到該action icon相同，再換成新的header
                    ParentMenu parentMenu=new ParentMenu();
                    parentMenu.name=newHeader;
                    MenuItem newMenu=new MenuItem(null,parentMenu,iconId,"");
                    items.set(i, newMenu);
                    if(rowAdapter!=null) {
                        rowAdapter.notifyItemChanged(i);
                    }
                    break;
                }
            }

        }

    }
}
