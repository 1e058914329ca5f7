/*
 * Decides, for one stock id, whether to show a warning about the percentage of advance payment
 * collected, based on today's record from Dtno24310724Repository. invoke runs on the compute
 * dispatcher and wraps all work in runCatching, so repository errors come back as a failed Result
 * rather than being thrown. Only the first returned record is read, and a warning is built only
 * when its percentage is positive.
 */
package com.privovio.publicfeature.domain.usecase.pocket.advancecollection

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24310724.Dtno24310724Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24310724.data.Dtno24310724Request
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import kotlinx.coroutines.withContext

/**
 * 使用者輸入股票代號 -> 取得 大戶預收款成數狀態
 */
class GetPocketAdvanceCollectionWarningUseCase(
    private val dtno24310724Repository: Dtno24310724Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 輸入參數
     */
    data class Request(
        /**
         * Commodity Id
         */
        val stockId: String
    )

    /**
     * 輸出結果
     */
    data class Response(
        /**
         * 狀態
         */
        val status: Status,
        /**
         * 警示相關資訊
         */
        val warning: Warning? = null
    ) {
        /**
         * NeedShow is returned only together with a non-null Warning, and NotNeeded only with a
         * null one.
         */
        sealed class Status {
            /**
             * 需要
             */
            object NeedShow : Status()

            /**
             * 不需要
             */
            object NotNeeded : Status()
        }

        /**
         * The percentage here is always above zero, while both limits are copied unchanged from
         * the record and may be null.
         */
        data class Warning(
            /**
             * 該檔股票的大戶預收成數
             */
            val advancesReceivedPercentage: Double,
            /**
             * 單筆下單上限
             */
            val singleOrderLimit: Int?,
            /**
             * 累計上限
             */
            val multipleOrderLimit: Int?
        )
    }

    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            kotlin.runCatching {
                // The query date is the yyyyMMdd text of the time from getTaiwanTime, so the
                // lookup always targets the current day.
                val currentDate = getTaiwanTime().time.formatToString("yyyyMMdd")
                // getOrThrow rethrows a repository failure, which runCatching turns into
                // Result.failure; an empty list gives null.
                val getDtno24310724Response = dtno24310724Repository.getData(
                    Dtno24310724Request(
                        stockId = request.stockId,
                        time = currentDate
                    )
                ).getOrThrow().firstOrNull()

                if (getDtno24310724Response == null) {
                    Response(
                        status = Response.Status.NotNeeded,
                        warning = null
                    )
                } else {
                    val advancesReceivedPercentage = getDtno24310724Response.advancesReceivedPercentage
                    // A null, zero or negative value means no warning: 0.5 gives NeedShow, while
                    // 0.0 falls through to NotNeeded.
                    if (advancesReceivedPercentage != null && advancesReceivedPercentage > 0.0) {
                        Response(
                            status = Response.Status.NeedShow,
                            warning = Response.Warning(
                                advancesReceivedPercentage = advancesReceivedPercentage,
                                singleOrderLimit = getDtno24310724Response.singleOrderLimit,
                                multipleOrderLimit = getDtno24310724Response.multipleOrderLimit
                            )
                        )
                    } else {
                        Response(
                            status = Response.Status.NotNeeded,
                            warning = null
                        )
                    }
                }
            }
        }
    }
}
