/*
 * Adapts a backend best-profit response to ProfitBestMemberDTO. It converts the backend bull/bear
 * enum to GuessState and the period through toPeriod. Profit, pr and the time bounds pass through
 * unchanged.
 */
package com.privovio.forum.core.repositories.profits.dto

import com.privovio.backend2.forumocean.service.api.variable.request.commoditytag.BullOrBear
import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.GetMemberBestProfitResponse
import com.privovio.community.extension.toPeriod
import com.privovio.forum.core.articles.entities.GuessState
import com.privovio.forum.core.profits.entities.Period

internal class BackendProfitBestMemberDTO(
    private val dto: GetMemberBestProfitResponse
) : ProfitBestMemberDTO {
    override fun bullOrBear(): GuessState? {
        // The safe call returns null for a missing direction before the conversion runs.
        return dto.bullOrBear?.toGuessState()
    }

    override fun period(): Period? {
        return dto.period?.toPeriod()
    }

    override fun profit(): Double? {
        return dto.profit
    }

    override fun pr(): Double? {
        return dto.pr
    }

    override fun startTime(): Long? {
        return dto.startTime
    }

    override fun endTime(): Long? {
        return dto.endTime
    }
}

/**
 * Maps Bull to BULL and Bear to BEAR; a null receiver or any other value gives null.
 */
internal fun BullOrBear?.toGuessState(): GuessState? {
    return when (this) {
        BullOrBear.Bull -> {
            GuessState.BULL
        }
        BullOrBear.Bear -> {
            GuessState.BEAR
        }
        else -> null
    }
}
