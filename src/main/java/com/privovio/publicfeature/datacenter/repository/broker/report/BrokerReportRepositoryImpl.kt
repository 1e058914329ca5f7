/*
 * Fetches broker reports from the data adapter on the IO dispatcher and turns each API record into
 * a RepoBrokerReport, dropping records that lack a date, broker ID or commodity key. Any
 * exception, including a failed adapter Result rethrown by getOrThrow, is caught by runCatching
 * and returned as a failure.
 */
package com.privovio.publicfeature.datacenter.repository.broker.report

import com.privovio.backend2.dataadapter.service.DataAdapterWeb
import com.privovio.backend2.dataadapter.service.api.BrokerReport
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.broker.report.data.RepoBrokerReport
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime

import kotlinx.coroutines.withContext

internal class BrokerReportRepositoryImpl(
    private val dataAdapterWeb: DataAdapterWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : BrokerReportRepository {

    override suspend fun getBrokerReports(commodityIds: List<String>, count: Int): Result<List<RepoBrokerReport>> {
        return withContext(dispatcherProvider.io()) {
            kotlin.runCatching {
                dataAdapterWeb.getBrokerReport(
                    commKeys = commodityIds,
                    count = count
                ).getOrThrow().mapNotNull { apiReport ->
                    apiReport.toRepoReport()
                }
            }
        }
    }

    /**
     * Returns null when date is null or its yyyyMMdd parse yields null, or when brokerId or
     * commKey is null; names and summary default to empty, while price and EPS values pass through
     * unchanged.
     */
    private fun BrokerReport.toRepoReport(): RepoBrokerReport? {
        return RepoBrokerReport(
            date = date?.tryToParseToTaiwanTime("yyyyMMdd") ?: return null,
            brokerId = brokerId ?: return null,
            brokerName = brokerName.orEmpty(),
            commodityId = commKey ?: return null,
            commodityName = commName.orEmpty(),
            summary = summary.orEmpty(),
            targetPrice = targetPrice,
            closingPrice = closingPrice,
            estimatedEPS = estimatedEPS
        )
    }

}
