/*
 * Keeps two local Room-backed queues of outgoing items, tracking events and decision traces, each
 * row holding a Gson JSON payload, a local id and a retry count. Callers enqueue batches and read
 * the oldest rows. They then delete the rows that were handled, or bump their retry count, and
 * prune rows past a retry limit. Both queues follow the same method pattern over separate DAOs.
 * Every DAO call runs on the provider's IO dispatcher except in clearAll, which runs inside one
 * Room transaction instead.
 */
package com.privovio.publicfeature.datacenter.repository.cmreach.datasource

import android.util.Log
import androidx.room.withTransaction
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.db.cmreach.CmReachDatabase
import com.privovio.publicfeature.datacenter.db.cmreach.CmReachPendingDecisionTraceDao
import com.privovio.publicfeature.datacenter.db.cmreach.CmReachPendingDecisionTraceEntity
import com.privovio.publicfeature.datacenter.db.cmreach.CmReachPendingTrackingEventDao
import com.privovio.publicfeature.datacenter.db.cmreach.CmReachPendingTrackingEventEntity
import com.privovio.publicfeature.datacenter.repository.cmreach.data.CmReachPendingDecisionTrace
import com.privovio.publicfeature.datacenter.repository.cmreach.data.CmReachPendingTrackingEvent
import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachDecisionTrace
import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachTrackingEvent
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Defaults to DefaultDispatcherProvider; passing another provider changes where every queue
 * operation except clearAll runs.
 */
