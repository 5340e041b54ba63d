@file:JvmName("RoomCalls")

package app.database

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable

/**
 * Runs one of the DAO's Callables off the caller's thread and resumes the caller with its result.
 * Writes go to Room's transaction executor, which runs one at a time; reads to its query executor.
 */
suspend fun <T> execute(database: RoomDatabase, inTransaction: Boolean, callable: Callable<T>): T {
    val executor = if (inTransaction) database.transactionExecutor else database.queryExecutor
    return withContext(executor.asCoroutineDispatcher()) { callable.call() }
}

/**
 * Emits the Callable's result at once and again after every write to one of the tables.
 */
fun <T> createFlow(database: RoomDatabase, tableNames: Array<String>, callable: Callable<T>): Flow<T> = flow {
    val changes = Channel<Unit>(Channel.CONFLATED)
    val observer = object : InvalidationTracker.Observer(tableNames) {
        override fun onInvalidated(tables: MutableSet<String>) {
            changes.trySend(Unit)
        }
    }
    changes.trySend(Unit)
    database.invalidationTracker.addObserver(observer)
    try {
        for (change in changes) {
            emit(execute(database, false, callable))
        }
    } finally {
        database.invalidationTracker.removeObserver(observer)
    }
}
