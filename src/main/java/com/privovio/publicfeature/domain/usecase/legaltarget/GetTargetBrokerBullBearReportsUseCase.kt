/*
 * Fetches one stock's broker reports from the repository and turns them into bullish, neutral and
 * bearish groups, plus the group with the most reports. invoke optionally keeps only rows marked
 * latest, then copies each row into a BrokerReport with null texts turned into empty strings.
 * filterByDateAndGroupByBroker then cuts off old reports and keeps one report per broker, and
 * buildBullBearResponse sorts what is left by its rating. The class keeps no state between calls,
 * so each call works only on its own request.
 */
package com.privovio.publicfeature.domain.usecase.legaltarget

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8459549.Dtno8459549Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8459549.data.Dtno8459549
import com.privovio.publicfeature.domain.usecase.legaltarget.data.BullBearAnalysisType
import com.privovio.publicfeature.extension.getTaipeiTime
import java.util.Calendar
import kotlinx.coroutines.withContext

/**
 * 取得某檔股票被各券商喊多、中立與看空的報告
 */
class GetTargetBrokerBullBearReportsUseCase(
    private val dtno8459549Repository: Dtno8459549Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * @param stockId 股票代號
     * @param dataDateLimit 加到台北時間今日的天數，只取此日期之後的資料
     * @param dataType 要取哪種類型的資料
     */
    data class Request(
        val stockId: String,
        val dataDateLimit: Int,
        val dataType: DataType = DataType.Latest
    ) {
        /**
         * Chooses the first filter in invoke: All keeps every repository row, and Latest keeps
         * only rows whose dataStatus is Dtno8459549.DataStatus.Latest.
         */
        sealed class DataType {
            /**
             * 全部資料
             */
            object All : DataType()

            /**
             * 最新資料
             */
            object Latest : DataType()
        }
    }

    /**
     *
     * @property maxType 報告數最多的多空類型
     * @property bullBearAnalysisTypeData 多空與分析資料
     */
    data class Response(
        val maxType: BullBearAnalysisType,
        val bullBearAnalysisTypeData: List<BullBearAnalysisTypeData>
    ) {
        /**
         * @property data 該情況　券商資料列表
         * @property type 多空推估
         */
        data class BullBearAnalysisTypeData(
            val type: BullBearAnalysisType,
            val data: List<BrokerReport>
        ) {
            /**
             * @property date 報告日期
             * @property brokerId 券商代號
             * @property brokerName 券商名稱
             * @property targetPrice 目標價
             * @property closePrice 收盤價
             * @property estimatedEps eps
             * @property descriptiveAbstract 摘要
             * @property investmentCommentType 投資意見
             * @property bullBearCommentType 多空評等
             */
            data class BrokerReport(
                val date: Calendar,
                val brokerId: String,
                val brokerName: String,
                val targetPrice: Double?,
                val closePrice: Double?,
                val estimatedEps: Double?,
                val descriptiveAbstract: String,
                val investmentCommentType: String,
                val bullBearCommentType: String,
            )
        }
    }

    /**
     * @return [Result]
     * success [Response]
     * - 不會null
     *
     * failure [Throwable]
     */
    suspend operator fun invoke(
        request: Request
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        // Any exception thrown inside this block becomes a failed Result, including a repository
        // failure rethrown by getOrThrow. The whole block runs on the compute dispatcher.
        runCatching {
            val data = dtno8459549Repository.getData(
                request.stockId
            ).getOrThrow()
            val filterData = data.filter { item ->
                when (request.dataType) {
                    is Request.DataType.All -> {
                        true
                    }
                    is Request.DataType.Latest -> {
                        // The type filter runs before the date filter, so with Latest the newest
                        // report of a broker is chosen only from rows marked latest.
                        item.dataStatus is Dtno8459549.DataStatus.Latest
                    }
                }
            }
            // brokerId, brokerName and the text fields fall back to empty strings, while the
            // prices and EPS stay nullable.
            val brokerReports = filterData.map { item ->
                Response.BullBearAnalysisTypeData.BrokerReport(
                    date = item.date,
                    brokerId = item.brokerId.orEmpty(),
                    brokerName = item.brokerName.orEmpty(),
                    targetPrice = item.targetPrice,
                    closePrice = item.closePrice,
                    estimatedEps = item.estimatedEps,
                    descriptiveAbstract = item.descriptiveAbstract.orEmpty(),
                    investmentCommentType = item.commentType.orEmpty(),
                    bullBearCommentType = item.bullBearCommentType.orEmpty()
                )
            }

            // Date filtering and one-report-per-broker come first, so the bull/neutral/bear counts
            // count brokers, not reports.
            val bullBearAnalysisTypeData = buildBullBearResponse(
                filterByDateAndGroupByBroker(
                    list = brokerReports,
                    dataDateLimit = request.dataDateLimit
                )
            )
            bullBearAnalysisTypeData
        }
    }

    /**
     * 過濾特定日數前的資料
     * 並按照券商名稱groupBy，如果該券商有多篇，就取出日期最晚的那筆
     */
    private fun filterByDateAndGroupByBroker(
        list: List<Response.BullBearAnalysisTypeData.BrokerReport>,
        dataDateLimit: Int
    ): List<Response.BullBearAnalysisTypeData.BrokerReport> {
        // The cutoff is the Calendar from getTaipeiTime shifted by dataDateLimit days. For
        // example, -30 gives a point 30 days back, and a positive value moves the cutoff into the
        // future.
        val limitDate = getTaipeiTime().apply {
            add(Calendar.DAY_OF_YEAR, dataDateLimit)
        }
        return list.filter {
            // The comparison is strict, so a report dated exactly at the cutoff is dropped.
            it.date > limitDate
        }.groupBy {
            // Reports are grouped by name, not by brokerId, so every report whose name was null
            // shares the single empty-string group.
            it.brokerName
        }.mapValues {
            // Each group is non-empty, so maxByOrNull never returns null here and filterNotNull
            // only narrows the type. When two reports share the latest date, the first one in the
            // list is kept.
            it.value.maxByOrNull { data ->
                data.date
            }
        }.values.filterNotNull()
    }

    /**
     * 把券商資料對應到喊多/中立/喊空相對應的類型上
     */
    private fun buildBullBearResponse(
        filteredData: List<Response.BullBearAnalysisTypeData.BrokerReport>,
    ): Response {
        // A report joins a group only if its bullBearCommentType equals that type's title exactly.
        // A report matching none of the three titles appears in no group.
        val bullData = filteredData.filter {
            it.bullBearCommentType == BullBearAnalysisType.BullType.title
        }.let {
            Response.BullBearAnalysisTypeData(
                type = BullBearAnalysisType.BullType,
                data = it
            )
        }

        val neutralData = filteredData.filter {
            it.bullBearCommentType == BullBearAnalysisType.NeutralType.title
        }.let {
            Response.BullBearAnalysisTypeData(
                type = BullBearAnalysisType.NeutralType,
                data = it
            )
        }

        val bearData = filteredData.filter {
            it.bullBearCommentType == BullBearAnalysisType.BearType.title
        }.let {
            Response.BullBearAnalysisTypeData(
                type = BullBearAnalysisType.BearType,
                data = it
            )
        }

        val maxSize = maxOf(
            bullData.data.size,
            neutralData.data.size,
            bearData.data.size
        )

        // Ties are settled in the order bull, then neutral, then bear. For counts 2/2/1 the result
        // is BullType, for 1/3/3 it is NeutralType, and with no reports at all (0/0/0) it is
        // BullType.
        val maxType = when (maxSize) {
            bullData.data.size -> {
                //往上
                BullBearAnalysisType.BullType
            }
            neutralData.data.size -> {
                //中立
                BullBearAnalysisType.NeutralType
            }
            else -> {
                //往下
                BullBearAnalysisType.BearType
            }
        }

        // The list order is bull, bear, neutral, which differs from the bull, neutral, bear order
        // used to break ties.
        val bullBearAnalysisTypeData = listOf(
            bullData,
            bearData,
            neutralData
        )

        return Response(
            maxType = maxType,
            bullBearAnalysisTypeData = bullBearAnalysisTypeData
        )
    }

}
