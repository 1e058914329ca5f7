package com.privovio.forum.core.onboard.entities

import com.privovio.forum.core.articles.entities.GuessState
import com.privovio.forum.core.profits.entities.Period

/**
 * 達人
 * */
interface Expert {

    /**
     * Never null, unlike the nullable counts, ids and profit.
     */
    fun basicInfo(): BasicInfo

    /**
     * 粉絲數量
     * */
    fun followerCount(): Int?

    fun memberId(): Long?

    fun bestPeriod(): Period?

    fun bestBullOrBear(): GuessState

    fun mostUsedCommodityTags(): List<String>

    fun mostTaggedStocks(): List<String>

    /**
     * Nullable, like bestPeriod, while bestBullOrBear must always return a value.
     */
    fun bestProfit(): Double?

}