internal class CmReachEventQueueLocalDataSourceImpl(
    private val database: CmReachDatabase,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CmReachEventQueueLocalDataSource {
    /**
     * Both DAOs are fetched once at construction and reused for every call.
     */
    private val trackingEventDao: CmReachPendingTrackingEventDao = database.pendingTrackingEventDao()
    private val decisionTraceDao: CmReachPendingDecisionTraceDao = database.pendingDecisionTraceDao()

    override suspend fun enqueueTrackingEvents(
        events: List<RepoCmReachTrackingEvent>,
    ) {
        // An empty batch returns before switching dispatchers, so the DAO never sees an empty
        // insert.
        if (events.isEmpty()) return
        withContext(dispatcherProvider.io()) {
            // Only the payload is set here; each event is serialized on its own, one row per
            // event, and the other columns come from the entity's defaults.
            trackingEventDao.insert(
                events.map { event ->
                    CmReachPendingTrackingEventEntity(payload = gson.toJson(event))
                },
            )
        }
    }

    // Rows whose payload can't be parsed are logged and dropped from the queue.
    override suspend fun getOldestTrackingEvents(
        limit: Int,
    ): List<CmReachPendingTrackingEvent> = withContext(dispatcherProvider.io()) {
        // Ids of unparseable rows are gathered during mapping so they can be removed with a single
        // delete afterwards.
        val corruptLocalIds = mutableListOf<Long>()
        val valid = trackingEventDao.getOldest(limit)
            .mapNotNull { entity ->
                val result = runCatching {
                    gson.fromJson(entity.payload, RepoCmReachTrackingEvent::class.java)
                }
                val event = result.getOrNull()
                // A thrown exception and a null result from Gson both land here, so either one
                // marks the row as corrupt.
                if (event == null) {
                    Log.d(
                        TAG,
                        deserializeFailedMessage("tracking", entity.localId, entity.payload),
                        result.exceptionOrNull(),
                    )
                    corruptLocalIds.add(entity.localId)
                    null
                } else {
                    // The local id and retry count travel with the parsed event so the caller can
                    // later delete or retry exactly this row.
                    CmReachPendingTrackingEvent(
                        localId = entity.localId,
                        event = event,
                        retryCount = entity.retryCount,
                    )
                }
            }
        // Valid rows keep getOldest's order. For example, with limit 3 and rows 5, 6, 7 where 6
        // fails to parse, the call returns rows 5 and 7 and deletes 6. The caller then gets fewer
        // than limit rows even if more are queued.
        if (corruptLocalIds.isNotEmpty()) {
            trackingEventDao.deleteByLocalIds(corruptLocalIds)
        }
        valid
    }

    override suspend fun countTrackingEvents(): Int = withContext(dispatcherProvider.io()) {
        trackingEventDao.count()
    }

    override suspend fun deleteTrackingEvents(
        localIds: List<Long>,
    ) {
        // Empty id lists are skipped without touching the DAO.
        if (localIds.isEmpty()) return
        withContext(dispatcherProvider.io()) {
            trackingEventDao.deleteByLocalIds(localIds)
        }
    }

    override suspend fun incrementTrackingRetry(
        localIds: List<Long>,
    ) {
        // Empty id lists are skipped, so no update query runs.
        if (localIds.isEmpty()) return
        withContext(dispatcherProvider.io()) {
            trackingEventDao.incrementRetry(localIds)
        }
    }

    override suspend fun deleteTrackingExceededRetryLimit(
        maxRetryCount: Int,
    ): Unit = withContext(dispatcherProvider.io()) {
        trackingEventDao.deleteExceededRetryLimit(maxRetryCount)
    }

    override suspend fun enqueueDecisionTraces(
        traces: List<RepoCmReachDecisionTrace>,
    ) {
        // Same early return as for tracking events; each trace becomes its own row.
        if (traces.isEmpty()) return
        withContext(dispatcherProvider.io()) {
            decisionTraceDao.insert(
                traces.map { trace ->
                    CmReachPendingDecisionTraceEntity(payload = gson.toJson(trace))
                },
            )
        }
    }

    // Rows whose payload can't be parsed are logged and dropped from the queue.
    override suspend fun getOldestDecisionTraces(
        limit: Int,
    ): List<CmReachPendingDecisionTrace> = withContext(dispatcherProvider.io()) {
        // Same corrupt-row handling as getOldestTrackingEvents, applied to the decision trace
        // table.
        val corruptLocalIds = mutableListOf<Long>()
        val valid = decisionTraceDao.getOldest(limit)
            .mapNotNull { entity ->
                val result = runCatching {
                    gson.fromJson(entity.payload, RepoCmReachDecisionTrace::class.java)
                }
                val trace = result.getOrNull()
                if (trace == null) {
                    Log.d(
                        TAG,
                        deserializeFailedMessage("decisionTrace", entity.localId, entity.payload),
                        result.exceptionOrNull(),
                    )
                    corruptLocalIds.add(entity.localId)
                    null
                } else {
                    CmReachPendingDecisionTrace(
                        localId = entity.localId,
                        trace = trace,
                        retryCount = entity.retryCount,
                    )
                }
            }
        if (corruptLocalIds.isNotEmpty()) {
            decisionTraceDao.deleteByLocalIds(corruptLocalIds)
        }
        valid
    }

    override suspend fun countDecisionTraces(): Int = withContext(dispatcherProvider.io()) {
        decisionTraceDao.count()
    }

    override suspend fun deleteDecisionTraces(
        localIds: List<Long>,
    ) {
        // Empty id lists are skipped without touching the DAO.
        if (localIds.isEmpty()) return
        withContext(dispatcherProvider.io()) {
            decisionTraceDao.deleteByLocalIds(localIds)
        }
    }

    override suspend fun incrementDecisionTraceRetry(
        localIds: List<Long>,
    ) {
        // Empty id lists are skipped, so no update query runs.
        if (localIds.isEmpty()) return
        withContext(dispatcherProvider.io()) {
            decisionTraceDao.incrementRetry(localIds)
        }
    }

    override suspend fun deleteDecisionTraceExceededRetryLimit(
        maxRetryCount: Int,
    ): Unit = withContext(dispatcherProvider.io()) {
        decisionTraceDao.deleteExceededRetryLimit(maxRetryCount)
    }

    override suspend fun clearAll() {
        // Both tables are cleared in one transaction, so a failure in either delete leaves both
        // queues untouched.
        database.withTransaction {
            trackingEventDao.deleteAll()
            decisionTraceDao.deleteAll()
        }
    }

    /**
     * Keeps log lines bounded. A 300-character payload logs its first 256 characters followed by
     * "…(300)", while a payload of 256 characters or fewer is logged whole with no suffix.
     */
    private fun deserializeFailedMessage(kind: String, localId: Long, payload: String): String {
        val truncated = payload.take(PAYLOAD_LOG_LIMIT)
        val suffix = if (payload.length > PAYLOAD_LOG_LIMIT) "…(${payload.length})" else ""
        return "drop corrupt $kind row localId=$localId payload=$truncated$suffix"
    }

    companion object {
        private const val TAG = "CmReachEventQueue"
        /**
         * Maximum number of payload characters written to a single log line.
         */
        private const val PAYLOAD_LOG_LIMIT = 256
    }
}
