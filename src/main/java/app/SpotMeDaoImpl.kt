/*
 * Implements the event DAO by hand on a Room database: accounts, events and cached responses are
 * read with raw SQL into model objects and written as ContentValues rows. Every write except event
 * deletion goes through write, which runs it in a Room transaction on the writable database and
 * then refreshes the invalidation tracker, so the flows built by CoroutinesRoom.createFlow on
 * those table names can re-run their reader and emit again. Map-valued columns are stored as JSON
 * text through the shared Jackson mapper and read back through map.
 */
package app

import o.CachedResponse
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/** The [EventDao] of `PrireRoDB_Impl`, on the tables its schema creates. */
class SpotMeDaoImpl(private val db: RoomDatabase) : EventDao {

    override val cursorSource: RoomDatabase get() = db

    /**
     * Fetched from ObjectMapperFactory on each access rather than held in a field.
     */
    private val mapper get() = ObjectMapperFactory.getMapper()

    /**
     * Watches only the accounts table and re-runs readAccounts when it changes; the false argument
     * means the query is not wrapped in a transaction.
     */
    override fun observeAccounts(): Flow<List<DBAccount>> =
        CoroutinesRoom.createFlow(db, false, arrayOf("accounts"), Callable { readAccounts() })

    /**
     * use closes the cursor even when a read throws; a null id fails the !! with a
     * NullPointerException, and a null type is passed to fromValue as an empty string.
     */
    private fun readAccounts(): List<DBAccount> = db.query("SELECT * FROM `accounts`", null).use { c ->
        val list = ArrayList<DBAccount>()
        // The cursor starts before the first row, so an empty table yields an empty list.
        while (c.moveToNext()) {
            list += DBAccount(
                id = c.string("id")!!,
                type = DBAccount.Type.fromValue(c.string("type") ?: ""),
                branding = c.string("branding"),
                endpoint = c.string("endpoint"),
                credentials = map(c.string("credentials")),
                expired = c.getInt(c.getColumnIndexOrThrow("expired")) != 0,
                identifier = c.string("identifier"),
                lastInvitationRefresh = c.string("lastInvitationRefresh"),
                maxRefreshDelay = c.getLong(c.getColumnIndexOrThrow("maxRefreshDelay")),
                metaData = c.string("metaData"),
                token = c.string("token"),
            )
        }
        list
    }

    override fun saveAccount(account: DBAccount) {
        val values = ContentValues().apply {
            put("id", account.id)
            put("type", account.type.value)
            put("branding", account.branding)
            put("endpoint", account.endpoint)
            put("credentials", mapper.writeValueAsString(account.credentials))
            // Stored as 1 or 0, which the read side turns back into a boolean with != 0.
            put("expired", if (account.expired) 1 else 0)
            put("identifier", account.identifier)
            put("lastInvitationRefresh", account.lastInvitationRefresh)
            put("maxRefreshDelay", account.maxRefreshDelay)
            put("metaData", account.metaData)
            put("token", account.token)
        }
        // With CONFLICT_REPLACE, an insert that breaks a uniqueness constraint replaces the old
        // row instead of failing.
        write { insert("accounts", SQLiteDatabase.CONFLICT_REPLACE, values) }
    }

    override fun deleteAccount(account: DBAccount) {
        // Matches on id alone; an account with no stored row deletes nothing.
        write { delete("accounts", "`id` = ?", arrayOf(account.id)) }
    }

    override fun getEvents(): List<PrireRoEvent> = readEvents("SELECT * FROM `events`", emptyArray())

    override fun observeEvents(): Flow<List<PrireRoEvent>> =
        CoroutinesRoom.createFlow(db, false, arrayOf("events"), Callable { getEvents() })

    /**
     * activeEvent is written as 1 by bit(), so this finds an event saved as active; with none it
     * returns null, and with several, the one SQLite returns first.
     */
    override fun getActiveEvent(): PrireRoEvent? =
        readEvents("SELECT * FROM `events` WHERE `activeEvent` = ? LIMIT 1", arrayOf(1)).firstOrNull()

