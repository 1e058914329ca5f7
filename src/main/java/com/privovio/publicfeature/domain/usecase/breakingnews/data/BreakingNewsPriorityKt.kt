package com.privovio.publicfeature.domain.usecase.breakingnews.data

import com.privovio.publicfeature.datacenter.repository.breakingnews.data.RepoBreakingNewsPriority

internal fun RepoBreakingNewsPriority.toDomainNewsPriority(): BreakingNewsPriority {
    // Internal to this module; with no else branch, every repository priority must be listed here.
    return when (this) {
        is RepoBreakingNewsPriority.Unknown -> BreakingNewsPriority.Unknown
        is RepoBreakingNewsPriority.High -> BreakingNewsPriority.High
        is RepoBreakingNewsPriority.Normal -> BreakingNewsPriority.Normal
    }
}
