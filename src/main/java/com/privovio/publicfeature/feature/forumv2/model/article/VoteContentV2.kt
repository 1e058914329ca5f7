/*
 * Turns a core poll into the UI vote model. toUiVoteContentV2 sums the option counts, and
 * mapToUiOptionsV2 uses that total and the user's option id to set each option's percentage and
 * flags. Closing is judged by comparing closeTime with the current getTaiwanTime value.
 */
package com.privovio.publicfeature.feature.forumv2.model.article

import com.privovio.forum.core.articles.entities.poll.Poll
import com.privovio.forum.core.articles.entities.poll.option.PollOption
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlin.math.roundToInt

data class VoteContentV2(
    val title: String,
    val options: List<Option>,
    val totalVotes: Int,
    val closeTime: Calendar
) {
    /**
     * Voting counts as finished once the remaining time reaches 0, including at the exact close
     * time.
     */
    fun isVoteFinished(): Boolean = (getRemainingTimeInMillis() <= 0L)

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

fun Poll.toUiVoteContentV2(): VoteContentV2 {
    val totalVotes = options().sumOf { it.count() }

    val options = options().mapToUiOptionsV2(
        myOptionId = myOption()?.optionId(),
        totalVotes = totalVotes
    )

    val closeCalendar = getTaiwanTime(closeTime())
    return VoteContentV2(
        title = title(),
        options = options,
        totalVotes = totalVotes,
        closeTime = closeCalendar
    )
}

fun List<PollOption>.mapToUiOptionsV2(
    myOptionId: Int?,
    totalVotes: Int
): List<VoteContentV2.Option> {
    val optionsVotes = this.map {
        it.count()
    }
    val highestVotes = optionsVotes.maxOrNull()
    // When all counts are equal, even all zero or a single option, no option is marked highest.
    // Otherwise every option tied at the maximum is marked.
    val isAllSame = optionsVotes.all { it == highestVotes }
    return this.map {
        val isHighestVotes = !isAllSame && it.count() == highestVotes

        // Each percentage is rounded on its own, so the total can differ from 100. For example,
        // three options with 1 vote each out of 3 give 33 apiece, 99 in all. A zero total yields 0
        // instead of dividing by zero.
        val votesPercentage: Int = when (val votes = it.count()) {
            0 -> 0
            else -> if (totalVotes == 0) 0 else ((votes.toDouble() / totalVotes) * 100).roundToInt()
        }

        VoteContentV2.Option(
            id = it.id(),
            text = it.text(),
            isSelected = myOptionId == it.id(),
            isHighestVotes = isHighestVotes,
            votes = it.count(),
            votesPercentage = votesPercentage
        )
    }
}
