/*
 * Declares the read-only fields of one claimed login reward, together with its typed category.
 */
package com.privovio.forum.core.repositories.loginreward.dto

interface ClaimedRewardDTO {
    fun rewardName(): String
    fun type(): LoginRewardType
    fun description(): String
    fun url(): String
    fun imageUrl(): String
}
