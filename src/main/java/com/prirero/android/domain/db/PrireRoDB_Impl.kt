/*
 * Defines the Room database for five tables (accounts, responses, events, event_locks,
 * analytics_events) and the string decoder its schema check relies on. createOpenHelper wraps a
 * version-6 RoomOpenHelper.Delegate, which creates, drops and validates the tables and forwards
 * create and open events to registered callbacks. The delegate methods share the top-level
 * counters branchCounter and branchState: each call moves them and checks their parity, so the
 * order in which Room calls the hooks changes what later hooks see. onValidateSchema builds some
 * events column names through decryptInto, which calls methods found through ClassResolver under
 * names built by decodeText. eventDao creates one SpotMeDaoImpl on first use and returns it after
 * that.
 */
package com.prirero.android.domain.db

import android.content.Context
import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.room.RoomDatabase
import java.util.Arrays
import kotlin.math.sign
import o.ClassResolver
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.migration.Migration
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.RoomOpenHelper
import app.EventDao
import app.SpotMeDaoImpl
import lib.StringDecoder
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.util.TableInfo

/**
 * Read by decodeText only after its first byte is written; every call in this file passes count 0,
 * so decodeText returns before it reads this array.
 */
private val nameBytes: ByteArray = byteArrayOf()
private const val NAME_SEED = 168
/**
 * decodeCounter receives decodeBase plus an offset, reduced modulo 128. decodeBase is only set
 * here, so in decryptInto each loop step is 1 + 101 = 102, which is even and selects the first
 * branch.
 */
private var decodeCounter: Int = 0
private var decodeBase: Int = 1
/**
 * Shared by every delegate method: each one adds an offset to one counter, stores the result
 * modulo 128 in the other, and tests its parity. With branchCounter at 0, createAllTables computes
 * 99 and then 107, and dropAllTables computes 27. All of these are odd, so those calls complete.
 */
private var branchCounter: Int = 0
private var branchState: Int = 1
/**
 * XORed with a fixed constant before StringDecoder.prepare, and also passed unchanged as the third
 * argument of the reflective call that computes each character.
 */
private var key: Long = -4364147635551379377L

