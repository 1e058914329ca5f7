package com.privovio.publicfeature.datacenter.repository.breakingnews.data

/**
 * Unknown stands for a priority the response did not give.
 */
sealed class RepoBreakingNewsPriority {
    data object High : RepoBreakingNewsPriority()
    data object Normal : RepoBreakingNewsPriority()
    data object Unknown: RepoBreakingNewsPriority()
}
