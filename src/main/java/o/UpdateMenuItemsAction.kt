/*
 * Replaces the current event's menu items with the rows, converted to maps, under an "items" key
 * and saves the event, throwing UninitializedPropertyAccessException when no event is set.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.utils.ObjectMapperFactory

suspend fun updateMenuItems(session: SpotManMenuViewModel, rows: List<Row>) {
  val event = session.eventRepository.event ?: throw UninitializedPropertyAccessException("")
  event.menuItems = mapOf("items" to rows.map {
    ObjectMapperFactory.getMapper().convertValue(it, object : TypeReference<Map<String, Any>>() {})
  })
  session.eventRepository.saveEvent(event)
}
