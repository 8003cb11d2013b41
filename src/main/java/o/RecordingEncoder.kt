/*
 * Wraps a DbStatement so that each bound argument is stored at its parameter slot and then
 * forwarded unchanged to the delegate. The insert and update-delete calls first hand this wrapper
 * to the executor inside a task, then return the delegate's own result.
 */
package o

import androidx.room.RoomDatabase
import java.io.IOException
import java.util.concurrent.Executor
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RecordingEncoder(
    private val delegate: DbStatement,
    private val queryCallback: RoomDatabase.RemoteActionCompatParcelizer,
    private val label: String,
    private val executor: Executor
) : DbStatement {
    private val values = mutableListOf<Any?>()
    /**
     * Bind indices are 1-based, so the list is padded with nulls up to the slot. For example,
     * binding index 3 on an empty list adds three nulls and then sets position 2.
     */
    private fun record(index: Int, value: Any?) {
        val position = index - 1
        if (position >= values.size) {
            for (i in values.size..position) {
                values.add(null)
            }
        }
        values[position] = value
    }

    override fun bindBlob(i: Int, bs: ByteArray?) {
        record(i, bs)
        delegate.bindBlob(i, bs)
    }

    override fun bindDouble(i: Int, d: Double) {
        record(i, d)
        delegate.bindDouble(i, d)
    }

    override fun bindLong(i: Int, l: Long) {
        record(i, l)
        delegate.bindLong(i, l)
    }

    override fun bindNull(i: Int) {
        record(i, null)
        delegate.bindNull(i)
    }

    override fun bindString(i: Int, s: String) {
        record(i, s)
        delegate.bindString(i, s)
    }

    @Throws(IOException::class)
    override fun close() {
        delegate.close()
    }

    /**
     * The task is queued before the delegate runs, so depending on the executor it may run before,
     * during or after the insert.
     */
    override fun executeInsert(): Long {
        executor.execute(StatementLogTasks.InsertTask(this))
        return delegate.executeInsert()
    }

    override fun executeUpdateDelete(): Int {
        executor.execute(UpdateDeleteLogTask(this))
        return delegate.executeUpdateDelete()
    }
}
