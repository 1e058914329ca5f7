/*
 * Holds one advisory comment record: date, broker, target and close prices, estimated EPS,
 * abstract text and a status telling whether the record is current.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno8459549.data

import java.util.Calendar

/**
 * 投顧點評
 * */
data class Dtno8459549(
    val date: Calendar,
    val brokerId: String?,
    val brokerName: String?,
    val commentType: String?,
    val targetPrice: Double?,
    val closePrice: Double?,
    val estimatedEps: Double?,
    val descriptiveAbstract: String?,
    val bullBearCommentType: String?,
    val dataStatus: DataStatus
) {
    sealed class DataStatus {
        companion object {
            /**
             * Only the exact string "-1" yields Outdated; null, "0", "1" or any other value falls
             * through to Latest.
             */
            internal fun toDataStatus(isLast: String?): DataStatus {
                return when (isLast) {
                    "-1" -> Outdated
                    else -> Latest
                }
            }
        }

        //最新
        data object Latest : DataStatus()

        //舊資料
        data object Outdated : DataStatus()
    }
}
