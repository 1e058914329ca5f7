/*
 * Implements the image-recognition repository by reading an enable flag from remote config and
 * passing upload and polling calls to the image analysis web service, then mapping its replies
 * into repository data types. Each method switches to the IO dispatcher and wraps its work in
 * runCatching, so exceptions come back to the caller as a failed Result. The jobId returned by
 * createJobForImageRecognition is the value that getImageRecognitionResultByJobId takes to fetch
 * progress and recognized stocks.
 */
package com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition

import com.privovio.backend2.imageanalysis.service.ImageAnalysisServiceWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getCustomGroupImageRecognitionSettings
import com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.data.RepoCustomGroupImageRecognitionSettings
import com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.data.RepoCustomGroupImageRecognizedStock
import com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.data.RepoGetCustomGroupImageRecognitionResultRequest
import com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.data.RepoGetCustomGroupImageRecognitionResultResponse
import com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.data.RepoUploadCustomGroupImageRequest
import com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.data.RepoUploadCustomGroupImageResponse
import com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.data.toRepoCustomGroupImageRecognitionStatus
import kotlinx.coroutines.withContext

/**
 * Passing a different DispatcherProvider changes where the work of every method runs, because each
 * method uses its io() dispatcher.
 */
class CustomGroupImageRecognitionRepositoryImpl(
    private val imageAnalysisServiceWeb: ImageAnalysisServiceWeb,
    private val remoteConfigManager: RemoteConfigManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CustomGroupImageRecognitionRepository {

    override suspend fun getSettings(): Result<RepoCustomGroupImageRecognitionSettings> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // A missing isEnabled value in the remote config counts as disabled, so the
                // feature is off unless the flag is explicitly true.
                val isEnabled: Boolean = remoteConfigManager.getCustomGroupImageRecognitionSettings().isEnabled ?: false
                RepoCustomGroupImageRecognitionSettings(
                    isEnabled = isEnabled
                )
            }
        }
    }

    override suspend fun createJobForImageRecognition(request: RepoUploadCustomGroupImageRequest): Result<RepoUploadCustomGroupImageResponse> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // getOrThrow rethrows the service's failure, and runCatching then turns it into
                // this method's failed Result.
                val result = imageAnalysisServiceWeb.createJobForImageRecognition(request.imageFile).getOrThrow()
                // A null jobId fails the Result with IllegalStateException instead of returning a
                // response that has no job to poll.
                RepoUploadCustomGroupImageResponse(
                    jobId = checkNotNull(result.jobId) { "jobId 為 null" }
                )
            }
        }
    }

    override suspend fun getImageRecognitionResultByJobId(request: RepoGetCustomGroupImageRecognitionResultRequest): Result<RepoGetCustomGroupImageRecognitionResultResponse> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // As with upload, a service failure is rethrown here and becomes this method's
                // failed Result.
                val result = imageAnalysisServiceWeb.getImageRecognitionResultByJobId(request.jobId).getOrThrow()
                RepoGetCustomGroupImageRecognitionResultResponse(
                    status = result.status.toRepoCustomGroupImageRecognitionStatus(),
                    message = result.message,
                    stocks = result.data?.stocks?.mapNotNull { imageAnalysisResponseStock ->
                        val stockId = imageAnalysisResponseStock.stockId ?: return@mapNotNull null
                        // Stocks without a stockId are dropped. For example, three returned stocks
                        // with one null stockId give two entries. When data or its stocks list is
                        // null, the result is an empty list, never null.
                        RepoCustomGroupImageRecognizedStock(
                            stockId = stockId,
                            name = imageAnalysisResponseStock.name
                        )
                    } ?: emptyList()
                )
            }
        }
    }
}
