/*
 * Declares a suspending fetch of broker research reports for given commodity IDs, with the outcome
 * wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.broker.report

import com.privovio.publicfeature.datacenter.repository.broker.report.data.RepoBrokerReport

interface BrokerReportRepository {

    /**
     * 取得券商研究報告資料
     *
     * @param commodityIds 商品代號
     * @param count 資料筆數
     */
    suspend fun getBrokerReports(
        commodityIds: List<String>,
        count: Int
    ): Result<List<RepoBrokerReport>>

}
