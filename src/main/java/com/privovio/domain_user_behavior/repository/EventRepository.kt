package com.privovio.domain_user_behavior.repository

import com.privovio.domain_user_behavior.data.event.Event

/**
 * Every operation returns failures as a Result instead of throwing. Callers can apply
 * rethrowIfCancelled so cancellation still propagates.
 */
interface EventRepository {

    /**
     * Create an Event with given information.
     *
     * (id, name, descriptions, time, duration)
     */
    suspend fun createEvent(
        name: String,
        // Ex: uuid, token, redirect, url. or anything you'd like to collect with the event
        // Should not contain values of type map.
        descriptions: Map<String, Any?>? = null,
        time: Long,
        duration: Long? = null
    ): Result<Event>

    /*
          Get Events with sampling.
          Sampling strategy is a recently facing strategy.
          That is, returning recently facing [size] events while total events count larger than [size].
          Return stored events until total events count less than [size].
         */
    suspend fun getEventsBySize(
        size: Int
    ): Result<List<Event>>

    /*
     * Remove events from storage by given [size].
     */
    suspend fun deleteEvents(
        size: Int
    ): Result<Unit>
}
