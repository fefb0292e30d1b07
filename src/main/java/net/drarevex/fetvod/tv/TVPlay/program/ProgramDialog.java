/*
 * Shows a right-hand panel, 300dp wide and full height, with a channel's schedule and a banner
 * about the channel and its current program. The constructor builds the views and a ProgramAdapter
 * around the programs list, then starts a ProgramListRequest. Its response stores dayList and
 * calls loadProgramList, which flattens all days into programs, picks the airing one as
 * selectedIndex, refreshes the adapter, scrolls to it and fills the banner through
 * bindChannelInfo. If the schedule has already ended, loadProgramList requests it once more before
 * accepting it, and saveLastCheckTime and isDayPrefExpired track the last successful load in
 * preferences.
 */
package net.drarevex.fetvod.tv.TVPlay.program;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Object.Program;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Adapter.TrailerTool.TextViewTrailer;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoPoster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class ProgramDialog extends Dialog {
    String logTag = ProgramDialog.class.getSimpleName();
    private ConstraintLayout banner;
    TextViewTrailer channelNameView;
    /**
     * This same list instance is given to the adapter, and loadProgramList clears and refills it
     * in place.
     */
    private ArrayList<Program> programs = new ArrayList<>();
    /**
     * Index into programs of the program airing now; it stays 0 when nothing is airing.
     */
    private int selectedIndex = 0;

    /**
     * Date of the day currently being read in loadProgramList; it is used to build the placeholder
     * item for a day with no programs.
     */
    private String date;

    /**
     * Set while the extra request from loadProgramList is pending; the next load clears it and
     * accepts whatever data arrives, so an ended schedule causes at most one refetch per pass.
     */
    private boolean refetchRequested = false;

    /**
     * After a load this holds the last day's program list, because both isAfterLastProgram and the
     * day loop overwrite it.
     */
    JsonArray programList;
    JsonArray dayList;

    private RecyclerView programRecycler;
    LinearLayoutManager layoutManager;

    ProgramAdapter adapter;
    private ProgramAdapter.OnProgramClickListener programClickListener = null;

    public VideoContent content;
    Poster poster;

    Context context;

    String imageUrl;

    /**
     * Preference key under which saveLastCheckTime stores the time of the last successful load.
     */
    String dayPrefKey = "nowDay";

    public ProgramDialog(@NonNull Context context, VideoContent content, Poster poster){
        super(context, R.style.DialogRight);
        this.context = context;
        this.poster = poster;
        this.content = content;

        Logger.debug(logTag, "20210408 live smallChannelImageUrl:" + UserPrefs.getImageDomain(AppController.getInstance()) + imageUrl);

        View view = LayoutInflater.from(context).inflate(R.layout.progrom_dialog, null);
        setCanceledOnTouchOutside(true);
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the dialog to the right edge; the width is fixed at 300dp and the height fills
        // the screen.
        params.gravity = Gravity.RIGHT;

        int liveChannelInfoWidth = CommonUtils.dpToPx(context, 300);
        params.width = liveChannelInfoWidth;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);

        banner = (ConstraintLayout) view.findViewById(R.id.infoBanner);
        banner.setBackgroundResource(R.drawable.live_info_banner_background);
        // The banner and the recycler are set not to take focus or clicks themselves, so D-pad
        // focus goes to the program items.
        banner.setClickable(false);
        banner.setFocusable(false);

        programRecycler = (RecyclerView) view.findViewById(R.id.programRecyclerView);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        programRecycler.setLayoutManager(layoutManager);
        programRecycler.setVisibility(View.VISIBLE);
        programRecycler.setFocusable(false);
        programRecycler.setClickable(false);

        adapter = new ProgramAdapter(context, programs, selectedIndex);
        // programClickListener is still null at this point; setProgramClickListener passes the
        // real listener to the adapter later.
        adapter.setOnProgramClickListener(programClickListener);
        programRecycler.setAdapter(adapter);

        // Until the request answers, the list is empty and the panel shows only the adapter's
        // spacer.
        requestProgramList(context, content);
     }

        public void onContentChanged(VideoContent content){
    }

        public void onUpdate(){
    }



    /**
     * True when now is past the end of the last program on the last listed day. An empty last day
     * gives false, and a JsonException while reading the lists leaves the default true, which makes the
     * caller refetch.
     */
    private boolean isAfterLastProgram(){
        boolean isAfterLastTime = true;
        try{
            // Only the day at index a() minus one is checked, and the last entry of its program
            // list supplies the end time.
            int dayIndex = dayList.a() -1;
            programList = dayList.o(dayIndex).o("programList");
            int programSize = programList.a();
            if(programSize > 0){
                Program lastProgram = new Program((ApiResponse)programList.a(programSize-1));
                String lastProgramEndDateTime = lastProgram.getEndDate() + " " + lastProgram.getEndTime() + ":00";
                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                Date endDate = new Date(lastProgramEndDateTime);
                String nowStr = df.format(Calendar.getInstance().getTime());
                // The current time is formatted and parsed back, so it drops milliseconds and is
                // compared at the same one-second precision as the end time.
                Date nowDate = new Date(nowStr);
                isAfterLastTime = nowDate.after(endDate);
                Logger.debug(logTag, "20210421 節目時間表:最後時間： lastProgram:"+lastProgram.getProgramName()+" EndDateTime:"+lastProgramEndDateTime+ " / " +nowStr+" 現在時間是否大於最後節目表:"+isAfterLastTime);
            } else {
                isAfterLastTime = false;
            }
        } catch (JsonException e) {
            Logger.debug(logTag, "" + CommonUtils.formatStackTrace(e));
        }

        return isAfterLastTime;
    }

    /**
     * 節目表右方的資訊
     * 頻道icon
     * 頻道名稱
     * 播出日期
     * 節目時間區間
     * 節目名稱
     */
    private void bindChannelInfo(){
        if((banner != null) || (content != null)){
            ArrayList<VideoPoster> posters = content.getRelatedList();
            // Takes the icon URL from the related poster whose contentId equals this content's id;
            // if several match, the last one wins, and if none match imageUrl keeps its previous
            // value.
            for(int i=0; i<posters.size(); i++) {
                Poster p = posters.get(i);

                if (p.contentId == content.getContentId()) {
                    imageUrl = p.smallChannelImageUrl;
                }
            }

            ImageView channelIcon = (ImageView) banner.findViewById(R.id.channelIcon);
            CommonUtils.loadImageWithFallback(getContext(),channelIcon, imageUrl,  R.drawable.default_square_icon, R.drawable.default_square_icon);

            channelNameView = (TextViewTrailer) banner.findViewById(R.id.channelName);
            channelNameView.setText(content.getChineseName());
            channelNameView.setSelected(true);

            try{
                if(programs != null) {
                    // The time and program texts are filled only when selectedIndex lies inside
                    // the list and points at a named program with a positive id; otherwise they
                    // keep what they showed before.
                    if ((selectedIndex >= 0) && (selectedIndex <= programs.size() - 1)) {
                        Program nowProgram = programs.get(selectedIndex);

                        if((!TextUtils.isEmpty(nowProgram.getProgramName()) && (nowProgram.getProgramId() > 0))) {
                            TextView publishTime = (TextView) banner.findViewById(R.id.publishTime);
                            TextView currentProgram = (TextView) banner.findViewById(R.id.currentProgram);

                            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                            SimpleDateFormat df2 = new SimpleDateFormat("yyyy年MM月dd日");
                            SimpleDateFormat df3 = new SimpleDateFormat("HH:mm");
                            try {
                                Calendar c = Calendar.getInstance();
                                Calendar startTime = Calendar.getInstance();

                                startTime.setTime(df3.parse(nowProgram.getStartTime()));
                                c.setTime(df.parse(nowProgram.getStartDate()));

                                // The start hour picks the marker: 13:30 gives hour 13 and so the
                                // afternoon text, while 09:00 gives the morning text.
                                int amPm = startTime.get(Calendar.HOUR_OF_DAY);
                                String publishTimeStr = "上午";
                                if (amPm >= 12) {
                                    publishTimeStr = "下午";
                                }

                                // The text is the start date in the year-month-day character
                                // pattern, then the marker, the HH:mm start time and the word for
                                // published.
                                publishTime.setText(df2.format(c.getTime()) + " " + publishTimeStr + nowProgram.getStartTime() + "發佈");
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            currentProgram.setText(nowProgram.getProgramName() + " " + nowProgram.getStartTime() + "~" + nowProgram.getEndTime() + "\n");
                        }
                    }
                }
            }
            catch (Exception e) {
                Logger.error(logTag, "LiveSwitchProgramName :"+ CommonUtils.formatStackTrace(e));
            }
        }
    }

    /**
     * The listener is stored and also passed on, because the adapter was built before any listener
     * existed.
     */
    public void setProgramClickListener(ProgramAdapter.OnProgramClickListener listener) {
        this.programClickListener = listener;
        adapter.setOnProgramClickListener(programClickListener);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public JsonArray getDayList() {
        if (dayList != null) {
            return dayList;
        }

        return null;
    }

    public JsonArray getProgramList() {
        if (programList != null) {
            return programList;
        }

        return null;
    }

    /**
     * Both dismiss and show call the onUpdate hook, which does nothing in this class.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        onUpdate();
    }

    public ArrayList<Program> getPrograms(){
        return programs;
    }


    /**
     * True once 259200000 ms, which is 72 hours, or more have passed since saveLastCheckTime
     * stored its time; for example, a save 80 hours ago gives true.
     */
    public boolean isDayPrefExpired(){
        long lastSavedTime = SettingsPrefs.CommonPrefs.getLongPref(context, dayPrefKey);
        Date nowDate = new Date();
        long nowTime = nowDate.getTime();

        return (nowTime - lastSavedTime >= 259200000L);
    }

    public void loadProgramList() {
        // The list and index are reset so each load starts from nothing; if no program is airing,
        // index 0 stays selected.
        programs.clear();
        selectedIndex = 0;
        try {
            // If now is past the last program and no refetch is pending, a new request is sent and
            // this pass returns before touching the adapter or banner; the list stays empty until
            // that response calls back here.
            if (isAfterLastProgram() && !refetchRequested) {
                // The schedule has run out, so request a fresh one
                refetchRequested = true;
                requestProgramList(context, content);
                return;
            }else{
                // This pass accepts the data even if it still ends in the past, and clears the
                // flag so a later load may refetch again.
                refetchRequested = false;
                Program program = null;
                int dayCount = dayList.a();
                int count = 0;
                for (int i = 0; i < dayCount; i++) {
                    ApiResponse day = dayList.o(i);

                    date = day.r("date");
                    programList = day.e("programList");
                    int programSize = programList.a();
                    if (programs != null) {
                        if(programSize > 0) {
                            // Programs of all days are appended in order to one list, and the
                            // first program of each day is flagged so the adapter shows its date
                            // label.
                            for (count=0; count<programSize; count++) {
                                ApiResponse responseProgram = (ApiResponse)programList.a(count);
                                program = new Program(responseProgram);

                                if (count == 0) {
                                    program.setFirstOfDay(true);
                                } else {
                                    program.setFirstOfDay(false);
                                }

                                programs.add(program);

                                String programStartDateTime= program.getStartDate() + " " + program.getStartTime() + ":00";
                                String programEndDateTime = program.getEndDate() + " " + program.getEndTime() + ":00";
                                // Each match overwrites selectedIndex, so the last airing program
                                // found wins; with days of 3 and 5 programs and the second program
                                // of day two airing, the index is 4, shown at adapter position 5
                                // after the spacer.
                                if (isCurrentProgram(programStartDateTime, programEndDateTime)) {
                                    selectedIndex = programs.size() - 1;
                                    content.setProgram(program.toString());
                                    Logger.debug(logTag, "20210422 節目時間表:開始時間：" + programStartDateTime + "~" + programEndDateTime
                                            + " 是否是現在時間:" + isCurrentProgram(programStartDateTime, programEndDateTime) + " index:" + selectedIndex);
                                }

                            }

                        }else{
                            // A day without programs still gets one placeholder item built from
                            // its date and flagged as first of day, so its date label still
                            // appears.
                            program = new Program(date);
                            program.setFirstOfDay(true);
                            programs.add(program);
                        }
                    }else {
                        throw new JsonException("Program list is null.");
                    }
                }
            }

            // The adapter update and scroll run only when every day was read without error; after
            // a JsonException they are skipped, but bindChannelInfo below still runs.
            adapter.updatePrograms(programs, selectedIndex);
            scrollToProgram(layoutManager, programRecycler, selectedIndex);
        } catch (JsonException e) {
            Logger.error(logTag, "getProgramList :" + CommonUtils.formatStackTrace(e));
        }

        bindChannelInfo();
    }

    @Override
    public void show() {
        super.show();
        onUpdate();
    }

    /**
     * Each call starts a new ProgramListRequest, which calls back into this dialog when it
     * answers.
     */
    public void requestProgramList(Context context, VideoContent content){
        new ProgramListRequest(this, context, content.getContentId());
    }

    /**
     * Both strings are read with the Date(String) constructor, and the current time is formatted
     * and parsed back the same way. The bounds are exclusive, so a 10:00 to 11:00 program is not
     * current at exactly 10:00:00 or 11:00:00, and a start after the end always gives false.
     */
    public boolean isCurrentProgram(String programStartDateTime, String programEndDateTime){
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date startDate = new Date(programStartDateTime);
        Date endDate = new Date(programEndDateTime);
        if(startDate.after(endDate)){
            return false;
        }
        Date nowDate = new Date(df.format(Calendar.getInstance().getTime()));
        return nowDate.before(endDate) && nowDate.after(startDate);
    }

    /**
     * Targets adapter position index minus 1, two rows above the selected program at index plus 1.
     * If that row is at or above the first visible row, or below the last visible row,
     * scrollToPosition brings it into view; if it is visible, scrollBy moves it up by its top
     * offset so it reaches the top edge.
     */
    private void scrollToProgram(LinearLayoutManager layoutManager, RecyclerView recycler, int index) {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();

        int targetItem = index - 1;
        if (targetItem <= firstItem) {
            recycler.scrollToPosition(targetItem);
        } else if (targetItem <= lastItem) {
            int topPosition = targetItem - firstItem;
            // Child views are counted from the first visible one, so the visible row's child index
            // is targetItem minus firstItem.
            int leftPosition = recycler.getChildAt(topPosition).getTop();
            recycler.scrollBy(0, leftPosition);
        } else {
            recycler.scrollToPosition(targetItem);
        }
    }

    /**
     * Called after each successful response; isDayPrefExpired measures the elapsed time from this
     * timestamp.
     */
    public void saveLastCheckTime() {
        SettingsPrefs.CommonPrefs.saveLong(context, dayPrefKey, new Date().getTime());
    }
}
