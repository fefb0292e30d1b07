/*
 * Static helpers that bind chat rows and find views, activities and drawables. The bind helpers
 * return early on a null view, so a row layout may omit any of these views. Timestamps show either
 * a clock time or a relative age built from fixed-length units with singular or plural strings.
 */
package io.privobex.android.sdk.messaging.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import io.privobex.android.sdk.base.internal.NetworkFactory;
import io.privobex.android.sdk.messaging.Message;
import io.privobex.android.sdk.messaging.User;
import io.privobex.android.sdk.messaging.ui.span.StickerRendererHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MessageViewUtils {

    /**
     * One formatter is shared by every call, built once with the locale that is default when the
     * class loads; it gives 24-hour time such as 14:05.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    // A year counts as 360 days and a month as 30 days here.
    private static final long YEAR_IN_MILLIS = 31104000000L;
    private static final long MONTH_IN_MILLIS = 2592000000L;
    /**
     * A week is 7 days of 86400000 ms; the smaller units follow from one minute, 60000 ms.
     */
    private static final long WEEK_IN_MILLIS = 604800000L;
    private static final long DAY_IN_MILLIS = 86400000L;
    private static final long HOUR_IN_MILLIS = 3600000L;
    private static final long MINUTE_IN_MILLIS = 60000L;

    static {
        // Runs once, when the class is first initialized, so it happens before any helper here,
        // including loadAvatar, is called.
        NetworkFactory.registerModelLoader();
    }

    public static Activity getActivity(View view) {
        Context context = view.getContext();
        // Unwraps contexts through getBaseContext until one is an Activity; returns null when the
        // chain reaches a context that is not a ContextWrapper without passing an Activity.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Drawable getDrawableCompat(@NonNull Context context, @DrawableRes int drawableId) {
        Drawable drawable;
        try {
            // Tries the vector compat loader first; only a NotFoundException switches to
            // ContextCompat, and any other exception propagates.
            drawable = androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(context.getResources(),
                    drawableId, null);
        } catch (Resources.NotFoundException e) {
            drawable = ContextCompat.getDrawable(context, drawableId);
        }
        return drawable;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    public static <E extends View> E findView(View v, int id) {
        // The cast is unchecked, so a wrong type argument shows up as ClassCastException where the
        // caller uses the result.
        return (E) v.findViewById(id);
    }

    private static String formatRelativeTime(Date time, Resources resources) {
        // diff is the age in ms; a negative diff, meaning a time in the future, reads as just now.
        long diff = (new Date().getTime() - time.getTime());
        if (diff < 0) {
            return resources.getString(R.string.just_now);
        }
        // Units are tested largest first with strict comparisons: 90 minutes is 5,400,000 ms,
        // which is above HOUR_IN_MILLIS but not above DAY_IN_MILLIS, so it gives 1 with the
        // singular string. Exactly one day gives 24 hours, and 60000 ms or less gives just now.
        if (diff > YEAR_IN_MILLIS) {
            long years = diff / YEAR_IN_MILLIS;
            return new StringBuilder().append(years).append(" ").append(year(years, resources)).toString();
        } else if (diff > MONTH_IN_MILLIS) {
            long months = diff / MONTH_IN_MILLIS;
            return new StringBuilder().append(months).append(" ").append(month(months, resources)).toString();
        } else if (diff > WEEK_IN_MILLIS) {
            long weeks = diff / WEEK_IN_MILLIS;
            return new StringBuilder().append(weeks).append(" ").append(week(weeks, resources)).toString();
        } else if (diff > DAY_IN_MILLIS) {
            long days = diff / DAY_IN_MILLIS;
            return new StringBuilder().append(days).append(" ").append(days(days, resources)).toString();
        } else if (diff > HOUR_IN_MILLIS) {
            long hours = diff / HOUR_IN_MILLIS;
            return new StringBuilder().append(hours).append(" ").append(hours(hours, resources)).toString();
        } else if (diff > MINUTE_IN_MILLIS) {
            long mins = diff / MINUTE_IN_MILLIS;
            return new StringBuilder().append(mins).append(" ").append(mins(mins, resources)).toString();
        }
        return resources.getString(R.string.just_now);
    }

    static void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    static void loadAvatar(ImageView avatarView, Message msg, Drawable placeholder, boolean loadable) {
        if (avatarView == null) {
            return;
        }

        // When not loadable the view is set to GONE; otherwise it is made visible again, since an
        // earlier bind may have hidden it.
        if (loadable) {
            avatarView.setVisibility(View.VISIBLE);
            com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(avatarView.getContext()).asDrawable();
            User user = msg.getSender();
            String url = user != null ? user.getAvatar() : null;
            // With no sender or an empty URL no Glide request is started; the placeholder is
            // shown, or without one the view keeps its previous drawable.
            if (TextUtils.isEmpty(url)) {
                if (placeholder != null) {
                    avatarView.setImageDrawable(placeholder);
                }
            } else {
                requestBuilder.load(NetworkFactory.createCacheKey(url));
                if (placeholder != null) {
                    // The placeholder also serves as the error image, so a failed load looks like
                    // a missing avatar.
                    requestBuilder.apply(com.bumptech.glide.request.RequestOptions.placeholderOf(placeholder).error(placeholder));
                }
                requestBuilder.into(avatarView);
            }
        } else {
            avatarView.setVisibility(View.GONE);
        }
    }

    static void bindMessageLinks(TextView chatMessageText, Message msg) {
        if (chatMessageText == null) {
            return;
        }
        // The auto-link mask takes effect on text set after it, so it is applied before bind.
        chatMessageText.setAutoLinkMask(Linkify.WEB_URLS);
        StickerRendererHolder.getInstance(chatMessageText.getContext()).bind(msg, chatMessageText);
    }

    static void bindSenderName(TextView senderView, Message msg,
                                       @ColorInt int defaultColor) {
        if (senderView == null) {
            return;
        }

        String name = null;
        int roleColor = defaultColor;
        int supervisorResId = 0;
        User sender = msg.getSender();
        if (sender != null) {
            // Anonymous senders get the guest_postfix string appended after a space.
            name = sender.isAnonymous() ? String.format("%s %s",
                    sender.getName(), senderView.getResources().getString(R.string.guest_postfix)) :
                    sender.getName();
            // MASTER gets the host icon and anchor color; the two manager roles and MODERATOR
            // share the moderator icon and color; any other role keeps defaultColor and no icon.
            switch (sender.getRole()) {
                case MASTER:
                    supervisorResId = R.drawable.ic_host_chatroom;
                    roleColor = ContextCompat.getColor(senderView.getContext(), R.color.color_anchor);
                    break;
                case GLOBAL_MANAGER:
                case LOCAL_MANAGER:
                case MODERATOR:
                    supervisorResId = R.drawable.ic_moderator_chatroom;
                    roleColor = ContextCompat.getColor(senderView.getContext(), R.color.color_moderator);
                    break;
            }
        }
        // With no sender the text is null but the view is still shown, and the icon is cleared.
        senderView.setText(name);
        senderView.setVisibility(View.VISIBLE);
        Drawable supervisorIcon = supervisorResId != 0 ? getDrawableCompat(
                senderView.getContext(), supervisorResId) : null;
        // The icon goes in the start slot, so in right-to-left layouts it sits on the right;
        // passing null clears an icon left by an earlier bind.
        androidx.core.widget.TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(senderView, supervisorIcon, null, null, null);
        senderView.setCompoundDrawablePadding(senderView.getResources().getDimensionPixelSize(
                R.dimen.supervisor_icon_padding));
        senderView.setTextColor(roleColor);
    }

    static void bindTimestamp(TextView timeView, Message message, boolean shouldShow) {
        if (timeView == null) {
            return;
        }

        Date date = new Date(message.getCreatedTime());
        // shouldShow selects the relative age; otherwise the shared formatter gives the clock time
        // of getCreatedTime, read as epoch milliseconds.
        String timestamp = shouldShow ? formatRelativeTime(date, timeView.getResources()) :
                timeFormat.format(date);
        timeView.setText(timestamp);
    }

    private static String year(long years, Resources r) {
        // A count above 1 takes the plural string and 1 the singular; the helpers below use the
        // same rule.
        return (years > 1) ? r.getString(R.string.years_ago) : r.getString(R.string.year_ago);
    }

    private static String month(long months, Resources r) {
        return (months > 1) ? r.getString(R.string.months_ago) : r.getString(R.string.month_ago);
    }

    private static String week(long weeks, Resources r) {
        return (weeks > 1) ? r.getString(R.string.weeks_ago) : r.getString(R.string.week_ago);
    }

    private static String days(long days, Resources r) {
        return (days > 1) ? r.getString(R.string.days_ago) : r.getString(R.string.day_ago);
    }

    private static String hours(long hours, Resources r) {
        return (hours > 1) ? r.getString(R.string.hours_ago) : r.getString(R.string.hour_ago);
    }

    private static String mins(long mins, Resources r) {
        return (mins > 1) ? r.getString(R.string.mins_ago) : r.getString(R.string.min_ago);
    }
}
