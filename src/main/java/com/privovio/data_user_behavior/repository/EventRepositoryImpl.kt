/*
 * Converts events to JSON content rows on create and back to Event objects on read. Every call
 * runs on the dispatcher provider's IO dispatcher, and failures come back as failed Results. The
 * dispatcher provider has a default but can be passed in, for example by tests. Reading size
 * events and then deleting size removes those same events, since both use the oldest-first DAO
 * calls.
 */
package com.privovio.data_user_behavior.repository

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_user_behavior.datasource.db.dao.EventDao
import com.privovio.data_user_behavior.datasource.db.entity.EventEntityContent
import com.privovio.data_user_behavior.extension.asEventEntityContent
import com.privovio.domain_user_behavior.data.event.Event
import com.privovio.domain_user_behavior.repository.EventRepository
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Keeps events in the local database as JSON until they are uploaded.
 */
internal class EventRepositoryImpl(
    private val gson: Gson,
    private val eventDao: EventDao,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : EventRepository {

    override suspend fun createEvent(
        name: String,
        descriptions: Map<String, Any?>?,
        time: Long,
        duration: Long?
    ): Result<Event> = withContext(dispatcherProvider.io()) {
        runCatching {
            // Null values are dropped from descriptions before the cast, so {a=1, b=null} is
            // stored as {a=1}, and a null map stays null.
            @Suppress("UNCHECKED_CAST")
            val event = Event(
                name = name,
                descriptions = descriptions?.filterValues { it != null } as Map<String, Any>?,
                time = time,
                duration = duration
            )
            // asEventEntityContent(gson) produces the string stored in the content column, which
            // getEventsBySize reads back as EventEntityContent.
            eventDao.insert(event.asEventEntityContent(gson))
            event
        }
    }

    override suspend fun getEventsBySize(size: Int): Result<List<Event>> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                eventDao.getOldest(size).map {
                    val content = gson.fromJson(it, EventEntityContent::class.java)
                    Event(
                        name = content.name,
                        descriptions = content.descriptions,
                        time = content.time,
                        duration = content.duration
                    )
                }
            }
        }

    override suspend fun deleteEvents(size: Int): Result<Unit> = withContext(dispatcherProvider.io()) {
        runCatching { eventDao.deleteOldest(size) }
    }
}
