/*
 * Converts the backend's nullable news priority into the repository's own sealed priority type.
 */
package com.privovio.publicfeature.datacenter.repository.breakingnews.data

import com.privovio.backend2.personalizednews.service.api.getrecommendationnews.RecommendationNewsPriority

sealed class RepoBreakingNewsPriority {
    data object High : RepoBreakingNewsPriority()
    data object Normal : RepoBreakingNewsPriority()
    data object Unknown: RepoBreakingNewsPriority()
}

/**
 * With no else branch, this when must cover every RecommendationNewsPriority value, so a new
 * backend value fails compilation until mapped; only null yields Unknown.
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
