/*
 * Carries the resolved recommendations algorithm type string from the repository to its callers.
 */
package com.privovio.publicfeature.datacenter.repository.forum.recommendation.data

data class RepoRecommendationsAlgorithmRes(
    val recommendationsAlgorithmType: String
)
