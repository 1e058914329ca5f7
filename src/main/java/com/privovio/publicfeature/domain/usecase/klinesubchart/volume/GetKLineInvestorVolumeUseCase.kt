/*
 * Fetches a per-date volume series for one commodity, picking a repository by investor type and
 * copying that type's volume column from each row into a common KLineInvestorVolume list. The
 * invoke call switches to the compute dispatcher, runs the selected repository call and turns a
 * failed repository result or any thrown exception into Result.failure. Request carries the
 * commodity id, the type and a fetch count defaulting to DEFAULT_FETCH_COUNT. Response wraps the
 * mapped list.
 */
package com.privovio.publicfeature.domain.usecase.klinesubchart.volume

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno515200.Dtno515200Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno515200.data.Dtno515200Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8079921.Dtno8079921Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8079921.data.Dtno8079921Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno872092.Dtno872092Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno872092.data.Dtno872092Request
import com.privovio.publicfeature.domain.usecase.klinesubchart.volume.data.KLineInvestorType
import com.privovio.publicfeature.domain.usecase.klinesubchart.volume.data.KLineInvestorVolume
import kotlinx.coroutines.withContext

/**
 * 取得 K 線量能/三大法人量能資料的 Use Case
 *
 * 根據投資人分類類型，從對應的 Repository 取得資料並轉換為統一格式。
 */
class GetKLineInvestorVolumeUseCase(
    private val dtno515200Repository: Dtno515200Repository,
    private val dtno872092Repository: Dtno872092Repository,
    private val dtno8079921Repository: Dtno8079921Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 取得 K 線量能資料
     *
     * @param request 請求參數，包含股票 ID、投資人類型和抓取數量
     * @return 成功時回傳 [Response]，失敗時回傳 [Result.failure]
     */
    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            // Each getOrThrow below rethrows a repository failure, and runCatching catches it, so
            // callers get a Result and never see the exception.
            runCatching {
                // The when is used as a value with no else branch, so the compiler requires a
                // branch for every KLineInvestorType; a new type will not compile until it gets
                // one here.
                val volumes = when (request.type) {
                    KLineInvestorType.Retail -> {
                        val data = dtno515200Repository.getData(
                            Dtno515200Request(request.commodityId)
                        ).getOrThrow()
                        // The Retail request has no count field, so the limit is applied here:
                        // take keeps the first fetchCount rows in repository order. For example,
                        // 720 of 1000 rows are kept, and all 300 of 300 rows are kept. A negative
                        // count makes take throw, which ends as a failure.
                        data.take(request.fetchCount).map { item ->
                            KLineInvestorVolume(
                                date = item.date,
                                volume = item.retailVolume
                            )
                        }
                    }

                    // RichMan sends fetchCount to the repository, so the list size depends on what
                    // the repository returns.
                    KLineInvestorType.RichMan -> {
                        val data = dtno872092Repository.getData(
                            Dtno872092Request(
                                stockId = request.commodityId,
                                fetchCount = request.fetchCount
                            )
                        ).getOrThrow()
                        // Rows are not trimmed here, unlike the Retail branch.
                        data.map { item ->
                            KLineInvestorVolume(
                                date = item.date,
                                volume = item.richManVolume
                            )
                        }
                    }

                    // Both dealer types send the same request to the same repository and read a
                    // different column: hedgingVolume here, selfOwnVolume below.
                    KLineInvestorType.DealerHedging -> {
                        val data = dtno8079921Repository.getData(
                            Dtno8079921Request(
                                stockId = request.commodityId,
                                fetchCount = request.fetchCount
                            )
                        ).getOrThrow()
                        data.map { item ->
                            KLineInvestorVolume(
                                date = item.date,
                                volume = item.hedgingVolume
                            )
                        }
                    }

                    // This branch makes its own repository call, so showing both dealer types
                    // means two fetches.
                    KLineInvestorType.DealerSelfOwn -> {
                        val data = dtno8079921Repository.getData(
                            Dtno8079921Request(
                                stockId = request.commodityId,
                                fetchCount = request.fetchCount
                            )
                        ).getOrThrow()
                        data.map { item ->
                            KLineInvestorVolume(
                                date = item.date,
                                volume = item.selfOwnVolume
                            )
                        }
                    }
                }

                // The list keeps the row order that the repository returned.
                Response(volumes = volumes)
            }
        }

    /**
     * DEFAULT_FETCH_COUNT is used as the default for Request.fetchCount.
     */
    companion object {
        /** 預設抓取數量 */
        const val DEFAULT_FETCH_COUNT = 720
    }

    /**
     * Use Case 請求參數
     *
     * @property commodityId 股票代碼
     * @property type 投資人分類類型
     * @property fetchCount 抓取數量，預設為 720
     */
    data class Request(
        val commodityId: String,
        val type: KLineInvestorType,
        val fetchCount: Int = DEFAULT_FETCH_COUNT
    )

    /**
     * Use Case 回應結果
     *
     * @property volumes K 線量能資料列表
     */
    data class Response(
        val volumes: List<KLineInvestorVolume>
    )
}
