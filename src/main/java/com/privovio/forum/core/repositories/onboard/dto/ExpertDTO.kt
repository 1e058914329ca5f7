/*
 * Describes an expert profile as read-only accessors. Every value is nullable, so callers must
 * handle any field being absent.
 */
package com.privovio.forum.core.repositories.onboard.dto

import com.privovio.forum.core.articles.entities.GuessState
import com.privovio.forum.core.onboard.entities.BasicInfo
import com.privovio.forum.core.profits.entities.Period

interface ExpertDTO {
    fun basicInfo(): BasicInfo?
    fun bestBullOrBear():GuessState?
    fun bestPeriod(): Period?
    fun bestProfit(): Double?
    fun followerCount(): Int?
    fun memberId(): Long?
    fun mostTaggedStocks(): List<String>?
    fun mostUsedCommodityTags(): List<String>?
}
