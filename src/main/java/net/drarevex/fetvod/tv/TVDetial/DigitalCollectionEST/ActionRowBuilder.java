/*
 * Builds the action buttons for a digital collection title's overview row and decides which
 * episode the play action starts from. The episode data, trailer count and payment tags of the
 * VideoContent become MenuItem entries in the inherited items list. The chosen play position is
 * passed to onPlayPositionSet, which a subclass uses to start playback automatically.
 * onHolderCreated builds the list and binds it to the holder's grid, while getActions builds it on
 * demand when it is still empty.
 */
package net.drarevex.fetvod.tv.TVDetial.DigitalCollectionEST;

import android.content.Context;

import androidx.leanback.widget.Presenter;

import java.util.ArrayList;
import java.util.List;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuItem;
import net.drarevex.fetvod.tv.Object.ParentMenu;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.TVDetial.Object.Episode;
import net.drarevex.fetvod.tv.TVDetial.Object.FinalPlay;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.TVDetial.actions.OverviewPresenter;
import net.drarevex.fetvod.tv.Tool.Logger;

public class ActionRowBuilder extends net.drarevex.fetvod.tv.TVDetial.actions.ActionRowBuilder {

    /**
     * Index 0 is the plain watch label, 1 is preview and the last is more information; actionIcons
     * is read with the same indices, so both arrays must keep the same length and order.
     */
    private static int[] actionLabels = {R.string.action_watch, R.string.action_perview, R.string.more_information};
    String tag = ActionRowBuilder.class.getSimpleName();
    final int lastActionIndex = actionLabels.length - 1;
    protected int[] actionIcons = {R.drawable.icon_play, R.drawable.cinema, R.drawable.group_3};
    /**
     * Copies of the constructor arguments; buildActions reads only these.
     */
    int trailerCount2 = 0;
    private int playPosition2 = 0;
    Context context2;
    VideoContent videoContent2;
    public ActionRowBuilder(Context context, Presenter overviewPresenter, VideoContent videoContent, int trailorCount) {
        super(context,overviewPresenter,videoContent,trailorCount);

        trailerCount2 = trailorCount;
        videoContent2 = videoContent;
        context2 = context;
    }


    @Override
    protected void onHolderCreated(OverviewPresenter.OverviewHolder overviewHolder) {
        Logger.debug(tag,"setAction videoContent:"+videoContent2.toString());
        // Actions are built before the adapter is attached so the grid shows the full list on its
        // first layout.
        buildActions();
        overviewHolder.actionsGrid.setAdapter(rowAdapter);
        rowAdapter.notifyDataSetChanged();
    }

    @Override
    public List<Object> getActions() {
        // Built lazily so the click handler can index the list even before a holder has been
        // created.
        if (items.size()<=0){
            buildActions();
        }
        return items;
    }


