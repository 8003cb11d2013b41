package com.prirero.android.utils.analytics.events;

/**
 * The event AddContactFunction tracks when a contact is handed to the address book (prirero://nativeaddressbook).
 */
public class ExportContactEvent extends Event {

    private static final String EXPORT_CONTACT_EVENT = "export_contact_evt";

    public ExportContactEvent() {
        super(EXPORT_CONTACT_EVENT);
    }
}
