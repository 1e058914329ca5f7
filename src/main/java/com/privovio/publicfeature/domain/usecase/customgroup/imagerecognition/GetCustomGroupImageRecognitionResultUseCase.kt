/*
 * Uploads an image to create a recognition job, then polls that job's result until it succeeds,
 * fails, expires or runs out of attempts, and returns the recognized stocks wrapped in a Result.
 * invoke drives the whole flow on the compute dispatcher. Errors from the upload call are
 * translated by a Result extension. Polling goes through a generic retry helper, where a null from
 * the block means "still pending, try again". Any exception raised during upload, polling or
 * status handling becomes a Result.failure instead of reaching the caller.
 */
package com.privovio.publicfeature.domain.usecase.customgroup.imagerecognition

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.CustomGroupImageRecognitionRepository
import com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.data.RepoGetCustomGroupImageRecognitionResultRequest
import com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.data.RepoUploadCustomGroupImageRequest
import com.privovio.publicfeature.domain.usecase.customgroup.imagerecognition.data.CustomGroupImageRecognitionStatus
import com.privovio.publicfeature.domain.usecase.customgroup.imagerecognition.data.CustomGroupImageRecognizedStock
import com.privovio.publicfeature.domain.usecase.customgroup.imagerecognition.data.toCustomGroupImageRecognitionStatus
import com.privovio.publicfeature.domain.usecase.customgroup.imagerecognition.exception.CustomGroupImageRecognitionException
import com.privovio.publicfeature.domain.usecase.customgroup.imagerecognition.exception.CustomGroupImageRecognitionExpiredException
import com.privovio.publicfeature.domain.usecase.customgroup.imagerecognition.exception.CustomGroupImageRecognitionFailureException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.File

/**
 * 以圖辨識自選股結果
 * ```
 * 上傳圖片建立辨識工作後，重複查詢辨識結果直到成功、失敗或過期
 * 重試次數用完仍為 pending 則回傳辨識失敗
 * ```
 * @param repository API 實作
 * @param dispatcherProvider CoroutineDispatcher
 */
class GetCustomGroupImageRecognitionResultUseCase(
    private val repository: CustomGroupImageRecognitionRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * With these values, polling makes at most 10 result calls and waits 9 times between them, so
     * about 27 seconds of delay plus call time pass before giving up on a job that is still
     * pending.
     */
    companion object {
        /**
         * 每次重試前等待的時間
         */
        private const val RECOGNITION_DELAY_TIME_IN_MILLIS = 3000L

        /**
         * 重試次數
         */
        private const val RECOGNITION_RETRY_TIMES = 10
    }

    /**
     * [GetCustomGroupImageRecognitionResultUseCase] request input Data class
     * ```
     * @param imageFile 須上傳的檔案
     * ```
     */
    data class Request(
        val imageFile: File
    )

    /**
     * [GetCustomGroupImageRecognitionResultUseCase] response output Data Class
     */
    data class Response(
        val stocks: List<CustomGroupImageRecognizedStock>
    )

    /**
     * Job creation must finish before polling starts, because every poll needs its jobId.
     */
    suspend operator fun invoke(
        request: Request
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        /**
         * Status exceptions, repository errors and the final give-up exception all end up here as
         * Result.failure.
         */
        kotlin.runCatching {
            // HTTP errors from creating the job are mapped to recognition exceptions by status
            // code, and other failures are rethrown unchanged.
            val jobId = repository
                .createJobForImageRecognition(RepoUploadCustomGroupImageRequest(request.imageFile))
                .getOrThrowCreateJobForImageRecognitionException()
                .jobId
            // 會去重試辨識結果的 api
            retry(RECOGNITION_RETRY_TIMES, RECOGNITION_DELAY_TIME_IN_MILLIS) {
                // A failed poll throws here, which leaves retry at once, so a network or server
                // error is not retried.
                val response = repository
                    .getImageRecognitionResultByJobId(RepoGetCustomGroupImageRecognitionResultRequest(jobId))
                    .getOrThrow()
                // Only Pending returns null and leads to another attempt. Success returns a value
                // that stops retry. Failed and Expired throw and stop it with an error, using a
                // default message when the server sends none.
                when (val customGroupImageRecognitionStatus = response.status.toCustomGroupImageRecognitionStatus()) {
                    is CustomGroupImageRecognitionStatus.Pending -> {
                        // 繼續辨識，因此 return null
                        null
                    }
                    is CustomGroupImageRecognitionStatus.Success -> {
                        // 辨識成功
                        val stocks = response.stocks.map { stock ->
                            CustomGroupImageRecognizedStock(
                                stock.stockId,
                                stock.name
                            )
                        }
                        // An empty stocks list from the server still counts as success and yields
                        // an empty Response.
                        Response(stocks = stocks)
                    }
                    is CustomGroupImageRecognitionStatus.Failed -> {
                        // 辨識失敗
                        throw CustomGroupImageRecognitionFailureException(response.message ?: "圖片辨識失敗")
                    }
                    is CustomGroupImageRecognitionStatus.Expired -> {
                        // job 過期
                        throw CustomGroupImageRecognitionExpiredException(response.message ?: "辨識結果已過期")
                    }
                }
            } ?: throw CustomGroupImageRecognitionFailureException()
        }
    }

    /**
     * Only HttpException is intercepted; if valueOf has no exception for that code, the original
     * HttpException is rethrown.
     */
    private fun <T> Result<T>.getOrThrowCreateJobForImageRecognitionException(): T {
        return try {
            this.getOrThrow()
        } catch (httpException: HttpException) {
            // 已知的錯誤碼轉成對應的辨識例外，其餘照原樣拋出
            throw CustomGroupImageRecognitionException.valueOf(httpException.code()) ?: httpException
        }
    }

    /**
     * 依據 block 執行結果，重複呼叫 block 直到取得非 null 的結果
     * ```
     * @param retryTimes 重試次數，需大於 0，不然不會執行 block
     * @param delayTimeInMillis 單位毫秒，第一次之後每次重試前需要 delay 的時間，負數則忽略
     * @param block for retry，重試的方法內容
     * @return T: block 回傳的非 null 結果，null: 重試次數用完仍未取得結果
     * ```
     */
    private suspend fun <T> retry(retryTimes: Int, delayTimeInMillis: Long, block: suspend () -> T?): T? {
        // index starts at 0, so the first attempt runs without waiting; with retryTimes 3 the
        // sequence is call, wait, call, wait, call.
        repeat(retryTimes) { index ->
            if (index > 0) {
                delay(delayTimeInMillis)
            }

            // Exceptions from block are not caught here and end the loop immediately without
            // further attempts.
            val result = block()
            if (result != null) {
                return result
            }
        }
        // Reached only when every attempt returned null; invoke then turns this null into a
        // CustomGroupImageRecognitionFailureException.
        return null
    }
}
