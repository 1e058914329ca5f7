package com.privovio.commoditytrading.virtual.domain.tw.model.data

/**
 * 比賽報名狀態
 */
sealed class TwCompetitionRegistrationStatus {
    /**
     * 未報名
     */
    object None : TwCompetitionRegistrationStatus()

    /**
     * 等待審核中
     */
    object Pending : TwCompetitionRegistrationStatus()

    /**
     * 審核被拒絕
     */
    object Rejected : TwCompetitionRegistrationStatus()

    /**
     * 已報名成功
     */
    object Approved : TwCompetitionRegistrationStatus()
}