    @Override
    public int getPlayPosition() {
        return playPosition2;
    }
    /**
     * Resulting order: the play item, only when content is not empty; then preview, only when
     * there are trailers; then the order action, only for a title still to own; then more
     * information, always last. With episodes and 2 trailers this gives 3 items.
     */
    @Override
    protected void buildActions() {
        if (!videoContent2.isEmpty()) {
            ArrayList<Episode> arrayList = videoContent2.getEpisodeList();
            Logger.debug(tag, "setAction videoContent arrayList:" + arrayList.size());
            if (arrayList.size() > 0) {
                // The last episode with play status 1 wins: with statuses 0,1,0,1 the position
                // becomes 3, and with none it keeps its prior value.
                for (int i = 0; i < arrayList.size(); i++) {
                    Episode episode = arrayList.get(i);
                    if (episode.getPlayStatus() == 1)
                        playPosition2 = i;
                    Logger.debug(tag, "DetailRowBuilderTask episodeName:" + episode.getEpisodeName());
                    Logger.debug(tag, "DetailRowBuilderTask playPosition:" + playPosition2);
                }
                // The hook receives the position before the clamp below is applied.
                onPlayPositionSet(playPosition2);
                // Keeps the index inside the list so the get below cannot run past the end.
                if (playPosition2 >= arrayList.size()) {
                    playPosition2 = arrayList.size() - 1;
                }
                Logger.debug(tag, "playPosition isPlay=" + playPosition2);
                String episodeDrama = arrayList.get(playPosition2).getEpisodeName();
                // An episode named "0" is shown as episode 1.
                if (episodeDrama.equals("0"))
                    episodeDrama = "1";
                // The %1d in From_Episode is replaced by the episode name, and that text fills the
                // %1$s of play_from_start; ActionClickListener recognises the result by the fixed
                // part of play_from_start.
                String playFromStart = context2.getResources().getString(R.string.play_from_start).replace("%1$s", context2.getResources().getString(R.string.From_Episode).replace("%1d", episodeDrama));
                ParentMenu parentMenu = new ParentMenu();
                parentMenu.name = playFromStart;
                MenuItem item = new MenuItem(null, parentMenu, actionIcons[0]);
                items.add(item);

            } else if (videoContent2.getFinalPlays() != null && videoContent2.getFinalPlays().size() > 0 && videoContent2.getContentType() != 1) {
                Logger.debug(tag, "setAction videoContent videoContent.getFinalPlaysList():" + videoContent2.getFinalPlays().size());
                String episodeName = ((FinalPlay) videoContent2.getFinalPlays().get(0)).getEpisodeName();
                playPosition2 = DetialActivity.STATE_OFF;
                onPlayPositionSet(playPosition2);

                String playFromStart = context2.getResources().getString(R.string.play_from_start).replace("%1$s", context2.getResources().getString(R.string.From_Episode).replace("%1d", episodeName));
                ParentMenu parentMenu = new ParentMenu();
                parentMenu.name = playFromStart;
                MenuItem item = new MenuItem(null, parentMenu, actionIcons[0]);
                items.add(item);

            } else {
                Logger.debug(tag, "DetailRowBuilderTask playPosition:" + playPosition2);
                // The hook receives 0 here while playPosition2 itself is left unchanged.
                onPlayPositionSet(0);

                ParentMenu parentMenu = new ParentMenu();
                parentMenu.name = context2.getResources().getString(actionLabels[0]);
                MenuItem item = new MenuItem(null, parentMenu, actionIcons[0]);
                items.add(item);
            }

        }
        Logger.debug(tag,"mTrailerCount:"+ trailerCount2);
        // Preview appears only when the trailer count is above zero.
        if (trailerCount2 > 0) {
            ParentMenu parentMenu = new ParentMenu();
            parentMenu.name = context2.getResources().getString(actionLabels[1]);
            MenuItem item = new MenuItem(null, parentMenu, actionIcons[1], "");
            items.add(item);
        }

        // The order action of a title still to own (payment tag "4", as the detail page's row reads
        // it); ActionClickListener opens the order dialog for it.
        if (videoContent2.getPaymentTagList().contains("4")) {
            ParentMenu order = new ParentMenu();
            order.name = context2.getResources().getString(R.string.action_digitalCollection);
            items.add(new MenuItem(null, order, R.drawable.est_purchase, ""));
        }

        if (rowAdapter!=null)
            rowAdapter.notifyDataSetChanged();

        // More information is added even for empty content, so every build leaves at least this
        // one item.
        ParentMenu parentMenu = new ParentMenu();
        parentMenu.name = context2.getResources().getString(actionLabels[lastActionIndex]);
        MenuItem item = new MenuItem(null, parentMenu, actionIcons[lastActionIndex], "");
        items.add(item);

    }

    /**
     * No-op here; EpisodeActionRowBuilder overrides it to start playback.
     */
    @Override
    public void onPlayPositionSet(int position) {

    }
}
