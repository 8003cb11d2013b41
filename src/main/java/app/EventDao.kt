package app

import o.CachedResponse
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import kotlinx.coroutines.flow.Flow

/** Reads and writes of [com.prirero.android.domain.db.PrireRoDB]: events, accounts and cached responses. */
interface EventDao {

    /** The database the DAO's generated reads query (o.EventLoadCallable). */
    val cursorSource: androidx.room.RoomDatabase

    fun observeAccounts(): Flow<List<DBAccount>>

    fun saveAccount(account: DBAccount)

    fun deleteAccount(account: DBAccount)

    fun getEvents(): List<PrireRoEvent>

    fun observeEvents(): Flow<List<PrireRoEvent>>

    fun getActiveEvent(): PrireRoEvent?

    fun saveEvent(event: PrireRoEvent)

    fun deleteEvent(event: PrireRoEvent)

    fun countEvents(): Int

    fun insertLog(log: CachedResponse)

    fun deleteLogs(appEIDPID: String)

    /** The stored answer to [endPoint] for the request whose params hash to [paramsHash], kept for [appEIDPID]; re-emitted on each change. */
    fun observeResponse(endPoint: String, paramsHash: Int, appEIDPID: String): Flow<CachedResponse?>

    fun findResponse(endPoint: String, paramsHash: Int, appEIDPID: String): CachedResponse?

    /** [observeResponse] and [findResponse] under the names o.EventUploadLambda and o.FetchEventsLambda call. */
    fun observeLog(endPoint: String, paramsHash: Int, appEIDPID: String): Flow<CachedResponse?> = observeResponse(endPoint, paramsHash, appEIDPID)

    fun findLog(endPoint: String, paramsHash: Int, appEIDPID: String): CachedResponse? = findResponse(endPoint, paramsHash, appEIDPID)

    fun read(endPoint: String, paramsHash: Int, appEIDPID: String): Flow<CachedResponse?> = observeResponse(endPoint, paramsHash, appEIDPID)

    /** [observeResponse] and [findResponse] as the blocks and document loaders call them (fragments.LoadBlocksBlock, o.LoadFirstLambda). */
    fun observe(endPoint: String, paramsHash: Int, appEIDPID: String): Flow<CachedResponse?> = observeResponse(endPoint, paramsHash, appEIDPID)

    fun observeDocument(endPoint: String, paramsHash: Int, appEIDPID: String): Flow<CachedResponse?> = observeResponse(endPoint, paramsHash, appEIDPID)

    fun load(endPoint: String, paramsHash: Int, appEIDPID: String): CachedResponse? = findResponse(endPoint, paramsHash, appEIDPID)

    fun find(endPoint: String, paramsHash: Int, appEIDPID: String): CachedResponse? = findResponse(endPoint, paramsHash, appEIDPID)
}
