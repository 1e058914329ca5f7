package com.privovio.publicfeature.datacenter.repository.breakingnews.data

import com.privovio.backend2.personalizednews.service.api.getrecommendationnews.RecommendationNewsPriority

/**
 * This when has no else branch, so a new backend priority constant stops compilation until it is
 * mapped here.
 */
fun RecommendationNewsPriority?.toRepoBreakingNewsPriority(): RepoBreakingNewsPriority {
    return when (this) {
        RecommendationNewsPriority.HIGH -> {
            RepoBreakingNewsPriority.High
        }

        RecommendationNewsPriority.NORMAL -> {
            RepoBreakingNewsPriority.Normal
        }

        null -> {
            RepoBreakingNewsPriority.Unknown
        }
    }
}
