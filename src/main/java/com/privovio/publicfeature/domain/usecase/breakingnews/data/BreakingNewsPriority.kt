/*
 * Defines the three domain priority levels and maps each repository priority one-to-one onto the
 * same-named level.
 */
package com.privovio.publicfeature.domain.usecase.breakingnews.data

import com.privovio.publicfeature.datacenter.repository.breakingnews.data.RepoBreakingNewsPriority

sealed class BreakingNewsPriority {
    /**
     * 未知
     */
    data object Unknown : BreakingNewsPriority()

    /**
     * 高
     */
    data object High : BreakingNewsPriority()

    /**
     * 普通
     */
    data object Normal : BreakingNewsPriority()
}

/**
 * Internal to this module; with no else branch, a new repository priority breaks compilation until
 * mapped here.
 */
internal fun RepoBreakingNewsPriority.toDomainNewsPriority(): BreakingNewsPriority {
    return when (this) {
        is RepoBreakingNewsPriority.Unknown -> BreakingNewsPriority.Unknown
        is RepoBreakingNewsPriority.High -> BreakingNewsPriority.High
        is RepoBreakingNewsPriority.Normal -> BreakingNewsPriority.Normal
    }
}
