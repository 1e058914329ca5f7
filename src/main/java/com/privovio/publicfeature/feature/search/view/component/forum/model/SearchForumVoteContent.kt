package com.privovio.publicfeature.feature.search.view.component.forum.model

import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar

data class SearchForumVoteContent(
    val title: String,
    val options: List<Option>,
    val totalVotes: Int,
    val closeTime: Calendar,
) {

    /**
     * Recomputed from taiwanTime on every access, so it goes negative after closeTime.
     */
    val remainingTimeInMillis: Long
        get() = closeTime.timeInMillis - taiwanTime.timeInMillis

    /**
     * Exactly zero remaining also counts as finished.
     */
    val isVoteFinished: Boolean
        get() = remainingTimeInMillis <= 0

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