    /**
     * COUNT(*) yields one row; the 0 fallback only covers a cursor with none.
     */
    override fun countEvents(): Int = db.query("SELECT COUNT(*) FROM `events`", null).use { c ->
        if (c.moveToFirst()) c.getInt(0) else 0
    }

    override fun saveEvent(event: PrireRoEvent) {
        val e = event
        // The column names here must match those readEvents reads back; maps go through json,
        // languages straight through the mapper, booleans through bit.
        val values = ContentValues().apply {
            put("eid", e.eid); put("pid", e.pid); put("appEIDPID", e.appEIDPID); put("actCode", e.actCode)
            put("authKey", e.authKey); put("imgUrl", e.imgUrl); put("isActivating", e.isActivating.bit())
            put("isInvitation", e.isInvitation.bit()); put("isTestEvent", e.isTestEvent.bit())
            put("languages", mapper.writeValueAsString(e.languages)); put("mixPanelPID", e.mixPanelPID)
            put("activationUUID", e.activationUUID); put("privateKey", e.privateKey)
            put("manifest", json(e.manifest)); put("nodeUrl", e.nodeUrl); put("parentEvent", e.parentEvent)
            put("categoryId", e.categoryId); put("eventDescription", json(e.eventDescription))
            put("eventSettings", json(e.eventSettings)); put("eventConfig", json(e.eventConfig))
            put("eventActions", json(e.eventActions)); put("i18n", json(e.i18n))
            put("analyticsEndpoint", e.analyticsEndpoint); put("theme", json(e.theme)); put("allNavs", json(e.allNavs))
            put("menuItems", json(e.menuItems)); put("bottomBarItems", json(e.bottomBarItems))
            put("offlineBannerUrl", e.offlineBannerUrl); put("offlineAgenda", json(e.offlineAgenda))
            put("lastOfflineRefreshMillis", e.lastOfflineRefreshMillis); put("dynamicExtensions", json(e.dynamicExtensions))
            put("config", json(e.config)); put("user", json(e.user)); put("timeZoneName", e.timeZoneName)
            put("stage", e.stage); put("activeEvent", e.isActiveEvent.bit())
            put("isActivationStoryboardChecked", e.isActivationStoryboardChecked.bit())
            put("streamID3Enabled", json(e.streamID3Enabled)); put("anonymizedPid", e.anonymizedPid)
        }
        write { insert("events", SQLiteDatabase.CONFLICT_REPLACE, values) }
    }

    override fun deleteEvent(event: PrireRoEvent) {
        // The deletion runs outside write, so the tracker refresh is repeated on the next line.
        db.runInTransaction { o.PrireRoEventDeleteAdapter(db).handle(event) }
        db.invalidationTracker.refreshVersionsAsync()
    }

    override fun insertLog(log: CachedResponse) {
        val values = ContentValues().apply {
            put("endPoint", log.endPoint)
            put("appEIDPID", log.appEIDPID)
            put("paramsHash", log.paramsHash)
            put("responseJson", log.responseJson)
        }
        write { insert("responses", SQLiteDatabase.CONFLICT_REPLACE, values) }
    }

    /**
     * Removes every cached response stored under that event key.
     */
    override fun deleteLogs(appEIDPID: String) {
        write { delete("responses", "`appEIDPID` = ?", arrayOf(appEIDPID)) }
    }

    /**
     * Emits null while no row matches all three values.
     */
    override fun observeResponse(endPoint: String, paramsHash: Int, appEIDPID: String): Flow<CachedResponse?> =
        CoroutinesRoom.createFlow(db, false, arrayOf("responses"), Callable { findResponse(endPoint, paramsHash, appEIDPID) })

