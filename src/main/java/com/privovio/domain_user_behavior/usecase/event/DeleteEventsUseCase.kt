/*
 * Deletes stored events by passing size to EventRepository.deleteEvents and returning its Result
 * unchanged.
 */
package com.privovio.domain_user_behavior.usecase.event

import com.privovio.domain_user_behavior.repository.EventRepository

class DeleteEventsUseCase(
    private val eventRepository: EventRepository
) {

    suspend operator fun invoke(size: Int): Result<Unit> {
        return eventRepository.deleteEvents(size = size)
    }
}
