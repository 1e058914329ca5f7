/*
 * Turns repository records for one stock into broker target-price rows. The records for the
 * requested stock id are loaded, optionally narrowed to those with Latest status, and mapped one
 * to one into Response objects. The work runs on the compute dispatcher, and any failure comes
 * back as a failed Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.legaltarget

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8459549.Dtno8459549Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8459549.data.Dtno8459549
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * A caller can pass its own DispatcherProvider; otherwise DefaultDispatcherProvider supplies the
 * compute dispatcher.
 */
class GetTargetBrokerAbstractAndReportsUseCase(
    private val dtno8459549Repository: Dtno8459549Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 取得指定股票的法人目標價摘要和報告
     *
     * @param request 請求參數，包含股票ID和資料類型
     * @return 成功時返回法人目標價摘要和報告的資料，失敗時返回錯誤訊息
     */
    suspend operator fun invoke(request: Request): Result<List<Response>> {
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed repository Result inside this block, so it becomes the
            // returned failure.
            runCatching {
                // Filtering happens before mapping and keeps the repository's order; an empty list
                // gives a successful empty result.
                dtno8459549Repository.getData(request.stockId).getOrThrow().filter { item ->
                    when (request.dataType) {
                        is Request.DataType.All -> true
                        is Request.DataType.Latest -> {
                            // Records with any other dataStatus are dropped.
                            item.dataStatus is Dtno8459549.DataStatus.Latest
                        }
                    }
                }.map { result ->
                    Response(
                        date = result.date,
                        brokerId = result.brokerId.orEmpty(),
                        brokerName = result.brokerName.orEmpty(),
                        commentType = result.commentType.orEmpty(),
                        targetPrice = result.targetPrice,
                        closePrice = result.closePrice,
                        estimatedEps = result.estimatedEps,
                        descriptiveAbstract = result.descriptiveAbstract.orEmpty()
                    )
                }
            }
        }
    }

    /**
     * 請求類別參數
     *
     * @property stockId 股票ID
     * @property dataType 資料類型
     */
    data class Request(
        val stockId: String,
        val dataType: DataType = DataType.Latest
    ) {
        /**
         * Because DataType is sealed, the when in invoke needs no else branch, and adding a
         * subtype forces that when to be updated.
         */
        sealed class DataType {
            data object All : DataType()

            /**
             * 最新的資料
             */
            data object Latest : DataType()
        }
    }

    /**
     * Null text fields from the source become empty strings here, while price and EPS fields stay
     * nullable.
     */
    data class Response(
        val date: Calendar,
        val brokerId: String,
        val brokerName: String,
        val commentType: String,
        val targetPrice: Double?,
        val closePrice: Double?,
        val estimatedEps: Double?,
        val descriptiveAbstract: String
    )
}
