/*
 * Renders a forum poll card in Compose: a title, one row per option, and a footer with the time
 * left and the vote count. ForumVoteContent reads a VoteContent and passes two flags down to every
 * option row: whether the vote has finished and whether the user has voted. Together these flags
 * decide whether results appear (an animated percentage bar, the percentage and a winner's medal)
 * and whether rows accept taps. A tap is not handled here; it is wrapped as
 * ForumVoteUiAction.ClickOption and given to the caller's onAction. Small pure helpers pick icons,
 * colors and font weights, and getRemainingTime turns the remaining milliseconds into a countdown
 * label, while the previews at the end build sample polls for each state.
 */
package com.privovio.publicfeature.feature.forum.view.vote

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.feature.forum.model.article.VoteContent
import com.privovio.publicfeature.feature.forum.model.article.VoteContent.Option
import com.privovio.publicfeature.feature.forum.view.vote.data.ForumVoteUiAction
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF9A516
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.publicfeature.utils.android.model.time.CountDownTimeType
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Entry point for the card. content.isVoteFinished() is evaluated once per composition and the
 * same value goes to every option row. The footer gets the raw remaining time and close time and
 * formats them itself.
 */
@Composable
fun ForumVoteContent(
    content: VoteContent,
    onAction: (ForumVoteUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Clip comes before background, so the dark fill takes the 12 dp rounded corners. Padding
    // comes last, so it insets the children rather than shrinking the fill.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(ColorFF333333)
            .padding(16.dp),
        content = {
            VoteTitle(content.title)
            Spacer(Modifier.height(24.dp))
            VoteOptions(content.options, content.isVoteFinished(), content.hasUserVoted, onAction)
            Spacer(Modifier.height(12.dp))
            VoteInformation(
                content.remainingTimeInMillis,
                content.closeTime,
                content.totalVotes,
                Modifier.padding(horizontal = 4.dp)
            )
        }
    )
}

@Composable
private fun VoteTitle(title: String, modifier: Modifier = Modifier) {
    Text(
        text = title,
        modifier = modifier,
        color = Color.White,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * Lays out the options in list order with 12 dp gaps. Each row's click lambda captures its own
 * option, so the action always reports the row that was tapped. An empty list renders an empty
 * column.
 */
@Composable
private fun VoteOptions(
    options: List<Option>,
    isVoteFinished: Boolean,
    hasUserVoted: Boolean,
    onAction: (ForumVoteUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    return Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        content = {
            options.forEach { option ->
                VoteOption(option, isVoteFinished, hasUserVoted, onClick = {
                    onAction.invoke(ForumVoteUiAction.ClickOption(option))
                })
            }
        }
    )
}

/**
 * One option row with a fixed 58 dp height. Results appear once the user has voted or the vote is
 * finished; before that, only the icon and text show. Rows stop responding to taps once the vote
 * is finished, but they stay clickable after the user has voted while the vote is still open.
 */
@Composable
private fun VoteOption(
    option: Option,
    isVoteFinished: Boolean,
    hasUserVoted: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The white border marks the user's pick only while voting is open. Clip is applied first, so
    // the fill and the percentage bar stay inside the rounded corners. The border sits before
    // background in the chain, so it is drawn over the fill.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(58.dp)
            .clip(RoundedCornerShape(12.dp))
            .then(
                if (option.isSelected && !isVoteFinished)
                    Modifier.border(1.dp, Color.White, RoundedCornerShape(12.dp))
                else
                    Modifier
            )
            .background(ColorFF414141)
            .clickable(!isVoteFinished) { onClick.invoke() },
        contentAlignment = Alignment.CenterStart,
        content = {
            if (hasUserVoted || isVoteFinished) {
                // The bar is the Box's first child, so it is drawn underneath the text row that
                // follows.
                VotesPercentage(option, isVoteFinished)
            }
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    VoteOptionMainInfo(option, isVoteFinished, Modifier.weight(1f))
                    if (hasUserVoted || isVoteFinished) {
                        // The gap and the percentage exist only in the results state. The main
                        // info takes weight 1f, so long option text gives up space instead of
                        // pushing the percentage out of the row.
                        Spacer(Modifier.width(8.dp))
                        VoteOptionDetailInfo(option, isVoteFinished)
                    }
                }
            )
        }
    )
}

