/*
 * Reads the recommendations algorithm type from remote config on the IO dispatcher and wraps it in
 * a result object, substituting a fixed default when the configured value is empty.
 */
package com.privovio.publicfeature.datacenter.repository.forum.recommendation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getRecommendationsArticleAlgorithm
import com.privovio.publicfeature.datacenter.repository.forum.recommendation.data.RepoRecommendationsAlgorithmRes
import kotlinx.coroutines.withContext

class RecommendationsAlgorithmRepositoryImpl(
    private val remoteConfigManager: RemoteConfigManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : RecommendationsAlgorithmRepository {

    companion object {
        /**
         * Fallback for the ifEmpty below: it applies only to a zero-length config value, so
         * whitespace-only strings pass through unchanged.
         */
        private const val DEFAULT_RECOMMENDATIONS_ALGORITHM = "E"
    }

    override suspend fun getRecommendationsAlgorithm(): Result<RepoRecommendationsAlgorithmRes> = withContext(dispatcherProvider.io()) {
        // Any exception thrown while reading remote config becomes a Result failure instead of
        // propagating to the caller.
        runCatching {
            RepoRecommendationsAlgorithmRes(
                recommendationsAlgorithmType = remoteConfigManager.getRecommendationsArticleAlgorithm().ifEmpty { DEFAULT_RECOMMENDATIONS_ALGORITHM }
            )
        }
    }
}
