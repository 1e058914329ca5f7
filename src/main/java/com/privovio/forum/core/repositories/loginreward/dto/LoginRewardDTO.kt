/*
 * Declares one day's entry in a login-reward campaign, including its coin amount and whether it
 * was claimed.
 */
package com.privovio.forum.core.repositories.loginreward.dto

interface LoginRewardDTO {
    fun day(): Int
    fun type(): LoginRewardType
    fun pCoinAmount(): Int
    fun rewardName(): String
    fun description(): String
    fun url(): String
    fun imageUrl(): String
    fun hasClaimed(): Boolean
}
