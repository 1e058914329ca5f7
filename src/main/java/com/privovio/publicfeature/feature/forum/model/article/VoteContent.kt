/*
 * Turns a Poll into vote data the UI can show. toUiVoteContent adds up the option counts into a
 * total and passes that total, with the user's chosen option id, to mapToUiOptions. It also
 * converts the close time with getTaiwanTime. VoteContent then measures the remaining time against
 * the current Taiwan time on every read, so isVoteFinished changes as time passes, and
 * hasUserVoted reflects whether any option is selected.
 */
package com.privovio.publicfeature.feature.forum.model.article

import com.privovio.forum.core.articles.entities.poll.Poll
import com.privovio.forum.core.articles.entities.poll.option.PollOption
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlin.math.roundToInt

data class VoteContent(
    val title: String,
    val options: List<Option>,
    val totalVotes: Int,
    val closeTime: Calendar
) {
    /**
     * 投票剩餘時間
     */
    val remainingTimeInMillis: Long
        get() {
            // This is recalculated on each access and becomes negative once the close time has
            // passed.
            val diffTimeMillis = closeTime.timeInMillis - getTaiwanTime().timeInMillis
            return diffTimeMillis
        }

    data class Option(
        val id: Int,
        val text: String,
        /**
         * 是否選擇
         */
        val isSelected: Boolean,
        val isHighestVotes: Boolean,
        val votes: Int,
        val votesPercentage: Int,
    )

    fun isVoteFinished(): Boolean {
        return remainingTimeInMillis <= 0
    }

    /**
     * 使用者是否有投票
     */
    val hasUserVoted: Boolean
        get() {
            if (options.isEmpty()) return false

            return options.any { it.isSelected }
        }
}

fun Poll.toUiVoteContent(): VoteContent {
    val totalVotes = this.options().sumOf {
        it.count()
    }
    val options = this.options().mapToUiOptions(
        myOptionId = this.myOption()?.optionId(),
        totalVotes = totalVotes
    )
    val closeTime = getTaiwanTime(this.closeTime())
    return VoteContent(
        title = this.title(),
        options = options,
        totalVotes = totalVotes,
        closeTime = closeTime
    )
}

/**
 * 轉換成 [VoteContent.Option]
 * @param myOptionId 代表使用者所選擇的 option id
 */
fun List<PollOption>.mapToUiOptions(myOptionId: Int?, totalVotes: Int): List<VoteContent.Option> {
    // 找出最高票數
    val highestVotes = this.maxByOrNull {
        it.count()
    }?.count()
    // 確認票數都一樣的情況
    val isAllTheSame = this.all { it.count() == highestVotes }

    // When every option has the same count, for example 3 and 3, no option is marked highest; with
    // counts 5, 3 and 5 both 5s are marked. An empty list makes all() true and highestVotes null,
    // so nothing is marked.
    return this.map {
        val votes = it.count()

        // 若為全部票數相同，就都不算最高票
        val isHighestVotes = isAllTheSame.not() && highestVotes != null && votes == highestVotes

        // The guard avoids dividing by zero when there are no votes. For example, 1 of 3 votes
        // gives 33.33, which rounds to 33, so three such options show 99 in total.
        val votesPercentage = if (totalVotes == 0 || votes == 0) {
            0
        } else {
            // 換算得到的百分比
            val percentage: Double = votes.toDouble() / totalVotes.toDouble() * 100f
            // 四捨五入
            percentage.roundToInt()
        }

        // isSelected requires a non-null myOptionId, so if the user has not voted, every option is
        // unselected.
        VoteContent.Option(
            id = it.id(),
            text = it.text(),
            isSelected = myOptionId != null && it.id() == myOptionId,
            isHighestVotes = isHighestVotes,
            votes = votes,
            votesPercentage = votesPercentage
        )
    }
}
