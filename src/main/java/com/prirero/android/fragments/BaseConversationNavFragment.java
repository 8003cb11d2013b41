/*
 * Base for conversation pages that reads the conversation id and the participants from the nav
 * doc's data-source context; when a value is missing, the id falls back to the empty string and
 * the participants to an empty map, so callers never get null.
 */
package com.prirero.android.fragments;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.models.navdoc.NavDoc;

import java.util.Collections;
import java.util.Map;

import o.BaseNavPresenter;

public abstract class BaseConversationNavFragment<ND extends NavDoc, V extends BaseNavPresenter> extends NavFragment<ND, V> {

    public String getConversationId() {
        Object conversation_id = getNavDoc().getDsContext().get("conversation_id");
        return conversation_id == null ? "" : conversation_id.toString();
    }

    public Map<String, String> getAllParticipants() {
        // With FAIL.LOG, a value that cannot be typed as a map is logged, and the null it yields
        // is handled below.
        Map<String, String> participants = CouchTyper.Companion.asMap(getNavDoc().getDsContext().get("participants"), CouchTyper.FAIL.LOG);
        if (participants != null) {
            return participants;
        } else {
            return Collections.emptyMap();
        }
    }

}