/**
 * Draws the result bar, whose width follows the option's share of the votes.
 */
@Composable
private fun VotesPercentage(
    option: Option,
    isVoteFinished: Boolean,
    modifier: Modifier = Modifier
) {
    // Branches are checked in order. The user's pick during voting gets white, and the winner
    // after closing gets orange. Everything else falls back to grey, including a pick that did not
    // win once the vote has closed.
    val color = when {
        !isVoteFinished && option.isSelected -> Color.White.copy(alpha = 0.15f)
        isVoteFinished && option.isHighestVotes -> ColorFFF9A516.copy(alpha = 0.15f)
        else -> ColorFF808080.copy(alpha = 0.2f)
    }
    // Remembered without a key, so the value survives recomposition. On first display it starts at
    // 0 and grows; on later percentage changes it animates from the current width, not from zero.
    val widthFraction = remember { Animatable(0f) }
    // Keyed on the percentage, so the animation restarts only when that number changes. For 25 the
    // target is 0.25, and the bar reaches a quarter of the row width over 600 ms at constant
    // speed.
    LaunchedEffect(option.votesPercentage) {
        widthFraction.animateTo(
            targetValue = option.votesPercentage / 100f, // percentage
            animationSpec = tween(600, easing = LinearEasing)
        )
    }

    // fillMaxHeight fills the row's 58 dp height. Reading widthFraction.value during composition
    // makes the bar update on every animation frame.
    return Box(
        modifier = modifier
            .fillMaxWidth(widthFraction.value)
            .fillMaxHeight()
            .background(color)
    )
}

/**
 * Icon plus option text. The text auto-sizes in steps between 6 and 16 textDp before an ellipsis
 * is used. Its color is supplied as a lambda rather than a fixed value.
 */
@Composable
private fun VoteOptionMainInfo(
    option: Option,
    isVoteFinished: Boolean,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            Image(
                modifier = Modifier.size(24.dp),
                imageVector = getOptionImage(option),
                colorFilter = getOptionImageColorFilter(option, isVoteFinished),
                contentDescription = null
            )
            Spacer(Modifier.width(8.dp))
            BasicText(
                text = option.text,
                style = TextStyle(fontWeight = getOptionFontWeight(option, isVoteFinished)),
                color = { getOptionTextColor(option, isVoteFinished) },
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 2,
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 16.textDp
                )
            )
        }
    )
}

/**
 * Right side of a row in the results state: an optional medal and the integer percentage, so 25
 * renders as "25%". Every option flagged as highest in a finished vote gets a medal, so a tie
 * shows more than one.
 */
@Composable
private fun VoteOptionDetailInfo(
    option: Option,
    isVoteFinished: Boolean,
    modifier: Modifier = Modifier
) {
    return Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            if (isVoteFinished && option.isHighestVotes) {
                Image(
                    painter = painterResource(id = R.drawable.public_feature_feature_forum_vote_medal),
                    contentDescription = null
                )
                Spacer(Modifier.width(8.dp))
            }
            Text(
                text = "${option.votesPercentage}%",
                color = getOptionTextColor(option, isVoteFinished),
                fontSize = 20.textDp,
                fontWeight = getOptionFontWeight(option, isVoteFinished)
            )
        }
    )
}

/**
 * Composable only because vectorResource has to be called during composition. The checked icon
 * reflects the user's own pick, whatever the vote's state.
 */
@Composable
private fun getOptionImage(option: Option): ImageVector {
    val imageRes = when {
        option.isSelected -> R.drawable.public_feature_feature_forum_vote_checked_normal
        else -> R.drawable.public_feature_feature_forum_vote_unchecked_nomal
    }
    return ImageVector.vectorResource(imageRes)
}

/**
 * Only the highest option of a finished vote is tinted orange. Returning null keeps the vector's
 * own colors.
 */
private fun getOptionImageColorFilter(option: Option, isVoteFinished: Boolean): ColorFilter? {
    return when {
        isVoteFinished && option.isHighestVotes -> ColorFilter.tint(ColorFFF9A516)
        else -> null
    }
}

/**
 * Shared by the option text and the percentage, so the winner's label and number use the same
 * orange.
 */
private fun getOptionTextColor(option: Option, isVoteFinished: Boolean): Color {
    return when {
        isVoteFinished && option.isHighestVotes -> ColorFFF9A516
        else -> Color.White
    }
}

