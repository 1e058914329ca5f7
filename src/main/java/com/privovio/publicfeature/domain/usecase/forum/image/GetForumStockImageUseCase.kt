/*
 * Fetches a chart image for a stock. `invoke` runs on the compute dispatcher and converts the
 * request's sealed image type into the repository's type. It asks the repository for the image
 * using the stock id and folder, then wraps the returned `imagePath` in a `Response`. A failed
 * repository Result and a thrown exception both become a failed Result for the caller.
 */
package com.privovio.publicfeature.domain.usecase.forum.image

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.forum.image.ForumImageRepository
import com.privovio.publicfeature.datacenter.repository.forum.image.data.RepoForumStockImageType
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 取得論壇的股票圖片
 *
 */
class GetForumStockImageUseCase(
    private val forumImageRepository: ForumImageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * `folder` is handed to the repository unchanged alongside the stock id and the converted
     * type.
     */
    data class Request(val stockId:String, val type: StockImageType, val folder: File){
        /**
         * 股票圖片類型
         *
         * @property RealTimeTrend K線 - 即時走勢圖
         * @property DayKLine K線 - 日K
         * @property WeekKLine K線 - 週K
         * @property MonthKLine K線 - 月K
         * @property ReductionKLine K線 - 還原K線日K
         */
        sealed class StockImageType {
            /**
             * K線 - 即時走勢圖
             */
            object RealTimeTrend : StockImageType()

            /**
             * K線 - 日K
             */
            object DayKLine : StockImageType()

            /**
             * K線 - 週K
             */
            object WeekKLine : StockImageType()

            /**
             * K線 - 月K
             */
            object MonthKLine : StockImageType()

            /**
             * K線 - 還原K線日K
             */
            object ReductionKLine : StockImageType()
        }
    }

    /**
     * `imagePath` is nullable and copied directly from the repository result, so a successful
     * Result can still carry no path.
     */
    data class Response(val imagePath: String?)
    
    /**
     * 取得股票圖片
     *
     * @param request GetForumStockImageUseCase.Request
     * @return Result<GetForumStockImageUseCase.Response>
     */
    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcherProvider.compute()){
        /**
         * `fold` rewraps the outcome: on success the repository result becomes a `Response`, and
         * on failure the same throwable is returned as the failure.
         */
        kotlin.runCatching {
            forumImageRepository.getStockImage(request.stockId, request.type.toRepoStockImageType(), request.folder).getOrThrow()
        }.fold(onSuccess = {result ->
            Result.success(Response(result.imagePath))
        }, onFailure = {
            Result.failure(it)
        })
    }

    /**
     * 把自己的股票圖片類型轉換成repository layer所需要的類型
     *
     */
    private fun Request.StockImageType.toRepoStockImageType(): RepoForumStockImageType {
        // The `when` over the sealed class needs no `else`; each object maps to the repository
        // object of the same name. A new StockImageType subtype will not compile until it gets a
        // branch here.
        return when(this) {
            Request.StockImageType.RealTimeTrend -> {
                RepoForumStockImageType.RealTimeTrend
            }
            Request.StockImageType.DayKLine -> {
                RepoForumStockImageType.DayKLine
            }
            Request.StockImageType.WeekKLine -> {
                RepoForumStockImageType.WeekKLine
            }
            Request.StockImageType.MonthKLine -> {
                RepoForumStockImageType.MonthKLine
            }
            Request.StockImageType.ReductionKLine -> {
                RepoForumStockImageType.ReductionKLine
            }
        }
    }
}
