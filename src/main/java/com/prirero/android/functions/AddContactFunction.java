/*
 * Logs an export-contact analytics event, then opens the system contact editor pre-filled from
 * this function's parameters. Each of seven parameter keys is read from the map returned by
 * getParameters and turned into a string, and a missing key becomes an empty string. The values
 * are packed as ContactsContract insert extras. The editor is started through the given fragment,
 * so the result returns to that fragment with request code 27083.
 */
package com.prirero.android.functions;

import android.content.Intent;
import android.provider.ContactsContract;

import androidx.fragment.app.Fragment;

import com.prirero.android.utils.analytics.events.ExportContactEvent;

import java.util.Map;

import o.EventTracker;

class AddContactFunction extends PrireRoFunction {
    /**
     * These keys must match the ones in the function's parameter map; a key that is absent there
     * yields an empty extra, not an error.
     */
    private static final String firstNameKey = "fname";
    private static final String lastNameKey = "lname";
    private static final String companyKey = "company";
    private static final String positionKey = "position";
    private static final String phoneKey = "phone";
    private static final String emailKey = "email";
    private static final String notesKey = "notes";

    @Override
    public void execute(Fragment frg) {
        EventTracker tracker = EventTracker.getInstance();
        ExportContactEvent exportContactEvent = new ExportContactEvent();
        // The event is logged only when the tracker accepts this event type and tracking is not
        // disabled; the contact editor opens either way.
        if (EventTracker.shouldLog(exportContactEvent) && !EventTracker.isDisabled()) {
            tracker.log(exportContactEvent);
        }
        Map parms = getParameters();

        Object firstObj = parms.get(firstNameKey);
        // toString is applied to whatever object the map holds, so numbers or booleans are also
        // accepted here.
        String firstName = firstObj == null ? "" : firstObj.toString();

        Object lastObj = parms.get(lastNameKey);
        String lastName = lastObj == null ? "" : lastObj.toString();

        Object companyObj = parms.get(companyKey);
        String company = companyObj == null ? "" : companyObj.toString();

        Object positionObj = parms.get(positionKey);
        String position = positionObj == null ? "" : positionObj.toString();

        Object phoneObj = parms.get(phoneKey);
        String phone = phoneObj == null ? "" : phoneObj.toString();

        Object emailObj = parms.get(emailKey);
        String email = emailObj == null ? "" : emailObj.toString();

        Object notesObj = parms.get(notesKey);
        String notes = notesObj == null ? "" : notesObj.toString();

        // Phone and email are both tagged as work entries. The name is first and last joined by
        // one space, so fname "Ann" with no lname gives "Ann " with a trailing space.
        // finishActivityOnSaveCompleted is passed so the editor can close after saving.
        Intent contactIntent = new Intent(Intent.ACTION_INSERT)
                .setType(ContactsContract.RawContacts.CONTENT_TYPE)
                .putExtra(ContactsContract.Intents.Insert.NAME, firstName + " " + lastName)
                .putExtra(ContactsContract.Intents.Insert.COMPANY, company)
                .putExtra(ContactsContract.Intents.Insert.JOB_TITLE, position)
                .putExtra(ContactsContract.Intents.Insert.PHONE, phone)
                .putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                        ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                .putExtra(ContactsContract.Intents.Insert.EMAIL, email)
                .putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE,
                        ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                .putExtra(ContactsContract.Intents.Insert.NOTES, notes)
                .putExtra("finishActivityOnSaveCompleted", true);
        // Starting from the fragment rather than its activity sends the result to this fragment's
        // onActivityResult.
        frg.startActivityForResult(contactIntent, 27083);
    }
}
