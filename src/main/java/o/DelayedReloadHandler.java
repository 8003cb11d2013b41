/*
 * Sends reload intents either straight to subclass callbacks or into buffers that are delivered
 * together once a delay ends. handleReloadIntent sorts each intent into a document change, an
 * in-app notification, or neither. If shouldDelayUpdate is false, it dispatches the intent at
 * once; otherwise it queues the intent's data and calls issueUpdateDelay. onDelayFinished then
 * delivers everything buffered, clears both buffers and calls markUpdateAsDone.
 */
package o;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class DelayedReloadHandler extends ReloadIntentHandler {
    /**
     * Document changes queued in arrival order while updates are delayed.
     */
    LinkedList<HashMap<String, Object>> receivedDelayedChanges = new LinkedList<>();
    /**
     * Queued notification payloads grouped by notification name, each name holding its payloads in
     * arrival order.
     */
    Map<String, ArrayList<HashMap<String, Object>>> receivedDelayedNoticesData = new HashMap<>();

    protected abstract void onDocumentChanged(List<HashMap<String, Object>> list);

    protected abstract void onNotify();

    @Override // o.ReloadIntentHandler
    public void handleReloadIntent(Intent intent) {
        boolean isDocumentChanged = isDocumentChanged(intent);
        boolean isInAppNotificationFired = isInAppNotificationFired(intent);
        if (!shouldDelayUpdate()) {
            // A document change wins, so an intent that is also a notification is dispatched only
            // as a change.
            if (isDocumentChanged) {
                onDocumentChanged(Collections.singletonList(getChangedDocument(intent)));
            } else if (isInAppNotificationFired) {
                HashMap hashMap = new HashMap();
                ArrayList arrayList = new ArrayList();
                arrayList.add(getInAppNotificationData(intent));
                hashMap.put(getInAppNotificationName(intent), arrayList);
                onNotificationData(Collections.unmodifiableMap(hashMap));
            } else {
                onNotify();
            }
            markUpdateAsDone();
            return;
        }
        // Intents that are neither kind are not stored; if nothing is buffered when the delay
        // ends, onNotify runs instead.
        if (isDocumentChanged) {
            this.receivedDelayedChanges.add(getChangedDocument(intent));
        } else if (isInAppNotificationFired) {
            ArrayList<HashMap<String, Object>> arrayList2 = this.receivedDelayedNoticesData.get(getInAppNotificationName(intent));
            if (arrayList2 == null) {
                arrayList2 = new ArrayList<>();
                this.receivedDelayedNoticesData.put(getInAppNotificationName(intent), arrayList2);
            }
            arrayList2.add(getInAppNotificationData(intent));
        }
        issueUpdateDelay();
    }

    protected void onNotificationData(Map<String, ArrayList<HashMap<String, Object>>> map) {
    }

    @Override // o.ReloadIntentHandler
    public void onDelayFinished() {
        boolean z = !this.receivedDelayedChanges.isEmpty();
        boolean z2 = !this.receivedDelayedNoticesData.isEmpty();
        if (!z && !z2) {
            onNotify();
        } else {
            if (z) {
                // Passes a copy, so the clear below does not empty the list the subclass receives.
                onDocumentChanged(Collections.unmodifiableList(new LinkedList<>(this.receivedDelayedChanges)));
            }
            if (z2) {
                onNotificationData(Collections.unmodifiableMap(this.receivedDelayedNoticesData));
            }
        }
        this.receivedDelayedChanges.clear();
        this.receivedDelayedNoticesData.clear();
        markUpdateAsDone();
    }
}
