/*
 * Decides whether a marketing video may be shown by checking its display rule, the time it was
 * first seen and the time it was closed against the current instant. Day counts compare the
 * Taiwan-time dates of both instants through getDaysDifferent.
 */
package com.privovio.publicfeature.domain.usecase.marketingvideo.evaluator

import com.privovio.publicfeature.datacenter.repository.marketingvideo.data.RepoMarketingVideoDisplayMode
import com.privovio.publicfeature.datacenter.repository.marketingvideo.data.RepoMarketingVideoDisplayRule
import com.privovio.publicfeature.datacenter.repository.marketingvideo.data.RepoMarketingVideoPagePolicy
import com.privovio.publicfeature.utils.android.extension.getDaysDifferent
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

/** Default [MarketingVideoDisplayRuleEvaluator] backed by Taiwan-day date math. */
class MarketingVideoDisplayRuleEvaluatorImpl : MarketingVideoDisplayRuleEvaluator {

    override fun isDisplayable(
        rule: RepoMarketingVideoDisplayRule,
        firstSeenAtMs: Long?,
        nowMs: Long
    ): Boolean {
        val ruleStart = rule.startTimeMs
        // A null start time sets no lower bound; a set start hides the video until that instant.
        if (ruleStart != null && nowMs < ruleStart) return false
        return when (val mode = rule.mode) {
            RepoMarketingVideoDisplayMode.Forever -> true

            is RepoMarketingVideoDisplayMode.Days -> {
                val since = firstSeenAtMs
                    ?: return true // not seen yet
                // For example, with days = 3, a day count of 2 still shows the video and a count
                // of 3 hides it.
                getTaiwanTime(nowMs).getDaysDifferent(getTaiwanTime(since)) < mode.days
            }

            is RepoMarketingVideoDisplayMode.Until -> nowMs < mode.untilMs
        }
    }

    override fun isWatched(policy: RepoMarketingVideoPagePolicy, isVideoWatched: Boolean): Boolean =
        policy.suppressOnInteract && isVideoWatched

    override fun isClosedToday(closedAtMs: Long?, nowMs: Long): Boolean {
        // With no recorded close, the video never counts as closed today.
        closedAtMs ?: return false
        // A day count below 1 means both instants fall on the same day.
        return getTaiwanTime(nowMs).getDaysDifferent(getTaiwanTime(closedAtMs)) < 1
    }
}
