package com.privovio.publicfeature.domain.usecase.marketingvideo.evaluator

import com.privovio.publicfeature.datacenter.repository.marketingvideo.data.RepoMarketingVideoDisplayRule
import com.privovio.publicfeature.datacenter.repository.marketingvideo.data.RepoMarketingVideoPagePolicy

/** Evaluates the per-video [rule][RepoMarketingVideoDisplayRule] against the current time. */
interface MarketingVideoDisplayRuleEvaluator {
    /**
     * True when [rule] allows the video to be shown at [nowMs]. For a days-based rule the
     * count starts at [firstSeenAtMs]; a video not seen yet is displayable.
     */
    fun isDisplayable(rule: RepoMarketingVideoDisplayRule, firstSeenAtMs: Long?, nowMs: Long): Boolean

    /**
     * True when the user has already interacted with this video and its policy says to
     * suppress it.
     */
    fun isWatched(policy: RepoMarketingVideoPagePolicy, isVideoWatched: Boolean): Boolean

    /** True when [closedAtMs] falls on the same day as [nowMs] (Taiwan timezone). */
    fun isClosedToday(closedAtMs: Long?, nowMs: Long): Boolean
}
