package com.privovio.publicfeature.feature.forumv2.model.article

import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

import java.util.Calendar

data class VoteContentV2(
    val title: String,
    val options: List<Option>,
    val totalVotes: Int,
    val closeTime: Calendar
) {
    /**
     * The vote counts as finished at the close instant itself.
     */
    fun isVoteFinished(): Boolean = (getRemainingTimeInMillis() <= 0L)

    /**
     * Measured against the current Taiwan time on each call, so it shrinks over time and goes
     * negative after closing.
     */
    fun getRemainingTimeInMillis(): Long = (closeTime.timeInMillis - getTaiwanTime().timeInMillis)

    val hasUserVoted: Boolean
        get() = options.any { it.isSelected }

    data class Option(
        val id: Int,
        val text: String,
        val isSelected: Boolean,
        val isHighestVotes: Boolean,
        val votes: Int,
        val votesPercentage: Int
    )
}
