/*
 * Stand-in (AGD) for the Room piece that app.ConnectivityMonitor.InterceptingOpenHelperFactory wraps (Room's own
 * query-interceptor open helper is internal to room-runtime): it hands every call on to the delegate open helper;
 * queries are not reported to the callback.
 */
package app

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.concurrent.Executor

class InterceptingOpenHelper(
    private val delegate: SupportSQLiteOpenHelper,
    @Suppress("UNUSED_PARAMETER") queryCallback: RoomDatabase.QueryCallback,
    @Suppress("UNUSED_PARAMETER") queryCallbackExecutor: Executor,
) : SupportSQLiteOpenHelper by delegate
