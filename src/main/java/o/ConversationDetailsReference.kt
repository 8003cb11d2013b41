/*
 * Captures the generic type MessageNavDoc.ConversationDetails for Jackson deserialization.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

class ConversationDetailsReference : TypeReference<MessageNavDoc.ConversationDetails>()
