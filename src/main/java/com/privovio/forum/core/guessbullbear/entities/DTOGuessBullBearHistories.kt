/*
 * Adapts a repository histories DTO to the GuessBullBearHistories interface: hasNext passes
 * straight through, while the summary and each item are wrapped in their own DTO-backed adapters.
 */
package com.privovio.forum.core.guessbullbear.entities

import com.privovio.forum.core.repositories.guessbullbear.dto.GuessBullBearHistoriesDTO

class DTOGuessBullBearHistories(private val dto: GuessBullBearHistoriesDTO) : GuessBullBearHistories {

    override fun summary(): GuessBullBearHistoriesSummary {
        return DTOGuessBullBearHistoriesSummary(dto.summary())
    }

    override fun hasNext(): Boolean {
        return dto.hasNext()
    }

    override fun items(): List<GuessBullBearHistoryItem> {
        // A new list of new wrappers is built on every call, so two calls never return the same
        // list object.
        return dto.items().map { DTOGuessBullBearHistoryItem(it) }
    }
}