// Decodes an obfuscated string and stores it in out[0].
private fun decryptInto(seed: Int, encoded: CharArray, out: Array<Any?>) {
    // prepare returns the working char array. The first four slots are a prefix: position starts
    // at 4, and the final String skips them.
    val decoder = StringDecoder()
    val chars = StringDecoder.prepare(key xor 0x87b5afd3b40a1dd8uL.toLong(), encoded, seed)
    decoder.position = 4
    // decodeCounter is written here and inside the loop but never read by this function.
    val start = decodeBase + 107
    decodeCounter = start % 128
    // Nothing in this function moves decoder.position after it is set to 4. The loop ends only
    // when one of the reflective calls, each of which receives the decoder, moves position to
    // chars.size.
    while (decoder.position < chars.size) {
        val step = decodeBase + 101
        decodeCounter = step % 128
        if (step % 2 == 0) {
            val b: Byte = 0
            val b1: Byte = b
            val target: Any?
            try {
                // The class is looked up at run time from a char and two ints. Each argument is
                // built from a platform call, so its value is fixed only when the code runs.
                val clazz = ClassResolver.resolve(
                    (KeyEvent.normalizeMetaState(0) + 42808).toChar(),
                    (ViewConfiguration.getJumpTapTimeout() shr 16) + 3,
                    699 - View.combineMeasuredStates(0, 0)
                ) as Class<*>
                // The method name is a one-character string from decodeText (count 0 gives length
                // 0 * 4 + 1 = 1). It receives the decoder twice plus the working array and returns
                // the char array that receives the next character.
                target = clazz.getMethod(
                    decodeText(b.toInt(), b1, (b1 + 1).toByte().toInt()),
                    Any::class.java, Any::class.java, Any::class.java
                ).invoke(null, decoder, decoder, chars)
            } catch (e: Throwable) {
                // Method.invoke wraps anything the invoked method throws in an
                // InvocationTargetException. Rethrowing the cause lets callers see the real
                // exception, and the wrapper is thrown only when no cause is attached.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val targetChars = target as CharArray
            val index = decoder.position
            // XOR of the current character with one of the four prefix characters, picked by
            // position modulo 4. For example, position 9 mixes with slot 1.
            val mixed = (chars[decoder.position].code xor chars[decoder.position % 4].code).toLong()
            val state = decoder.state
            val currentKey = key
            val charValue: Char
            try {
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                // A second reflective call turns the mixed value, the decoder state and the key
                // into one char. Its name comes from decodeText with start 0, so it differs from
                // the one above, which uses start 1.
                charValue = (ClassResolver.resolve(
                    (1 - globalActionKeyTimeout.sign).toChar(),
                    3 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                    View.getDefaultSize(0, 0) + 678
                ) as Class<*>).getMethod(
                    decodeText(b.toInt(), b1, b1.toInt()),
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType
                ).invoke(null, mixed, state, currentKey) as Char
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The computed char is stored in the array returned by the first call, at the position
            // read before the second call.
            targetChars[index] = charValue
            try {
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                (ClassResolver.resolve(
                    (4699 - zoomControlsTimeout.sign).toChar(),
                    (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 26,
                    859 - Color.red(0)
                ) as Class<*>).getMethod("", Any::class.java, Any::class.java).invoke(null, decoder, decoder)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        } else {
            val b: Byte = 0
            val b1: Byte = b
            val target: Any?
            try {
                val clazz = ClassResolver.resolve(
                    (42808 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar(),
                    3 - TextUtils.getTrimmedLength(""),
                    (Process.myPid() shr 22) + 699
                ) as Class<*>
                target = clazz.getMethod(
                    decodeText(b.toInt(), b1, (b1 + 1).toByte().toInt()),
                    Any::class.java, Any::class.java, Any::class.java
                ).invoke(null, decoder, decoder, chars)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val targetChars = target as CharArray
            val index = decoder.position
            // Unlike the first branch, this branch combines with OR and reads five slots back from
            // the current position.
            val mixed = (chars[decoder.position].code or chars[decoder.position - 5].code).toLong()
            val state = decoder.state
            val currentKey = key
            val charValue: Char
            try {
                charValue = (ClassResolver.resolve(
                    (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                    AndroidCharacter.getMirror('0').code - 45,
                    677 - TextUtils.indexOf("", '0', 0)
                ) as Class<*>).getMethod(
                    decodeText(b.toInt(), b1, b1.toInt()),
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType
                ).invoke(null, mixed, state, currentKey) as Char
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            targetChars[index] = charValue
            try {
                (ClassResolver.resolve(
                    (4698 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar(),
                    26 - (KeyEvent.getMaxKeyCode() shr 16),
                    -16776357 - Color.rgb(0, 0, 0)
                ) as Class<*>).getMethod("", Any::class.java, Any::class.java).invoke(null, decoder, decoder)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }
    }
    // The decoded text is the working array minus its four-character prefix. The result goes into
    // out[0] because the function returns nothing.
    out[0] = String(chars, 4, chars.size - 4)
}

// Builds a reflective method name from nameBytes.
private fun decodeText(shift: Int, count: Byte, start: Int): String {
    // count * 4 + 1 is the output length. With count 0, as at every call here, exactly one byte is
    // written.
    val length = count * 4 + 1
    // The first byte's value depends only on start, so start 0 and start 1 give different
    // single-character names.
    var value = 117 - start * 4
    var index = 4 - shift * 3
    val bytes: ByteArray? = nameBytes
    val result = ByteArray(length)
    var position: Int
    if (bytes == null) {
        val previous = index
        index++
        value = previous + -length
        position = 0
    } else {
        position = 0
    }
    // Writes the current value, returns when the length is reached, and otherwise subtracts the
    // next nameBytes entry for the following byte. Because the length check comes before that
    // read, a length of 1 never touches nameBytes.
    while (true) {
        val next = position + 1
        result[position] = value.toByte()
        if (next == length) {
            // ISO-8859-1 maps each byte to exactly one char, so the name has the same length as
            // the byte array.
            return String(result, Charsets.ISO_8859_1)
        }
        val delta = bytes!![index]
        index++
        value += -delta
        position = next
    }
}

/**
 * Supplies Room's database hooks for PrireRoDB: open-helper setup, table clearing, invalidation
 * tracking, converter and migration lookups, and the single EventDao.
 */
class PrireRoDB_Impl : PrireRoDB() {

    @Volatile
    private var _prireRoDao: EventDao? = null

    /**
     * Room calls this while it initialises the database. The returned helper opens the file named
     * in config and calls the delegate below as the file is created, opened or migrated.
     */
    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // 6 is the schema version. If the file on disk has a lower version, Room runs migrations
        // or the drop-and-recreate path before onOpen.
        val provider = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(6) {

            override fun createAllTables(db: SupportSQLiteDatabase) {
                val i = branchCounter + 99
                branchState = i % 128
                // Accounts are keyed by the text id alone. The nullable columns here match the
                // notNull false entries in onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `branding` TEXT, `endpoint` TEXT, `credentials` TEXT NOT NULL, `expired` INTEGER NOT NULL, `identifier` TEXT, `lastInvitationRefresh` TEXT, `maxRefreshDelay` INTEGER NOT NULL, `metaData` TEXT, `token` TEXT, PRIMARY KEY(`id`))")
                // The composite key (endPoint, appEIDPID) allows one cached response per endpoint
                // per event. The extra index supports lookups by appEIDPID alone.
                db.execSQL("CREATE TABLE IF NOT EXISTS `responses` (`endPoint` TEXT NOT NULL, `appEIDPID` TEXT NOT NULL, `paramsHash` INTEGER NOT NULL, `responseJson` TEXT, PRIMARY KEY(`endPoint`, `appEIDPID`))")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_responses_appEIDPID` ON `responses` (`appEIDPID`)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`eid` TEXT NOT NULL, `pid` TEXT NOT NULL, `appEIDPID` TEXT NOT NULL, `actCode` TEXT NOT NULL, `authKey` TEXT NOT NULL, `imgUrl` TEXT NOT NULL, `isActivating` INTEGER NOT NULL, `isInvitation` INTEGER NOT NULL, `isTestEvent` INTEGER NOT NULL, `languages` TEXT NOT NULL, `mixPanelPID` TEXT NOT NULL, `activationUUID` TEXT NOT NULL, `privateKey` TEXT NOT NULL, `manifest` TEXT NOT NULL, `nodeUrl` TEXT NOT NULL, `parentEvent` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `eventDescription` TEXT NOT NULL, `eventSettings` TEXT NOT NULL, `eventConfig` TEXT NOT NULL, `eventActions` TEXT NOT NULL, `i18n` TEXT NOT NULL, `analyticsEndpoint` TEXT NOT NULL, `theme` TEXT NOT NULL, `allNavs` TEXT NOT NULL, `menuItems` TEXT NOT NULL, `bottomBarItems` TEXT NOT NULL, `offlineBannerUrl` TEXT NOT NULL, `offlineAgenda` TEXT NOT NULL, `lastOfflineRefreshMillis` INTEGER NOT NULL, `dynamicExtensions` TEXT NOT NULL, `config` TEXT NOT NULL, `user` TEXT NOT NULL, `timeZoneName` TEXT NOT NULL, `stage` TEXT NOT NULL, `activeEvent` INTEGER NOT NULL, `isActivationStoryboardChecked` INTEGER NOT NULL, `streamID3Enabled` TEXT NOT NULL, `anonymizedPid` TEXT NOT NULL, PRIMARY KEY(`appEIDPID`))")
                // Deleting an events row also deletes its lock rows, but SQLite enforces this only
                // while foreign_keys is ON, which onOpen sets on each open.
                db.execSQL("CREATE TABLE IF NOT EXISTS `event_locks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appEIDPID` TEXT NOT NULL, `areBiometricsEnabled` INTEGER NOT NULL, `attempts` INTEGER NOT NULL, `code` TEXT, FOREIGN KEY(`appEIDPID`) REFERENCES `events`(`appEIDPID`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_event_locks_appEIDPID` ON `event_locks` (`appEIDPID`)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `analytics_events` (`appEidPid` TEXT NOT NULL, `events` TEXT NOT NULL, PRIMARY KEY(`appEidPid`))")
                // Room stores the schema identity hash in row 42 of this table and reads it on
                // later opens to compare with the compiled schema.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4d741ad84cae25011be3a71790172b83')")
                // branchCounter is not changed by this method, so both sums here are fixed by its
                // value on entry. From 0 they are 99 and 107, and 107 is odd, so the method
                // returns normally.
                val i2 = branchCounter + 107
                branchState = i2 % 128
                if (i2 % 2 == 0) {
                    // Trap branch: always fails with a null dereference.
                    throw NullPointerException()
                }
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                val i = branchCounter + 27
                branchState = i % 128
                // Each drop uses IF EXISTS, so a partly built database can be dropped without
                // errors.
                db.execSQL("DROP TABLE IF EXISTS `accounts`")
                db.execSQL("DROP TABLE IF EXISTS `responses`")
                db.execSQL("DROP TABLE IF EXISTS `events`")
                db.execSQL("DROP TABLE IF EXISTS `event_locks`")
                db.execSQL("DROP TABLE IF EXISTS `analytics_events`")
                // The parity check runs after all five tables are gone, so a throw here still
                // leaves the database empty.
                if (i % 2 == 0) {
                    // Trap branch: always fails with a null dereference.
                    throw NullPointerException()
                }
                // The loop reads each callback but calls no method on it. Its only effect is to
                // set branchState to branchCounter + 65 once per callback.
                val callbacks = this@PrireRoDB_Impl.mCallbacks
                if (callbacks != null) {
                    val size = callbacks.size
                    for (index in 0 until size) {
                        val step = branchCounter + 65
                        branchState = step % 128
                        callbacks[index]
                    }
                }
                // Updates branchCounter for the hooks that follow. From 0 with no callbacks,
                // branchState is 27 and branchCounter becomes 30. With at least one callback it is
                // 65 + 3 = 68.
                val end = branchState + 3
                branchCounter = end % 128
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                // From 30, left by dropAllTables with no callbacks, this gives 73, which is odd,
                // so the callbacks run.
                val i = branchCounter + 43
                branchState = i % 128
                if (i % 2 == 0) {
                    // Trap branch: always fails with a null dereference.
                    throw NullPointerException()
                }
                // Callbacks are optional. Without them Room's creation step is only the tables
                // built in createAllTables.
                val callbacks = this@PrireRoDB_Impl.mCallbacks ?: return
                val size = callbacks.size
                var index = 0
                // Both arms make the same call and advance the same way. The parity only decides
                // the value written to branchCounter, which later hooks read.
                while (index < size) {
                    val step = branchState + 41
                    branchCounter = step % 128
                    if (step % 2 != 0) {
                        callbacks[index].onCreate(db)
                        index++
                    } else {
                        callbacks[index].onCreate(db)
                        index++
                    }
                }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                val i = branchCounter + 87
                branchState = i % 128
                // mDatabase is set before anything else so that Room code called below, such as
                // the invalidation tracker, works on this connection.
                this@PrireRoDB_Impl.mDatabase = db
                db.execSQL("PRAGMA foreign_keys = ON")
                // Starts the tracker built by createInvalidationTracker on this connection, so
                // writes to the five tables can notify observers.
                this@PrireRoDB_Impl.internalInitInvalidationTracker(db)
                if (i % 2 == 0) {
                    // Trap branch: always fails with a null dereference.
                    throw NullPointerException()
                }
                val callbacks = this@PrireRoDB_Impl.mCallbacks ?: return
                val size = callbacks.size
                // branchCounter is updated once before the loop, not once per callback, so its new
                // value does not depend on the number of callbacks.
                val step = branchState + 15
                branchCounter = step % 128
                for (index in 0 until size) {
                    callbacks[index].onOpen(db)
                }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                val i = branchCounter + 49
                branchState = i % 128
                // Room calls this before migrations run. It removes Room's FTS sync triggers so a
                // migration can change tables freely. No FTS tables are created in this file.
                dropFtsSyncTriggers(db)
                if (i % 2 == 0) {
                    // Trap branch: always fails with a division by zero.
                    throw ArithmeticException("/ by zero")
                }
            }

            // Checks the tables in a fixed order and returns at the first mismatch, with a message
            // showing the expected and found TableInfo. Each Column takes a name, an SQL type,
            // notNull, a 1-based primary-key position (0 if the column is not in the key), no
            // default, and a created-from marker of 1.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val accountsColumns = HashMap<String, TableInfo.Column>(11)
                accountsColumns[""] = TableInfo.Column("", "TEXT", true, 1, null, 1)
                accountsColumns["type"] = TableInfo.Column("type", "TEXT", true, 0, null, 1)
                accountsColumns["branding"] = TableInfo.Column("branding", "TEXT", false, 0, null, 1)
                accountsColumns["endpoint"] = TableInfo.Column("endpoint", "TEXT", false, 0, null, 1)
                accountsColumns["credentials"] = TableInfo.Column("credentials", "TEXT", true, 0, null, 1)
                accountsColumns["expired"] = TableInfo.Column("expired", "INTEGER", true, 0, null, 1)
                accountsColumns["identifier"] = TableInfo.Column("identifier", "TEXT", false, 0, null, 1)
                accountsColumns["lastInvitationRefresh"] = TableInfo.Column("lastInvitationRefresh", "TEXT", false, 0, null, 1)
                accountsColumns["maxRefreshDelay"] = TableInfo.Column("maxRefreshDelay", "INTEGER", true, 0, null, 1)
                accountsColumns["metaData"] = TableInfo.Column("metaData", "TEXT", false, 0, null, 1)
                accountsColumns["token"] = TableInfo.Column("token", "TEXT", false, 0, null, 1)
                val accountsForeignKeys = HashSet<TableInfo.ForeignKey>(0)
                val accountsIndices = HashSet<TableInfo.Index>(0)
                val accountsExpected = TableInfo("accounts", accountsColumns, accountsForeignKeys, accountsIndices)
                // TableInfo.read reads the actual columns, foreign keys and indices from the open
                // database. Equality with the expected TableInfo is what decides whether the table
                // passes.
                val accountsFound = TableInfo.read(db, "accounts")
                if (accountsExpected != accountsFound) {
                    return RoomOpenHelper.ValidationResult(
                        false,
                        "accounts(com.prirero.android.domain.db.dto.DBAccount).\n Expected:\n$accountsExpected\n Found:\n$accountsFound"
                    )
                }

                val responsesColumns = HashMap<String, TableInfo.Column>(4)
                // Positions 1 and 2 match the column order of PRIMARY KEY(endPoint, appEIDPID) in
                // createAllTables. Swapping them would make validation fail against a freshly
                // created table.
                responsesColumns["endPoint"] = TableInfo.Column("endPoint", "TEXT", true, 1, null, 1)
                responsesColumns["appEIDPID"] = TableInfo.Column("appEIDPID", "TEXT", true, 2, null, 1)
                responsesColumns["paramsHash"] = TableInfo.Column("paramsHash", "INTEGER", true, 0, null, 1)
                responsesColumns["responseJson"] = TableInfo.Column("responseJson", "TEXT", false, 0, null, 1)
                val responsesForeignKeys = HashSet<TableInfo.ForeignKey>(0)
                val responsesIndices = HashSet<TableInfo.Index>(1)
                val responsesIndexColumns = Arrays.asList("appEIDPID")
                // The single entry gives the sort order for the one indexed column, matching the
                // index created without ASC or DESC.
                val responsesIndexOrders = Arrays.asList("")
                responsesIndices.add(TableInfo.Index("index_responses_appEIDPID", false, responsesIndexColumns, responsesIndexOrders))
                val responsesExpected = TableInfo("responses", responsesColumns, responsesForeignKeys, responsesIndices)
                val responsesFound = TableInfo.read(db, "responses")
                if (responsesExpected != responsesFound) {
                    return RoomOpenHelper.ValidationResult(
                        false,
                        "responses(com.prirero.android.domain.db.dto.DBCachedResponse).\n Expected:\n$responsesExpected\n Found:\n$responsesFound"
                    )
                }

                val eventsColumns = HashMap<String, TableInfo.Column>(39)
                eventsColumns[""] = TableInfo.Column("", "TEXT", true, 0, null, 1)
                eventsColumns["pid"] = TableInfo.Column("pid", "TEXT", true, 0, null, 1)
                eventsColumns["appEIDPID"] = TableInfo.Column("appEIDPID", "TEXT", true, 1, null, 1)
                eventsColumns["actCode"] = TableInfo.Column("actCode", "TEXT", true, 0, null, 1)
                eventsColumns["authKey"] = TableInfo.Column("authKey", "TEXT", true, 0, null, 1)
                eventsColumns["imgUrl"] = TableInfo.Column("imgUrl", "TEXT", true, 0, null, 1)
                eventsColumns["isActivating"] = TableInfo.Column("isActivating", "INTEGER", true, 0, null, 1)
                eventsColumns["isInvitation"] = TableInfo.Column("isInvitation", "INTEGER", true, 0, null, 1)
                eventsColumns["isTestEvent"] = TableInfo.Column("isTestEvent", "INTEGER", true, 0, null, 1)
                eventsColumns["languages"] = TableInfo.Column("languages", "TEXT", true, 0, null, 1)
                eventsColumns["mixPanelPID"] = TableInfo.Column("mixPanelPID", "TEXT", true, 0, null, 1)
                eventsColumns["activationUUID"] = TableInfo.Column("activationUUID", "TEXT", true, 0, null, 1)
                eventsColumns["privateKey"] = TableInfo.Column("privateKey", "TEXT", true, 0, null, 1)
                eventsColumns["manifest"] = TableInfo.Column("manifest", "TEXT", true, 0, null, 1)
                eventsColumns["nodeUrl"] = TableInfo.Column("nodeUrl", "TEXT", true, 0, null, 1)
                eventsColumns["parentEvent"] = TableInfo.Column("parentEvent", "TEXT", true, 0, null, 1)
                eventsColumns["categoryId"] = TableInfo.Column("categoryId", "TEXT", true, 0, null, 1)
                eventsColumns["eventDescription"] = TableInfo.Column("eventDescription", "TEXT", true, 0, null, 1)
                eventsColumns["eventSettings"] = TableInfo.Column("eventSettings", "TEXT", true, 0, null, 1)
                eventsColumns["eventConfig"] = TableInfo.Column("eventConfig", "TEXT", true, 0, null, 1)
                eventsColumns["eventActions"] = TableInfo.Column("eventActions", "TEXT", true, 0, null, 1)
                val seed = 1 - View.combineMeasuredStates(0, 0)
                val encoded = charArrayOf()
                val decoded = arrayOfNulls<Any>(1)
                decryptInto(seed, encoded, decoded)
                // intern returns the pooled instance of the decoded text, so identical decoded
                // names share one String object.
                val s = (decoded[0] as String).intern()
                val seed1 = -16777215 - Color.rgb(0, 0, 0)
                val encoded1 = charArrayOf()
                val decoded1 = arrayOfNulls<Any>(1)
                decryptInto(seed1, encoded1, decoded1)
                val s1 = (decoded1[0] as String).intern()
                eventsColumns[s] = TableInfo.Column(s1, "TEXT", true, 0, null, 1)
                eventsColumns["analyticsEndpoint"] = TableInfo.Column("analyticsEndpoint", "TEXT", true, 0, null, 1)
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                // getPackedPositionForGroup(0) gives a value whose sign decides the seed. Seeds 3
                // and 5 below use the sign of the uptime and elapsed-time clocks, which are 1 once
                // those clocks are positive.
                val seed2 = packedPositionForGroup.sign + 1
                val encoded2 = charArrayOf()
                val decoded2 = arrayOfNulls<Any>(1)
                decryptInto(seed2, encoded2, decoded2)
                val s2 = (decoded2[0] as String).intern()
                val uptimeMillis = SystemClock.uptimeMillis()
                val seed3 = uptimeMillis.sign
                val encoded3 = charArrayOf()
                val decoded3 = arrayOfNulls<Any>(1)
                decryptInto(seed3, encoded3, decoded3)
                val s3 = (decoded3[0] as String).intern()
                eventsColumns[s2] = TableInfo.Column(s3, "TEXT", true, 0, null, 1)
                eventsColumns["allNavs"] = TableInfo.Column("allNavs", "TEXT", true, 0, null, 1)
                eventsColumns["menuItems"] = TableInfo.Column("menuItems", "TEXT", true, 0, null, 1)
                eventsColumns["bottomBarItems"] = TableInfo.Column("bottomBarItems", "TEXT", true, 0, null, 1)
                eventsColumns["offlineBannerUrl"] = TableInfo.Column("offlineBannerUrl", "TEXT", true, 0, null, 1)
                eventsColumns["offlineAgenda"] = TableInfo.Column("offlineAgenda", "TEXT", true, 0, null, 1)
                eventsColumns["lastOfflineRefreshMillis"] = TableInfo.Column("lastOfflineRefreshMillis", "INTEGER", true, 0, null, 1)
                eventsColumns["dynamicExtensions"] = TableInfo.Column("dynamicExtensions", "TEXT", true, 0, null, 1)
                val seed4 = 1 - TextUtils.indexOf("", "", 0, 0)
                val encoded4 = charArrayOf()
                val decoded4 = arrayOfNulls<Any>(1)
                decryptInto(seed4, encoded4, decoded4)
                val s4 = (decoded4[0] as String).intern()
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val seed5 = elapsedRealtime.sign
                val encoded5 = charArrayOf()
                val decoded5 = arrayOfNulls<Any>(1)
                decryptInto(seed5, encoded5, decoded5)
                val s5 = (decoded5[0] as String).intern()
                eventsColumns[s4] = TableInfo.Column(s5, "TEXT", true, 0, null, 1)
                eventsColumns["user"] = TableInfo.Column("user", "TEXT", true, 0, null, 1)
                eventsColumns["timeZoneName"] = TableInfo.Column("timeZoneName", "TEXT", true, 0, null, 1)
                eventsColumns["stage"] = TableInfo.Column("stage", "TEXT", true, 0, null, 1)
                eventsColumns["activeEvent"] = TableInfo.Column("activeEvent", "INTEGER", true, 0, null, 1)
                eventsColumns["isActivationStoryboardChecked"] = TableInfo.Column("isActivationStoryboardChecked", "INTEGER", true, 0, null, 1)
                eventsColumns[""] = TableInfo.Column("", "TEXT", true, 0, null, 1)
                eventsColumns["anonymizedPid"] = TableInfo.Column("anonymizedPid", "TEXT", true, 0, null, 1)
                val eventsForeignKeys = HashSet<TableInfo.ForeignKey>(0)
                val eventsIndices = HashSet<TableInfo.Index>(0)
                // Both lists are empty because the events table is created with no indices and no
                // foreign keys of its own.
                val eventsExpected = TableInfo("events", eventsColumns, eventsForeignKeys, eventsIndices)
                val eventsFound = TableInfo.read(db, "events")
                if (eventsExpected != eventsFound) {
                    return RoomOpenHelper.ValidationResult(
                        false,
                        "events(com.prirero.android.domain.data.model.PrireRoEvent).\n Expected:\n$eventsExpected\n Found:\n$eventsFound"
                    )
                }

                val eventLocksColumns = HashMap<String, TableInfo.Column>(5)
                eventLocksColumns[""] = TableInfo.Column("", "INTEGER", true, 1, null, 1)
                eventLocksColumns["appEIDPID"] = TableInfo.Column("appEIDPID", "TEXT", true, 0, null, 1)
                eventLocksColumns["areBiometricsEnabled"] = TableInfo.Column("areBiometricsEnabled", "INTEGER", true, 0, null, 1)
                eventLocksColumns["attempts"] = TableInfo.Column("attempts", "INTEGER", true, 0, null, 1)
                eventLocksColumns["code"] = TableInfo.Column("code", "TEXT", false, 0, null, 1)
                // Expected to match the clause in createAllTables: the child column appEIDPID
                // refers to events.appEIDPID, with CASCADE on delete and NO ACTION on update.
                val eventLocksForeignKeys = HashSet<TableInfo.ForeignKey>(1)
                val foreignKeyColumns = Arrays.asList("appEIDPID")
                val foreignKeyReferences = Arrays.asList("appEIDPID")
                eventLocksForeignKeys.add(TableInfo.ForeignKey("events", "CASCADE", "NO ACTION", foreignKeyColumns, foreignKeyReferences))
                val eventLocksIndices = HashSet<TableInfo.Index>(1)
                val eventLocksIndexColumns = Arrays.asList("appEIDPID")
                val eventLocksIndexOrders = Arrays.asList("")
                eventLocksIndices.add(TableInfo.Index("index_event_locks_appEIDPID", false, eventLocksIndexColumns, eventLocksIndexOrders))
                val eventLocksExpected = TableInfo("event_locks", eventLocksColumns, eventLocksForeignKeys, eventLocksIndices)
                val eventLocksFound = TableInfo.read(db, "event_locks")
                if (eventLocksExpected != eventLocksFound) {
                    // The mismatch result is built first. Whether it is returned or replaced by an
                    // exception depends on the parity of branchState + 95, which also sets
                    // branchCounter.
                    val result = RoomOpenHelper.ValidationResult(
                        false,
                        "event_locks(com.prirero.android.domain.db.dto.DBEventLock).\n Expected:\n$eventLocksExpected\n Found:\n$eventLocksFound"
                    )
                    val step = branchState + 95
                    branchCounter = step % 128
                    if (step % 2 == 0) {
                        return result
                    }
                    // Trap branch: always fails with a null dereference.
                    throw NullPointerException()
                }

                val analyticsColumns = HashMap<String, TableInfo.Column>(2)
                analyticsColumns["appEidPid"] = TableInfo.Column("appEidPid", "TEXT", true, 1, null, 1)
                analyticsColumns["events"] = TableInfo.Column("events", "TEXT", true, 0, null, 1)
                val analyticsForeignKeys = HashSet<TableInfo.ForeignKey>(0)
                val analyticsIndices = HashSet<TableInfo.Index>(0)
                val analyticsExpected = TableInfo("analytics_events", analyticsColumns, analyticsForeignKeys, analyticsIndices)
                val analyticsFound = TableInfo.read(db, "analytics_events")
                if (analyticsExpected != analyticsFound) {
                    return RoomOpenHelper.ValidationResult(
                        false,
                        "analytics_events(com.prirero.android.domain.db.dto.DBPendingAnalyticsEvents).\n Expected:\n$analyticsExpected\n Found:\n$analyticsFound"
                    )
                }
                // Returned only after all five tables match, which lets Room continue opening the
                // database.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "", "")
        // The open helper gets the context, the database name and the RoomOpenHelper callback. The
        // factory from config then builds the actual SQLite helper.
        val context: Context = config.context
        val builder = SupportSQLiteOpenHelper.Configuration.builder(context)
        builder.name(config.name)
        builder.callback(provider)
        val configuration = builder.build()
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    /**
     * Deletes every row but keeps the tables. assertNotMainThread rejects calls from the main
     * thread because this does blocking disk work.
     */
    public override fun clearAllTables() {
        super.assertNotMainThread()
        val db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            // Delays foreign-key checks until commit, so the order of the DELETEs inside the
            // transaction cannot cause a constraint error.
            db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            for (table in arrayOf("accounts", "responses", "events", "event_locks", "analytics_events")) db.execSQL("DELETE FROM `$table`")
            // Without this the transaction rolls back in endTransaction and no rows are removed.
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // The full WAL checkpoint writes committed pages back to the main file before VACUUM
            // shrinks it. The cursor is closed right away because only the side effect is needed.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite does not allow VACUUM inside a transaction, so it is skipped if an outer
            // transaction is still open on this connection.
            if (!db.inTransaction()) db.execSQL("VACUUM")
        }
    }

    public override fun createInvalidationTracker(): InvalidationTracker {
        // No shadow tables and no views, so the tracker watches exactly the five named tables.
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        val tableNames = arrayOf("accounts", "responses", "events", "event_locks", "analytics_events")
        return InvalidationTracker(this, shadowTablesMap, viewTables, *tableNames)
    }

    /**
     * Room checks that every converter class listed for EventDao has been supplied before it
     * builds the DAO.
     */
    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val map = HashMap<Class<*>, List<Class<*>>>()
        map[EventDao::class.java] = SpotMeDaoImpl.getRequiredConverters()
        return map
    }

    /**
     * No auto-migration specs or auto-migrations exist, so version changes rely on migrations
     * added when the database is built, or on the drop-and-recreate path.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return Arrays.asList(*emptyArray<Migration>())
    }

    public override fun eventDao(): EventDao {
        // Fast path: after the first creation, callers get the DAO without taking the lock.
        _prireRoDao?.let { return it }
        synchronized(this) {
            // The second null check inside the lock makes sure that threads racing past the fast
            // path still create only one SpotMeDaoImpl.
            if (_prireRoDao == null) {
                _prireRoDao = SpotMeDaoImpl(this)
            }
            return _prireRoDao!!
        }
    }
}
