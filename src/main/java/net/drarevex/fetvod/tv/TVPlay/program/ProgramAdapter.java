/*
 * Feeds a RecyclerView with a flat list of Program items behind a fixed spacer at adapter position
 * 0, so adapter position p shows programs.get(p - 1). Each bound item gets its data index as tag,
 * a ProgramClickListener that forwards to the OnProgramClickListener, and a ProgramKeyListener.
 * The item at selectedIndex is drawn in the selected colour and asks for focus; items before it,
 * or items not airing now, are treated as VOD. The first program of each day shows a date label
 * from formatDayLabel, and updatePrograms swaps list and index and rebinds everything.
 */
package net.drarevex.fetvod.tv.TVPlay.program;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.drarevex.fetvod.tv.Object.Program;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

/**
 * Adapter that lists programs, with a date header above the first program of
 * each day.
 *
 */
public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.ProgramViewHolder> implements View.OnClickListener {
    /**
     * View type of the spacer at position 0; every other position uses the default type from
     * super.
     */
    private static final int HEADER_TYPE = -1;
    /**
     * Data index, not adapter position, of the current program: that item is highlighted and
     * focused, and every earlier item counts as VOD.
     */
    int selectedIndex;
    ArrayList<Program> programs;
    private Context context;
    String logTag = ProgramAdapter.class.getSimpleName();

    OnProgramClickListener clickListener = null;

    public ProgramAdapter(Context context, ArrayList<Program> programs, int selectedIndex) {
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.programs = programs;
    }

    public void updatePrograms(ArrayList<Program> programs, int selectedIndex) {
        this.programs = programs;
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    /**
     * Return type of the item. Returns HEADER_TYPE for the first item.
     *
     * @return HEADER_TYPE for the first item, super.getItemViewType(i) otherwise.
     */
    @Override
    public int getItemViewType(int i) {
        return (i == 0) ? HEADER_TYPE : super.getItemViewType(i);
    }

    /**
     * Returns an empty spacer View for the header type, a program item View otherwise.
     */
    @NonNull
    @Override
    public ProgramViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == HEADER_TYPE) {
            // Add head view, only be the layout params used
            view = new View(context);
            // Width 0 and an 80dp height: the spacer only pushes the first program down and never
            // gets data bound.
            view.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            0,
                            CommonUtils.dpToPx(this.context, 80)));
        } else {
            // Inflate a program item view.
            view = LayoutInflater.from(context)
                    .inflate(
                            R.layout.live_channel_program_item,
                            parent,
                            false);
        }

        ProgramViewHolder ViewHolder = new ProgramViewHolder(view);

        return ViewHolder;
    }

    /**
     * Bind data for non-head Views. The first program of each day also shows
     * its date above the item.
     */
    @Override
    public void onBindViewHolder(@NonNull ProgramViewHolder holder, int position) {
        // An empty but non-null list still gives an item count of 1, so only the spacer exists and
        // binding stops here.
        if (this.programs == null || this.programs.size() == 0) {
            return;
        }

        // For non-header item, bind the data to the views.
        if (position != 0) {

            // Shift past the spacer: adapter position 3 binds programs.get(2), and from here on
            // position is the data index used for the tag and the selectedIndex tests.
            position = position - 1; // header 加一個index所以減下來 做資料物件

            Program program = programs.get(position);
            String time = program.getStartTime() +"~"+program.getEndTime();
            // The start and end strings get ":00" appended to their HH:mm times so they carry
            // seconds for CommonUtils.isNowInRange.
            String programStartDateTime = program.getStartDate() + " " + program.getStartTime() + ":00";
            String programEndDateTime = program.getEndDate() + " " + program.getEndTime() + ":00";

            boolean isVod = false;

            // Being earlier than the current program, or not airing right now, marks the item as
            // VOD; with selectedIndex 4, items 0 to 3 are VOD whatever the clock says.
            if ((position < selectedIndex)|| !CommonUtils.isNowInRange(programStartDateTime, programEndDateTime)){
                isVod = true;
            }

            holder.bindProgram(position, program.getProgramId(), program.getProgramName(), time, program.isBooking(), isVod);

            // Set the header text if this is the first item on a new date.
            if (program.isFirstOfDay()) {
                holder.setHeaderText(View.VISIBLE, formatDayLabel(program.getStartDate()));
            } else {
                holder.setHeaderText(View.GONE, "");
            }

            // The tag holds the data index that ProgramClickListener and ProgramKeyListener read
            // back with an int cast.
            holder.itemView.setTag(position);
            holder.itemView.setFocusable(true);

            // Focus goes to the current program whenever it is bound, so after updatePrograms the
            // list lands on it.
            if (position == selectedIndex) {
                holder.itemView.requestFocus();
            }

            holder.itemView.setOnClickListener(new ProgramClickListener(this));

            holder.itemView.setOnKeyListener(new ProgramKeyListener(this));
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the spacer; a null list gives 0, so not even the spacer is shown.
        return programs == null ? 0 : programs.size() + 1;
    }

    /**
     * May be null; ProgramClickListener checks before calling it.
     */
    public void setOnProgramClickListener(OnProgramClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnProgramClickListener {
        void onProgramClick(View view, int position, Program program);
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Formats the given yyyy/MM/dd date as a day label: the "today" text for
     * today, otherwise the month, day and weekday.
     *
     * @return Formatted date string, or "" if the date can't be parsed
     */
    private String formatDayLabel(String date) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");

            Date day = df.parse(date);

            // Both dates are parsed with the same day-only pattern, so a program starting at any
            // time today gets the today text.
            if (day.compareTo(df.parse(CommonUtils.getCurrentDate())) == 0) {
                return context.getResources().getString(R.string.live_channel_program_tab_today);
            } else {

                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, 1);

                // setTime replaces the calendar's date with the parsed day, so month, day and
                // weekday below all come from the program date.
                calendar.setTime(day);
                // Calendar.MONTH is zero-based, so January 0 becomes 1.
                int month = calendar.get(Calendar.MONTH) + 1;
                int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

                // Calendar numbers Sunday 1 through Saturday 7; this remaps to Monday 1 through
                // Sunday 7, e.g. Wednesday 4 becomes 3 and Sunday 1 becomes 7, before
                // getWeekdayText turns it into text.
                int weekOfDay = calendar.get(Calendar.DAY_OF_WEEK);
                if (weekOfDay != 1) {
                    weekOfDay = weekOfDay - 1;
                } else {
                    weekOfDay = 7;
                }

                String dateString = CommonUtils.getWeekdayText(context, weekOfDay);

                return String.format(context.getString(
                        R.string.live_channel_program_tab_date), month, currentDay, dateString);

            }
      } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";

    }

    /**
     * Holds an item's three texts and booking icon; for the spacer view all four lookups return
     * null, which is harmless because the spacer is never bound.
     */
    class ProgramViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, timeView, nameView;
        ImageView bookingIcon;

        public ProgramViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.programTitle);
            timeView = (TextView) itemView.findViewById(R.id.programItemTime);
            nameView = (TextView) itemView.findViewById(R.id.programItemName);
            bookingIcon = itemView.findViewById(R.id.bookingIcon);
        }

        void setHeaderText(int visibility, String text) {
            titleView.setVisibility(visibility);
            titleView.setText(text);
        }

        void bindProgram(int position, int ID, String name, String time, boolean isReminder, boolean isVOD) {
            // An empty name with id 0 is shown as the preparing text, with the time hidden and the
            // booking icon invisible; the time text is still set but not visible.
            if(TextUtils.isEmpty(name) && ID == 0){
                // No program data: show the preparing text and hide the time
                name = ProgramAdapter.this.context.getResources().getString(R.string.program_is_preparing);
                timeView.setVisibility(View.GONE);
                bookingIcon.setVisibility(View.INVISIBLE);
            }else{
                timeView.setVisibility(View.VISIBLE);
                bookingIcon.setVisibility(View.VISIBLE);
            }

            nameView.setText(name);
            timeView.setText(time);

            // The current program gets the selected colour on all three texts and an activated,
            // selected icon; every other item gets the not-selected colour.
            if (position == selectedIndex) {
                bookingIcon.setActivated(true);
                bookingIcon.setSelected(true);
                titleView.setTextColor(ProgramAdapter.this
                        .context.getResources()
                        .getColor(R.color.live_channel_program_item_select));
                timeView.setTextColor(ProgramAdapter.this
                        .context.getResources()
                        .getColor(R.color.live_channel_program_item_select));
                nameView.setTextColor(ProgramAdapter.this
                        .context.getResources()
                        .getColor(R.color.live_channel_program_item_select));
            } else {

                // For a VOD item the icon is activated but not selected, which sets it apart from
                // the current item's activated and selected icon.
                if (isVOD) {
                    bookingIcon.setActivated(true);
                    bookingIcon.setSelected(false);
                } else {
                    if (SettingsPrefs.isCdnFlag(ProgramAdapter.this.context)) {
                        bookingIcon.setVisibility(View.INVISIBLE);
                    } else {
                        bookingIcon.setActivated(false);
                        bookingIcon.setSelected(isReminder);
                    }

                    bookingIcon.setVisibility(View.INVISIBLE);
                }

                titleView.setTextColor(ProgramAdapter.this
                        .context.getResources()
                        .getColor(R.color.live_channel_program_item_not_select));
                timeView.setTextColor(ProgramAdapter.this
                        .context.getResources()
                        .getColor(R.color.live_channel_program_item_not_select));
                nameView.setTextColor(ProgramAdapter.this
                        .context.getResources()
                        .getColor(R.color.live_channel_program_item_not_select));
            }

        }

        void setBookingClickListener(View.OnClickListener listener) {
            bookingIcon.setOnClickListener(listener);
        }
    }

}