/**
 * Medium weight follows the same emphasis rule as the bar color: the user's pick while voting, and
 * the winner after closing. After closing, a selected option that did not win drops back to
 * Normal.
 */
private fun getOptionFontWeight(option: Option, isVoteFinished: Boolean): FontWeight {
    return when {
        (!isVoteFinished && option.isSelected) || (isVoteFinished && option.isHighestVotes) -> FontWeight.Medium
        else -> FontWeight.Normal
    }
}

/**
 * Footer row with the countdown text on the left and the vote count on the right. The count is
 * shown as passed in, with no number formatting.
 */
@Composable
private fun VoteInformation(
    remainingTimeInMillis: Long,
    closeTime: Calendar,
    totalVotes: Int,
    modifier: Modifier = Modifier
) {
    return Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            Text(
                text = getRemainingTime(remainingTimeInMillis, closeTime),
                color = ColorFF999999,
                fontSize = 14.sp
            )
            Text(
                text = "${totalVotes} 人已投票",
                color = ColorFF999999,
                fontSize = 14.sp
            )
        }
    )
}

/**
 * Picks one of five labels from the remaining time. Zero or a negative value means the vote has
 * ended, and that check runs before any unit conversion. closeTime is read only in the branch for
 * more than 7 days.
 */
private fun getRemainingTime(remainingTimeInMillis: Long, closeTime: Calendar): String {
    // 如果投票已結束
    if (remainingTimeInMillis <= 0) return "投票已結束"

    // 轉換為秒做後續處理
    val secondsUntilFinished = TimeUnit.MILLISECONDS.toSeconds(remainingTimeInMillis)
    // A value of exactly 7 is not greater than 7, so it takes the day-and-hour label. The close
    // date appears only from 8 days on.
    val daysUntilFinished = CountDownTimeType.Day.getRemainingTime(secondsUntilFinished)
    return when {
        // 剩餘超過7天，顯示截止投票日期
        (daysUntilFinished > 7) -> "${closeTime.time.formatToString("M/d")}截止投票"
        // 剩餘1-7天，顯示剩餘日期和小時
        (daysUntilFinished >= 1) -> {
            // The preview pairs 331,200,000 ms (331,200 s, or 3 days and 20 hours) with 剩餘 3 天 20
            // 小時. The hour figure shown beside the days is therefore the part left over after the
            // whole days.
            val hoursUntilFinished = CountDownTimeType.Hour.getRemainingTime(secondsUntilFinished)
            "剩餘${daysUntilFinished}天${hoursUntilFinished}小時"
        }
        // 剩餘1小時-1天，顯示剩餘小時
        (CountDownTimeType.Hour.getRemainingTime(secondsUntilFinished) >= 1) -> {
            // Reached with less than one day left. For example, 82,800,000 ms is 82,800 s, which
            // is 23 hours and gives 剩餘23小時.
            val hoursUntilFinished = CountDownTimeType.Hour.getRemainingTime(secondsUntilFinished)
            "剩餘${hoursUntilFinished}小時"
        }
        // 小於1小時，顯示剩餘分鐘
        else -> {
            // Under one hour, the label counts minutes. For example, 3,000,000 ms is 3,000 s,
            // which is 50 minutes.
            val minutesUntilFinished = CountDownTimeType.Minute.getRemainingTime(secondsUntilFinished)
            "剩餘${minutesUntilFinished}分鐘"
        }
    }
}

/**
 * Baseline preview: the sample poll with no changes.
 */
@Preview(widthDp = 393, showBackground = true)
@Composable
private fun ForumVoteContentDefaultPreview() {
    PublicFeatureTheme {
        ForumVoteContent(
            content = getPreviewContent(),
            onAction = {}
        )
    }
}

/**
 * Marks only the first option as selected while the poll is still open.
 */
