/*
 * Declares a campaign's check-in progress together with its per-day rewards.
 */
package com.privovio.forum.core.repositories.loginreward.dto

interface LoginRewardStatusDTO {
    fun campaignId(): Int
    fun checkedInDays(): Int
    fun hasCheckedInToday(): Boolean
    fun rewards(): List<LoginRewardDTO>
}
