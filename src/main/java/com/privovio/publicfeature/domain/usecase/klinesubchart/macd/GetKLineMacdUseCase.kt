package com.privovio.publicfeature.domain.usecase.klinesubchart.macd

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno16805499.Dtno16805499Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno16805499.data.Dtno16805499
import com.privovio.publicfeature.datacenter.repository.dtno.dtno16805499.data.Dtno16805499Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno17469130.Dtno17469130Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno17469130.data.Dtno17469130
import com.privovio.publicfeature.datacenter.repository.dtno.dtno17469130.data.Dtno17469130Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno2220555.Dtno2220555Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno2220555.data.Dtno2220555
import com.privovio.publicfeature.datacenter.repository.dtno.dtno2220555.data.Dtno2220555Param
import com.privovio.publicfeature.domain.usecase.klinesubchart.data.KLineSubChartPeriod
import com.privovio.publicfeature.domain.usecase.klinesubchart.macd.data.KLineMacd
import kotlinx.coroutines.withContext

/**
 * K 線指標 MACD 用例
 *
 * 根據 K 線週期呼叫對應的 DTNO API 取得 MACD 資料：
 * - 日線(Day)：DTNO2220555
 * - 週線(Week)：DTNO16805499
 * - 月線(Month)：DTNO17469130
 */
class GetKLineMacdUseCase(
    private val dtno2220555Repository: Dtno2220555Repository,
    private val dtno16805499Repository: Dtno16805499Repository,
    private val dtno17469130Repository: Dtno17469130Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * GetKLineMacdUseCase 的請求參數
     */
    data class Request(
        val commodityId: String,
        val period: KLineSubChartPeriod,
        val fetchCount: Int = period.defaultFetchCount()
    )

    /**
     * @param macdList K 線 MACD 資料列表
     */
    data class Response(val macdList: List<KLineMacd>)

    /**
     * As an operator, this lets callers write useCase(request). The returned list keeps the
     * repository's element order.
     */
    suspend operator fun invoke(
        request: Request
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        /**
         * getOrThrow turns a repository's failed Result into an exception, and runCatching wraps
         * it again as this method's failure.
         */
        runCatching {
            // The when has no else branch, so a new period value needs a branch here and in
            // defaultFetchCount.
            val macdList = when (request.period) {
                KLineSubChartPeriod.Day -> {
                    // The Day source takes the id as commodityId.
                    dtno2220555Repository.getData(
                        param = Dtno2220555Param(
                            commodityId = request.commodityId,
                            fetchCount = request.fetchCount
                        )
                    ).getOrThrow().map { it.toDomain() }
                }

                KLineSubChartPeriod.Week -> {
                    // The Week and Month sources receive the same commodityId under the field name
                    // stockId.
                    dtno16805499Repository.getData(
                        request = Dtno16805499Request(
                            stockId = request.commodityId,
                            fetchCount = request.fetchCount
                        )
                    ).getOrThrow().map { it.toDomain() }
                }

                KLineSubChartPeriod.Month -> {
                    // This repository's argument is named param even though its type is a Request
                    // class.
                    dtno17469130Repository.getData(
                        param = Dtno17469130Request(
                            stockId = request.commodityId,
                            fetchCount = request.fetchCount
                        )
                    ).getOrThrow().map { it.toDomain() }
                }
            }
            // An empty repository list yields a successful Response with an empty macdList.
            Response(macdList = macdList)
        }
    }
}

/**
 * Default counts per period; for example, Request(id, Week) gets fetchCount 400.
 */
private const val DAY_FETCH_COUNT = 720
private const val WEEK_FETCH_COUNT = 400
private const val MONTH_FETCH_COUNT = 120

/**
 * This runs when a Request is built without fetchCount, as that parameter's default expression.
 */
internal fun KLineSubChartPeriod.defaultFetchCount(): Int = when (this) {
    KLineSubChartPeriod.Day -> DAY_FETCH_COUNT
    KLineSubChartPeriod.Week -> WEEK_FETCH_COUNT
    KLineSubChartPeriod.Month -> MONTH_FETCH_COUNT
}

/**
 * Field-by-field copy; the three mappers differ only in receiver type, so a new KLineMacd field
 * must be added to all of them.
 */
internal fun Dtno2220555.toDomain(): KLineMacd = KLineMacd(
    date = date,
    dif = dif,
    macd = macd,
    difMinusMacd = difMinusMacd,
    originalDif = originalDif,
    originalMacd = originalMacd,
    originalDifMinusMacd = originalDifMinusMacd
)

/**
 * Week-source mapper, identical in shape to the Day one.
 */
internal fun Dtno16805499.toDomain(): KLineMacd = KLineMacd(
    date = date,
    dif = dif,
    macd = macd,
    difMinusMacd = difMinusMacd,
    originalDif = originalDif,
    originalMacd = originalMacd,
    originalDifMinusMacd = originalDifMinusMacd
)

/**
 * Month-source mapper, identical in shape to the Day one.
 */
internal fun Dtno17469130.toDomain(): KLineMacd = KLineMacd(
    date = date,
    dif = dif,
    macd = macd,
    difMinusMacd = difMinusMacd,
    originalDif = originalDif,
    originalMacd = originalMacd,
    originalDifMinusMacd = originalDifMinusMacd
)