@Preview(widthDp = 393, showBackground = true)
@Composable
private fun ForumVoteContentHasVotedInDurationPreview() {
    PublicFeatureTheme {
        ForumVoteContent(
            content = getPreviewContent().let { content ->
                val newOptions = content.options.map {
                    it.copy(isSelected = (it.id == content.options.first().id))
                }
                // Adds the sample options' votes on top of the stored total of 120.
                val totalVotes = newOptions.sumOf { it.votes }
                val newTotalVotes = content.totalVotes + totalVotes
                // Each option's share is recomputed as its votes over the new total, then
                // truncated by toInt. coerceAtLeast keeps the larger of the stored and recomputed
                // values. For example, 4 votes out of 130 gives 3.07, truncated to 3, so a stored
                // 25 is kept.
                val newOptions2 = newOptions.map {
                    val newVotesPercentage = it.votes / newTotalVotes.toFloat() * 100
                    it.copy(
                        votes = it.votes,
                        votesPercentage = it.votesPercentage.toInt().coerceAtLeast(newVotesPercentage.toInt())
                    )
                }
                content.copy(
                    options = newOptions2,
                    totalVotes = newTotalVotes
                )
            },
            onAction = {}
        )
    }
}

/**
 * Finished poll where the first option wins but the user picked the second. The user's row gets a
 * grey bar and normal weight, and only the first row shows orange and a medal.
 */
@Preview(widthDp = 393, showBackground = true)
@Composable
private fun ForumVoteContentVoteFinishedUserLosePreview() {
    PublicFeatureTheme {
        ForumVoteContent(
            content = getPreviewContent().let { content ->
                val newOptions = content.options.map {
                    // The first option is the winner, while the user's pick is the second option.
                    it.copy(isHighestVotes = (it.id == content.options.first().id), isSelected = (it.id == content.options[1].id))
                }
                val totalVotes = newOptions.sumOf { it.votes }
                val newTotalVotes = content.totalVotes + totalVotes
                val newOptions2 = newOptions.map {
                    val newVotesPercentage = it.votes / newTotalVotes.toFloat() * 100
                    it.copy(
                        votes = it.votes,
                        votesPercentage = it.votesPercentage.toInt().coerceAtLeast(newVotesPercentage.toInt())
                    )
                }
                // Moves the close time an hour into the past for this finished-state sample.
                content.copy(
                    options = newOptions2,
                    closeTime = taiwanTime.apply { add(Calendar.HOUR_OF_DAY, -1) },
                    totalVotes = newTotalVotes
                )
            },
            onAction = {}
        )
    }
}

/**
 * Finished poll where the user's pick is also the winner. Here the recomputed shares replace the
 * stored percentages without coerceAtLeast, so they come out much smaller.
 */
@Preview(widthDp = 393, showBackground = true)
@Composable
private fun ForumVoteContentVoteFinishedUserWinPreview() {
    PublicFeatureTheme {
        ForumVoteContent(
            content = getPreviewContent().let { content ->
                val newOptions = content.options.map {
                    it.copy(isHighestVotes = (it.id == content.options.first().id), isSelected = (it.id == content.options.first().id))
                }
                val totalVotes = newOptions.sumOf { it.votes }
                val newTotalVotes = content.totalVotes + totalVotes
                val newOptions2 = newOptions.map {
                    val newVotesPercentage = it.votes / newTotalVotes.toFloat() * 100
                    it.copy(
                        votes = it.votes,
                        votesPercentage = newVotesPercentage.toInt()
                    )
                }
                content.copy(
                    options = newOptions2,
                    closeTime = taiwanTime.apply { add(Calendar.HOUR_OF_DAY, -1) },
                    totalVotes = newTotalVotes
                )
            },
            onAction = {}
        )
    }
}

/**
 * Finished poll with a winner and no option selected.
 */
@Preview(widthDp = 393, showBackground = true)
@Composable
private fun ForumVoteContentVoteFinishedUserNotVotePreview() {
    PublicFeatureTheme {
        ForumVoteContent(
            content = getPreviewContent().let { content ->
                val newOptions = content.options.map {
                    it.copy(isHighestVotes = (it.id == content.options.first().id))
                }
                val totalVotes = newOptions.sumOf { it.votes }
                val newTotalVotes = content.totalVotes + totalVotes
                val newOptions2 = newOptions.map {
                    val newVotesPercentage = it.votes / newTotalVotes.toFloat() * 100
                    it.copy(
                        votes = it.votes,
                        votesPercentage = newVotesPercentage.toInt()
                    )
                }
                content.copy(
                    options = newOptions2,
                    closeTime = taiwanTime.apply { add(Calendar.HOUR_OF_DAY, -1) },
                    totalVotes = newTotalVotes,
                )
            },
            onAction = {}
        )
    }
}

