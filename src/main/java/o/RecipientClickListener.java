/*
 * Adapter item-click listener that takes the Recipient at the clicked position and adds it to the
 * NewMessageNavView given to the constructor.
 */
package o;

import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import com.prirero.android.models.Recipient;

public final class RecipientClickListener implements AdapterView.OnItemClickListener {
    @NonNull private NewMessageNavView newMessageNavView;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // Each adapter item must be a Recipient, or this cast throws ClassCastException.
        Recipient recipient = (Recipient) adapterView.getItemAtPosition(index);
        newMessageNavView.addRecipient(recipient);
    }

    public RecipientClickListener(@NonNull NewMessageNavView newMessageNavView) {
        this.newMessageNavView = newMessageNavView;
    }
}
