package com.privovio.publicfeature.domain.usecase.breakingnews.data

/**
 * Sealed; each case maps one to one from the repository priority, Unknown included.
 */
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