/**
 * A tie: the first and last options are both flagged as highest, so two rows get orange styling
 * and a medal.
 */
@Preview(widthDp = 393, showBackground = true)
@Composable
private fun ForumVoteContentVoteFinishedMultiHighestVotesPreview() {
    PublicFeatureTheme {
        ForumVoteContent(
            content = getPreviewContent().let { content ->
                val newOptions = content.options.mapIndexed { index, option ->
                    option.copy(isHighestVotes = (index == 0 || index == content.options.size - 1))
                }
                val totalVotes = newOptions.sumOf { it.votes }
                val newTotalVotes = content.totalVotes + totalVotes
                val newOptions2 = newOptions.map {
                    val newVotesPercentage = it.votes / newTotalVotes.toFloat() * 100
                    it.copy(
                        votes = it.votes,
                        votesPercentage = it.votesPercentage.toInt().coerceAtLeast(newVotesPercentage.toInt())
                    )
                }
                content.copy(
                    options = newOptions2,
                    closeTime = taiwanTime.apply { add(Calendar.HOUR_OF_DAY, -1) },
                    totalVotes = newTotalVotes,
                )
            },
            onAction = {}
        )
    }
}

/**
 * Every option gets 10 votes and the highest flag, so all rows show the winner's styling.
 */
@Preview(widthDp = 393, showBackground = true)
@Composable
private fun ForumVoteContentVoteFinishedAllSameVotesPreview() {
    PublicFeatureTheme {
        ForumVoteContent(
            content = getPreviewContent().let { content ->
                val newOptions = content.options.map { option ->
                    option.copy(votes = 10, isHighestVotes = true)
                }
                val totalVotes = newOptions.sumOf { it.votes }
                val newTotalVotes = content.totalVotes + totalVotes
                // The four sample options add 40 votes to the stored 120, so each share is 10 /
                // 160 × 100 = 6.25, which shows as 6%.
                val newOptions2 = newOptions.map {
                    val newVotesPercentage = it.votes / newTotalVotes.toFloat() * 100
                    it.copy(
                        votes = it.votes,
                        votesPercentage = newVotesPercentage.toInt()
                    )
                }
                content.copy(
                    options = newOptions2,
                    closeTime = taiwanTime.apply { add(Calendar.HOUR_OF_DAY, -1) },
                    totalVotes = newTotalVotes,
                )
            },
            onAction = {}
        )
    }
}

/**
 * Base sample poll: it closes 23 hours after taiwanTime and has the fixed title, the four options
 * and a total of 120. Fields not passed here are left to VoteContent.
 */
private fun getPreviewContent(): VoteContent {
    val closeTime = taiwanTime.apply { add(Calendar.HOUR_OF_DAY, 23) }
    return VoteContent(
        title = "想看我分析哪檔股票呢？",
        options = getPreviewOptions(),
        totalVotes = 120,
        closeTime = closeTime
    )
}

private fun getPreviewOptions(): List<Option> {
    // The first option's long text exercises the auto-size and ellipsis path in
    // VoteOptionMainInfo.
    return listOf(
        Option(1, "台積電電電電電電電電電電電電電電電電電電電 2330", false, false, 4, 25),
        Option(2, "鴻海 2317", false, false, 3, 17),
        Option(3, "緯創 3231", false, false, 2, 12),
        Option(4, "康舒 6282", false, false, 1, 3)
    )
}

/**
 * One footer per countdown branch, all sharing a close time 8 days ahead.
 */
@Preview(widthDp = 393)
@Composable
private fun VoteContentRemainingTimePreview() {
    val closeTime = taiwanTime.apply { add(Calendar.DAY_OF_YEAR, 8) }
    PublicFeatureTheme {
        Column {
            VoteInformation(0L, closeTime, 120) // 投票已結束
            VoteInformation(3000000L, closeTime, 120) // 剩餘 50 分鐘
            VoteInformation(82800000L, closeTime, 120) // 剩餘 23 小時
            VoteInformation(331200000L, closeTime, 120) // 剩餘 3 天 20 小時
            // Passes the close time's epoch milliseconds as the remaining time. That value is far
            // above 7 days, so this row reaches the date branch and shows the date 8 days ahead.
            VoteInformation(closeTime.timeInMillis, closeTime, 120) // 顯示截止投票日期
        }
    }
}
