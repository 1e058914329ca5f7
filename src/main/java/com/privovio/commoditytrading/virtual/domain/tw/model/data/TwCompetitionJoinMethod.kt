package com.privovio.commoditytrading.virtual.domain.tw.model.data

/**
 * 比賽加入方式
 */
sealed class TwCompetitionJoinMethod {
    /**
     * 自由加入
     */
    object Freedom : TwCompetitionJoinMethod()

    /**
     * 需要審核
     */
    object Review : TwCompetitionJoinMethod()
}