    /**
     * All three values must match; a matched row with a null endPoint or appEIDPID fails the !!.
     */
    override fun findResponse(endPoint: String, paramsHash: Int, appEIDPID: String): CachedResponse? =
        db.query(
            "SELECT * FROM `responses` WHERE `endPoint` = ? AND `paramsHash` = ? AND `appEIDPID` = ? LIMIT 1",
            arrayOf<Any?>(endPoint, paramsHash, appEIDPID)
        ).use { c ->
            if (c.moveToFirst()) CachedResponse(c.string("endPoint")!!, c.string("appEIDPID")!!, c.getInt(c.getColumnIndexOrThrow("paramsHash")), c.string("responseJson")) else null
        }

    /**
     * The constructor arguments are positional, so their order must follow PrireRoEvent's
     * parameters; a null languages column stays null, while null map columns become empty maps.
     */
    private fun readEvents(sql: String, args: Array<Any?>): List<PrireRoEvent> = db.query(sql, args).use { c ->
        val list = ArrayList<PrireRoEvent>()
        while (c.moveToNext()) {
            list += PrireRoEvent(
                c.string("eid"), c.string("pid"), c.string("appEIDPID"), c.string("actCode"), c.string("authKey"),
                c.string("imgUrl"), c.flag("isActivating"), c.flag("isInvitation"), c.flag("isTestEvent"),
                c.string("languages")?.let { mapper.readValue(it, LIST) }, c.string("mixPanelPID"),
                c.string("activationUUID"), c.string("privateKey"), map(c.string("manifest")), c.string("nodeUrl"),
                c.string("parentEvent"), c.string("categoryId"), map(c.string("eventDescription")),
                map(c.string("eventSettings")), map(c.string("eventConfig")), map(c.string("eventActions")),
                map(c.string("i18n")), c.string("analyticsEndpoint"), map(c.string("theme")), map(c.string("allNavs")),
                map(c.string("menuItems")), map(c.string("bottomBarItems")), c.string("offlineBannerUrl"),
                map(c.string("offlineAgenda")), c.getLong(c.getColumnIndexOrThrow("lastOfflineRefreshMillis")),
                map(c.string("dynamicExtensions")), map(c.string("config")), map(c.string("user")),
                c.string("timeZoneName"), c.string("stage"), c.flag("activeEvent"),
                c.flag("isActivationStoryboardChecked"), map(c.string("streamID3Enabled")), c.string("anonymizedPid"),
            )
        }
        list
    }

    private fun write(block: androidx.sqlite.db.SupportSQLiteDatabase.() -> Unit) {
        // runInTransaction ends the transaction even when the block throws and passes the
        // exception on, so a failed write is rolled back and the refresh below is skipped.
        db.runInTransaction { db.openHelper.writableDatabase.block() }
        // Checks the tracker's change state so the createFlow observers of the written tables can
        // re-query.
        db.invalidationTracker.refreshVersionsAsync()
    }

    private fun json(value: Map<String, Any>): String = mapper.writeValueAsString(value)

    /**
     * A null or empty column becomes an empty map; malformed JSON throws from Jackson.
     */
    private fun map(text: String?): Map<String, Any> = if (text.isNullOrEmpty()) emptyMap() else mapper.readValue(text, MAP)

    /**
     * A missing column throws IllegalArgumentException; SQL NULL is returned as null instead of
     * calling getString on it.
     */
    private fun Cursor.string(column: String): String? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }

    /**
     * Any nonzero value reads as true.
     */
    private fun Cursor.flag(column: String): Boolean = getInt(getColumnIndexOrThrow(column)) != 0

    private fun Boolean.bit(): Int = if (this) 1 else 0

    companion object {
        /**
         * TypeReference keeps the generic element types that erasure would lose, so Jackson builds
         * maps and lists of the right shape; each is made once and reused.
         */
        private val MAP = object : TypeReference<Map<String, Any>>() {}
        private val LIST = object : TypeReference<List<String>>() {}

        /** Room asks each DAO for the type converters it needs: this one needs none. */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
