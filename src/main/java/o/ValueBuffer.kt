/*
 * Records SQLite bind arguments in a plain list by position, so the bound values can be read back
 * later from `values`. The companion functions turn the current event's menu and bottom-bar
 * "items" lists into typed Row objects, choosing each row's class from its "type" field.
 */
package o

import androidx.sqlite.db.SupportSQLiteProgram
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import com.prirero.android.utils.ObjectMapperFactory
import app.EventRepository

class ValueBuffer : SupportSQLiteProgram {
	val values: MutableList<Any?> = mutableListOf()

	private fun store(position: Int, value: Any?) {
		// SQLite bind positions start at 1, so position 3 is stored at index 2.
		val index = position - 1
		// For an empty list and position 3, this adds three nulls (indices 0 through 2), and then
		// index 2 is overwritten. Any position that is skipped stays null.
		if (index >= values.size) {
			(values.size..index).forEach { values.add(null) }
		}
		values[index] = value
	}

	override fun bindNull(position: Int): Unit = store(position, null)
	override fun bindBlob(position: Int, data: ByteArray) = store(position, data)
	override fun bindLong(position: Int, value: Long) = store(position, value)
	override fun bindDouble(position: Int, value: Double) = store(position, value)
	override fun bindString(position: Int, value: String): Unit = store(position, value)

	/**
	 * After clearing, the next bind pads the list again from an empty start.
	 */
	override fun clearBindings() = values.clear()

	override fun close() {
		// no-op
	}

	companion object {
		@JvmStatic
		fun menuRows(event: EventRepository): List<Row>? {
			// The result is null when there is no event or no "items" key. It is an empty list
			// when "items" is not a list.
			val nativeObject = event.takeIf { it.hasEvent() }?.event ?: return null
			val items = nativeObject.menuItems["items"] ?: return null
			val rawItems = items as? List<*> ?: return emptyList()
			// Entries whose type is not recognised are dropped rather than failing the whole list.
			return rawItems.mapNotNull { parseRow(it as Map<String, Any?>) }
		}

		@JvmStatic
		fun bottomBarRows(event: EventRepository): List<Row>? {
			val nativeObject = event.takeIf { it.hasEvent() }?.event ?: return null
			val items = nativeObject.bottomBarItems["items"] ?: return null
			val rawItems = items as? List<*> ?: return emptyList()
			return rawItems.mapNotNull { parseRow(it as Map<String, Any?>) }
		}

		/**
		 * Each known type string is converted by Jackson into its matching Row subclass. Any other
		 * or missing type gives null.
		 */
		private fun parseRow(map: Map<String, Any?>): Row? = when (map["type"]) {
			"tab_bar_item" -> ObjectMapperFactory.getMapper().convertValue(map, object : TypeReference<TabBarItemRow>() {})
			"profile" -> ObjectMapperFactory.getMapper().convertValue(map, object : TypeReference<ProfileRow>() {})
			"header" -> ObjectMapperFactory.getMapper().convertValue(map, object : TypeReference<HeaderRow>() {})
			"item" -> ObjectMapperFactory.getMapper().convertValue(map, object : TypeReference<ItemRow>() {})
			"sync" -> ObjectMapperFactory.getMapper().convertValue(map, object : TypeReference<SyncRow>() {})
			else -> null
		}
	}
}
