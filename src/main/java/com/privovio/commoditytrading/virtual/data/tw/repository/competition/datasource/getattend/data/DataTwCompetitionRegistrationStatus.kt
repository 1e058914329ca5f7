/*
 * Defines registration states as singleton objects of one sealed class, so a when expression over
 * them can be checked for exhaustiveness.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.getattend.data

/**
 * 台股比賽註冊狀態
 */
sealed class DataTwCompetitionRegistrationStatus {
    object Approved : DataTwCompetitionRegistrationStatus()
    object Pending: DataTwCompetitionRegistrationStatus()
    object Rejected: DataTwCompetitionRegistrationStatus()
    object None: DataTwCompetitionRegistrationStatus()
}
