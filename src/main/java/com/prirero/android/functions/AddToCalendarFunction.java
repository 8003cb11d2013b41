/*
 * Opens the system calendar's new-event screen pre-filled from this function's parameters, but
 * only after checking that some app can handle the insert. String parameters default to an empty
 * string when absent, and all-day is passed false as its fallback. Start and end arrive as epoch
 * seconds and are converted to milliseconds. The export-calendar event is logged and the screen
 * started only when an activity resolves; otherwise a line is logged and nothing is shown.
 */
package com.prirero.android.functions;

import android.content.Intent;
import android.provider.CalendarContract;

import androidx.fragment.app.Fragment;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.utils.analytics.events.ExportCalendarEvent;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import o.AppLogger;
import o.EventTracker;

import org.joda.time.DateTime;

class AddToCalendarFunction extends PrireRoFunction {
    private static final String titleKey = "title";
    private static final String descriptionKey = "notes";
    private static final String locationKey = "location";
    private static final String allDayKey = "is_all_day";
    private static final String urlKey = "url";
    private static final String startSecondsKey = "start_date";
    private static final String endSecondsKey = "end_date";

    @Override
    public void execute(Fragment frg) {
        Map parms = getParameters();

        Object titleObj = parms.get(titleKey);
        String title = titleObj == null ? "" : titleObj.toString();
        Object notesObj = parms.get(descriptionKey);
        String notes = notesObj == null ? "" : notesObj.toString();
        Object locationObj = parms.get(locationKey);
        String location = locationObj == null ? "" : locationObj.toString();
        boolean isAllDay = CouchTyper.Companion.asBoolean(parms.get(allDayKey), false);
        Object urlObj = parms.get(urlKey);
        String url = urlObj == null ? "" : urlObj.toString();

        Number startSeconds = CouchTyper.Companion.asLongOrNull(parms.get(startSecondsKey));
        // Seconds are scaled to milliseconds, e.g. start_date 1700000000 becomes 1700000000000.
        // When asLongOrNull gives null the current time is used instead.
        long start = startSeconds != null ? TimeUnit.SECONDS.toMillis(startSeconds.longValue()) : DateTime.now().getMillis();
        Number endSeconds = CouchTyper.Companion.asLongOrNull(parms.get(endSecondsKey));
        // End is not compared with start. With both keys missing, each is set from its own clock
        // read, so they are equal or a few milliseconds apart.
        long end = endSeconds != null ? TimeUnit.SECONDS.toMillis(endSeconds.longValue()) : DateTime.now().getMillis();

        // Notes and url share the description, separated by a blank line; with neither set the
        // description is just two newlines. The event is marked busy.
        Intent calendarIntent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end)
                .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, isAllDay)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, notes + "\n\n" + url)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);

        // resolveActivity returns null when no installed activity handles this insert, and
        // starting such an intent would throw. getActivity is dereferenced, so the fragment has to
        // be attached.
        boolean isCalendarAvailable = calendarIntent.resolveActivity(frg.getActivity().getPackageManager()) != null;
        if (isCalendarAvailable) {
            // track event
            EventTracker.getInstance().log(new ExportCalendarEvent());
            // Uses the same request code, 27083, as the contact export.
            frg.startActivityForResult(calendarIntent, 27083);
        } else {
            AppLogger.log("Calendar app not found");
        }
    }
}
