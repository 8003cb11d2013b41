/*
 * Defines the Room database, whose single DAO serves events, uploads and cached block responses.
 * It also holds the schema migrations from version 1 to 6 and a helper that opens encrypted shared
 * preferences. Room runs the migrations in sequence when it opens an older database, so each step
 * assumes the schema left by the previous one. The preferences helper does not touch the database
 * and only shares its companion object.
 */
package com.prirero.android.domain.db

import android.content.Context
import android.content.SharedPreferences
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import androidx.sqlite.db.SupportSQLiteDatabase
import app.EventDao

abstract class PrireRoDB : RoomDatabase() {

    abstract fun eventDao(): EventDao

    /** [eventDao] as o.EventUploadLambda calls it. */
    fun dao(): EventDao = eventDao()

    /** [eventDao] as the blocks loaders call it (fragments.LoadBlocksBlock, o.BlockListLoader): blocks are kept as cached responses. */
    fun blockDao(): EventDao = eventDao()
    /**
     * Plural alias of [blockDao]; all three accessors above return the same [eventDao].
     */
    fun blocksDao(): EventDao = eventDao()

    companion object {
        // Drops the `data` table outright, discarding its rows rather than copying them anywhere.
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE `data`")
            }
        }

        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given,
                // so every existing row receives '{}' here.
                database.execSQL("ALTER TABLE `events` ADD COLUMN `streamID3Enabled` TEXT DEFAULT '{}' NOT NULL")
            }
        }

        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `events` ADD COLUMN `anonymizedPid` TEXT DEFAULT '' NOT NULL")
            }
        }

        // Adds ten columns to `events`. JSON-like fields default to '{}', the banner URL to '' and
        // the refresh timestamp to 0, so rows written before version 5 read as empty values.
        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `events` ADD COLUMN `theme` TEXT DEFAULT '{}' NOT NULL")
                database.execSQL("ALTER TABLE `events` ADD COLUMN `allNavs` TEXT DEFAULT '{}' NOT NULL")
                database.execSQL("ALTER TABLE `events` ADD COLUMN `menuItems` TEXT DEFAULT '{}' NOT NULL")
                database.execSQL("ALTER TABLE `events` ADD COLUMN `bottomBarItems` TEXT DEFAULT '{}' NOT NULL")
                database.execSQL("ALTER TABLE `events` ADD COLUMN `offlineBannerUrl` TEXT DEFAULT '' NOT NULL")
                database.execSQL("ALTER TABLE `events` ADD COLUMN `offlineAgenda` TEXT DEFAULT '{}' NOT NULL")
                database.execSQL("ALTER TABLE `events` ADD COLUMN `lastOfflineRefreshMillis` INTEGER DEFAULT 0 NOT NULL")
                database.execSQL("ALTER TABLE `events` ADD COLUMN `dynamicExtensions` TEXT DEFAULT '{}' NOT NULL")
                database.execSQL("ALTER TABLE `events` ADD COLUMN `config` TEXT DEFAULT '{}' NOT NULL")
                database.execSQL("ALTER TABLE `events` ADD COLUMN `eventActions` TEXT DEFAULT '{}' NOT NULL")
            }
        }

        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `events` ADD COLUMN `analyticsEndpoint` TEXT DEFAULT '' NOT NULL")
                // IF NOT EXISTS keeps this step from failing when the table is already present;
                // each row is keyed by `appEidPid` and its `events` text defaults to '[]'.
                database.execSQL("CREATE TABLE IF NOT EXISTS `analytics_events` (`appEidPid` TEXT DEFAULT '' NOT NULL, `events` TEXT DEFAULT '[]' NOT NULL, PRIMARY KEY(`appEidPid`))")
            }
        }

        // Builds a new keystore-backed master key and preferences instance on every call. Keys use
        // deterministic AES256-SIV, so the same name always maps to the same stored entry; values
        // use AES256-GCM.
        fun getEncryptedSharedPreferences(context: Context): SharedPreferences {
            val mainKey = MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()

            return EncryptedSharedPreferences.create(
                context,
                "encrypted_shared_prefs",
                mainKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }
    }
}
