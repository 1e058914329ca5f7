/*
 * Converts a Poll into display data for search results by summing option counts into a total and
 * giving each option its selection, top-vote flag and rounded percentage. The close time becomes a
 * Calendar through getTaiwanTime. Remaining time and finished state are computed on each read
 * against taiwanTime, so they change as time passes.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.model

import com.privovio.forum.core.articles.entities.poll.Poll
import com.privovio.forum.core.articles.entities.poll.option.PollOption
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar
import kotlin.math.roundToInt

data class SearchForumVoteContent(
    val title: String,
    val options: List<Option>,
    val totalVotes: Int,
    val closeTime: Calendar,
) {

    /**
     * Recomputed on every access and negative once the close time has passed.
     */
    val remainingTimeInMillis: Long
        get() = closeTime.timeInMillis - taiwanTime.timeInMillis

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

internal fun Poll.toSearchForumVoteContent(): SearchForumVoteContent {
    val totalVotes = options().sumOf { it.count() }
    val options = options().mapToSearchForumVoteOptions(
        myOptionId = myOption()?.optionId(),
        totalVotes = totalVotes
    )
    return SearchForumVoteContent(
        title = title(),
        options = options,
        totalVotes = totalVotes,
        closeTime = getTaiwanTime(closeTime())
    )
}

internal fun List<PollOption>.mapToSearchForumVoteOptions(
    myOptionId: Int?,
    totalVotes: Int
): List<SearchForumVoteContent.Option> {
    val maxOptionCount = maxOfOrNull { it.count() }
    // When every option has the same count, none of them is marked as top
    val allCountsAreSame = all { item -> item.count() == maxOptionCount }
    return map { option ->
        val count = option.count()
        // Counts 5,5,2 have a maximum of 5 but are not all equal, so both 5s are top, while 3,3
        // marks neither; an empty list gives a null maximum.
        val isTop = if (allCountsAreSame || maxOptionCount == null) {
            false
        } else {
            count == maxOptionCount
        }
        // Three options with one vote each give 33 apiece, so the percentages can sum to less than
        // 100.
        val votePercent = if (totalVotes == 0 || count == 0) {
            0
        } else {
            ((count.toDouble() / totalVotes.toDouble()) * 100.toDouble()).roundToInt()
        }
        SearchForumVoteContent.Option(
            id = option.id(),
            text = option.text(),
            isSelected = myOptionId == option.id(),
            isHighestVotes = isTop,
            votes = count,
            votesPercentage = votePercent
        )
    }
}
