/*
 * Suspending contract that yields the recommendations algorithm type, reporting failure as a
 * Result value instead of throwing.
 */
package com.privovio.publicfeature.datacenter.repository.forum.recommendation

import com.privovio.publicfeature.datacenter.repository.forum.recommendation.data.RepoRecommendationsAlgorithmRes

interface RecommendationsAlgorithmRepository {

    suspend fun getRecommendationsAlgorithm(): Result<RepoRecommendationsAlgorithmRes>
}
