/*
 * Records one of two kinds of state through the repository: a video marked as watched, or a bucket
 * marked as closed for today. Each write is stamped with the clearGeneration the caller supplies,
 * the same value ObserveMarketingVideoClearGenerationUseCase exposes from the repository. The
 * write runs on the compute dispatcher, and failures come back as a Result.
 */
package com.privovio.publicfeature.domain.usecase.marketingvideo

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.marketingvideo.MarketingVideoRepository
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled
import kotlinx.coroutines.withContext

/**
 * 標記行銷影片已看，或標記某 bucket 今日已關閉。
 *
 * 以 sealed [Request] 抽象化兩類狀態寫入，兩個路徑皆透過 [MarketingVideoRepository] 寫入。
 */
class MarkMarketingVideoUseCase(
    private val repository: MarketingVideoRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 執行標記。
     *
     * @param clearGeneration 呼叫端記錄的清除世代號，交由 Repository 使用。
     */
    suspend operator fun invoke(
        request: Request,
        clearGeneration: Long
    ): Result<Unit> = withContext(dispatcherProvider.compute()) {
        // Cancellation caught by runCatching is passed through rethrowIfCancelled rather than kept
        // as an ordinary failure.
        runCatching {
            // The when covers the sealed Request with no else, so adding a new Request subtype
            // forces a new branch here.
            when (request) {
                is Request.Watched -> repository.markVideoWatched(request.videoId, clearGeneration)
                is Request.ClosedToday -> repository.markBucketClosedToday(
                    request.bucketKey,
                    clearGeneration
                )
            }
        }.rethrowIfCancelled()
    }

    /** 標記操作的輸入。 */
    sealed interface Request {
        /**
         * 使用者已看過影片。
         */
        data class Watched(val videoId: String) : Request

        /**
         * 將某 bucket 標記為今日已關閉。
         */
        data class ClosedToday(val bucketKey: String) : Request
    }
}
