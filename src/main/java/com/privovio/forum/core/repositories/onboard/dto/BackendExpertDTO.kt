/*
 * Adapts a backend Expert response to the ExpertDTO interface, reading the wrapped response on
 * each call. Most values pass through as they are, while basic info becomes a BasicInfo entity,
 * bull-or-bear becomes a GuessState, the period goes through toPeriod, and tag lists lose their
 * null entries.
 */
package com.privovio.forum.core.repositories.onboard.dto

import com.privovio.backend2.forumocean.service.api.variable.request.commoditytag.BullOrBear
import com.privovio.backend2.forumocean.service.api.variable.response.onBoardresponse.Expert
import com.privovio.community.extension.toPeriod
import com.privovio.forum.core.articles.entities.GuessState
import com.privovio.forum.core.onboard.entities.BasicInfo
import com.privovio.forum.core.profits.entities.Period
import com.privovio.forum.core.repositories.profits.dto.toGuessState

class BackendExpertDTO(
    private val dto: Expert
) : ExpertDTO {
    /**
     * Returns null when the response has no basic info; otherwise copies bio, image and nickName
     * into a new BasicInfo.
     */
    override fun basicInfo(): BasicInfo? {
        return dto.basicInfo?.let {
            with(dto.basicInfo!!){
                BasicInfo(
                    bio = bio,
                    image = image,
                    nickName = nickName
                )
            }
        }
    }

    override fun bestBullOrBear(): GuessState? {
        return dto.bestBullOrBear?.toGuessState()
    }

    override fun bestPeriod(): Period? {
        return dto.bestPeriod?.toPeriod()
    }

    override fun bestProfit(): Double? {
        return dto.bestProfit
    }

    override fun followerCount(): Int? {
        return dto.followerCount
    }

    override fun memberId(): Long? {
        return dto.memberId
    }

    override fun mostTaggedStocks(): List<String>? {
        // Null entries are dropped, so ["a", null] comes back as ["a"]; a null list stays null.
        return dto.mostTaggedStocks?.filterNotNull()
    }

    override fun mostUsedCommodityTags(): List<String>? {
        return dto.mostUsedCommodityTags?.filterNotNull()
    }
}
