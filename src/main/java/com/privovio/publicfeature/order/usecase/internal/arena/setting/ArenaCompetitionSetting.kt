/*
 * Holds an arena competition setting whose enable and groupId are never null.
 */
package com.privovio.publicfeature.order.usecase.internal.arena.setting

data class ArenaCompetitionSetting(
    val enable: Boolean,
    val groupId: Long,

    /**
     * 得獎公告 url
     */
    val prizesImageUrl: String,
)
