package com.prirero.android.utils.analytics.events;

/**
 * The event AddToCalendarFunction tracks when an entry is handed to the calendar app (prirero://nativecalendar).
 */
public class ExportCalendarEvent extends Event {

    private static final String EXPORT_CALENDAR_EVENT = "export_calendar_evt";

    public ExportCalendarEvent() {
        super(EXPORT_CALENDAR_EVENT);
    }
}
