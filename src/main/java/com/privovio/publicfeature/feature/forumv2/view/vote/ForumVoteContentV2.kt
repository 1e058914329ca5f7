/*
 * Renders a forum poll card with a title, one row per option, and a footer showing remaining time
 * and voter count. Data flows one way: VoteContentV2 is read from the top down, and a tapped
 * option goes back out as ForumVoteUiActionV2.ClickOption through onAction. The card keeps no vote
 * state of its own, only the width animation of each result bar. Each row's look depends on two
 * flags. Results appear once the user has voted or the vote is finished; after that, highest-vote
 * options get the theme colour, icon tint and a medal. The helper functions test the same
 * conditions, so colour, weight and icon stay in step.
 */
package com.privovio.publicfeature.feature.forumv2.view.vote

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
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.model.article.VoteContentV2
import com.privovio.publicfeature.feature.forumv2.view.vote.data.ForumVoteUiActionV2
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.model.time.CountDownTimeType
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes

/**
 * 投票卡，使用 ExtensionColorScheme.
 */
@Composable
internal fun ForumVoteContentV2(
    content: VoteContentV2,
    onAction: (ForumVoteUiActionV2) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The extension scheme comes from a composition local, so the card must sit under
    // PublicFeatureTheme or another provider of LocalExtensionColorScheme.
    val scheme = LocalExtensionColorScheme.current
    // The clip comes before the background, so the surface colour fills only the 12dp rounded
    // shape; the padding then insets every child by 16dp.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(scheme.surfaceSecondary)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VoteTitleV2(title = content.title)
        Spacer(modifier = Modifier.height(24.dp))
        // isVoteFinished() and hasUserVoted are evaluated once here and passed to every row, so
        // all options always show the same result or voting state.
        VoteOptionsV2(
            options = content.options,
            isVoteFinished = content.isVoteFinished(),
            hasUserVoted = content.hasUserVoted,
            onAction = onAction
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The remaining time is computed when this composable runs. Nothing in this file schedules
        // a recomposition, so the countdown text changes only when the caller recomposes the card.
        VoteInformationV2(
            remainingTimeInMillis = content.getRemainingTimeInMillis(),
            closeTime = content.closeTime,
            totalVotes = content.totalVotes,
            modifier = Modifier.padding(horizontal = 4.dp)
        )
    }
}

@Composable
private fun VoteTitleV2(
    title: String,
    modifier: Modifier = Modifier,
) {
    Text(
        modifier = modifier,
        text = title,
        color = LocalExtensionColorScheme.current.textAndIconPrimary,
        fontSize = 18.textDp
    )
}

@Composable
private fun VoteOptionsV2(
    options: List<VoteContentV2.Option>,
    isVoteFinished: Boolean,
    hasUserVoted: Boolean,
    onAction: (ForumVoteUiActionV2) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Each option gets its own click lambda that wraps that option in a ClickOption action.
        // The row never changes isSelected itself; a new selection shows only when new content
        // arrives.
        options.forEach { option ->
            VoteOptionV2(
                option = option,
                isVoteFinished = isVoteFinished,
                hasUserVoted = hasUserVoted,
                onClick = { onAction.invoke(ForumVoteUiActionV2.ClickOption(option)) }
            )
        }
    }
}

@Composable
private fun VoteOptionV2(
    option: VoteContentV2.Option,
    isVoteFinished: Boolean,
    hasUserVoted: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val scheme = LocalExtensionColorScheme.current
    // The outline marks the user's pick only while voting is open. Once the vote is finished,
    // emphasis moves to the highest-vote options instead.
    val selectedModifier = if (option.isSelected && !isVoteFinished) {
        Modifier.border(
            width = 1.dp,
            color = scheme.textAndIconPrimary,
            shape = RoundedCornerShape(12.dp)
        )
    } else {
        Modifier
    }
    // The clip precedes the border, background and clickable, so all of them, including the
    // ripple, follow the 12dp corners. Clicks are disabled once the vote is finished.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(58.dp)
            .clip(RoundedCornerShape(12.dp))
            .then(selectedModifier)
            .background(scheme.surfaceTertiary)
            .clickable(
                enabled = isVoteFinished.not(),
                onClick = onClick
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        // 百分比進度條 — 僅在已投票 / 已結束時顯示
        if (hasUserVoted || isVoteFinished) {
            // Box draws its children in order, so this bar is drawn first and sits behind the
            // option text. It fills a fraction of the 58dp row from the left edge.
            VotesPercentageV2(
                option = option,
                isVoteFinished = isVoteFinished
            )
        }
        // 選項與百分比文字
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight lets the label take all leftover width and pushes the percentage to the
            // right edge. A long option text therefore shrinks or wraps instead of crowding out
            // the number.
            VoteOptionMainInfoV2(
                option = option,
                isVoteFinished = isVoteFinished,
                modifier = Modifier.weight(1f)
            )
            // 百分比數字與徽章
            if (hasUserVoted || isVoteFinished) {
                Spacer(modifier = Modifier.width(8.dp))
                // The percentage shows under the same condition as the bar, so results appear
                // together: after the user votes, or for everyone once the vote is finished.
                VoteOptionDetailInfoV2(
                    option = option,
                    isVoteFinished = isVoteFinished,
                )
            }
        }
    }
}

@Composable
private fun VotesPercentageV2(
    option: VoteContentV2.Option,
    isVoteFinished: Boolean,
    modifier: Modifier = Modifier,
) {
    val scheme = LocalExtensionColorScheme.current
    // The first match wins. An open vote tints the user's pick with the primary colour, and a
    // finished vote tints highest-vote options with theme2. Everything else is grey, including the
    // user's pick when it lost.
    val votePercentageColor = when {
        isVoteFinished.not() && option.isSelected -> scheme.textAndIconPrimary.copy(alpha = 0.15f)
        isVoteFinished && option.isHighestVotes -> scheme.textAndIconTheme2.copy(alpha = 0.15f)
        else -> scheme.textAndIconDisable.copy(alpha = 0.2f)
    }
    // The width fraction starts at 0 on first composition and is remembered, so it survives
    // recomposition instead of restarting on every frame.
    val currentWidth = remember { Animatable(0f) }
    // Keyed on the percentage, the animation reruns only when that number changes. It animates
    // from the current width, not from zero, over 600ms with linear easing. For example, 37 gives
    // a target of 0.37 of the row width.
    LaunchedEffect(option.votesPercentage) {
        currentWidth.animateTo(
            targetValue = option.votesPercentage.toFloat() / 100,
            animationSpec = tween(
                durationMillis = 600,
                delayMillis = 0,
                easing = LinearEasing
            )
        )
    }
    // currentWidth.value is read during composition, so each animation frame recomposes this Box
    // with the new width fraction.
    Box(
        modifier = modifier
            .fillMaxWidth(currentWidth.value)
            .fillMaxHeight()
            .background(color = votePercentageColor)
    )
}

@Composable
private fun VoteOptionMainInfoV2(
    option: VoteContentV2.Option,
    isVoteFinished: Boolean,
    modifier: Modifier = Modifier,
) {
    // The text colour is computed outside the Row, so the label and VoteOptionDetailInfoV2 share
    // the same rule: theme2 only for highest-vote options in a finished vote.
    val textColor = getOptionTextColorV2(option = option, isVoteFinished = isVoteFinished)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val optionImage = getOptionImageV2(option = option)
        // The icon follows isSelected alone, even after the vote ends. This tint replaces the
        // icon's own colours only for highest-vote options in a finished vote, whether or not the
        // user chose them.
        val optionImageColorFilter =
            getOptionImageColorFilterV2(option = option, isVoteFinished = isVoteFinished)
        Image(
            imageVector = optionImage,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            colorFilter = optionImageColorFilter
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Step-based auto-size tries sizes from 16 down to 6 textDp to fit within two lines; the
        // ellipsis applies only if the text still overflows at the minimum. The colour is passed
        // as a lambda because BasicText takes a ColorProducer.
        BasicText(
            text = option.text,
            style = TextStyle(
                fontWeight = getOptionFontWeightV2(option = option, isVoteFinished = isVoteFinished)
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            color = { textColor },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.textDp,
                maxFontSize = 16.textDp
            )
        )
    }
}

@Composable
private fun VoteOptionDetailInfoV2(
    option: VoteContentV2.Option,
    isVoteFinished: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The medal appears on every option flagged isHighestVotes, so a tie shows several medals,
        // as the multi-highest and all-same previews show.
        val textColor = getOptionTextColorV2(option = option, isVoteFinished = isVoteFinished)
        // 如果是最高票，則額外多一個徽章
        if (isVoteFinished && option.isHighestVotes) {
            Image(
                painter = painterResource(
                    id = R.drawable.public_feature_feature_forumv2_vote_medal
                ),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        // The percentage is shown exactly as stored, with no rounding or clamping here. Its weight
        // follows the same rule as the option label.
        Text(
            text = "${option.votesPercentage}%",
            color = textColor,
            fontSize = 20.textDp,
            fontWeight = getOptionFontWeightV2(option = option, isVoteFinished = isVoteFinished)
        )
    }
}

@Composable
private fun getOptionImageV2(option: VoteContentV2.Option): ImageVector {
    // The vector is resolved from resources on each call. The checked variant depends only on
    // option.isSelected.
    val resId = if (option.isSelected) {
        R.drawable.public_feature_feature_forumv2_vote_checked_normal
    } else {
        R.drawable.public_feature_feature_forumv2_vote_unchecked_nomal
    }
    return ImageVector.vectorResource(id = resId)
}

@Composable
private fun getOptionImageColorFilterV2(
    option: VoteContentV2.Option,
    isVoteFinished: Boolean,
): ColorFilter? {
    val scheme = LocalExtensionColorScheme.current
    // Returning null leaves Image to draw the vector's own colours.
    return if (isVoteFinished && option.isHighestVotes) {
        ColorFilter.tint(scheme.textAndIconTheme2)
    } else {
        null
    }
}

@Composable
private fun getOptionTextColorV2(
    option: VoteContentV2.Option,
    isVoteFinished: Boolean,
): Color {
    val scheme = LocalExtensionColorScheme.current
    // Only two outcomes exist: theme2 for a finished vote's highest options and primary for
    // everything else, including the user's pick in an open vote.
    return when {
        // 投票結束且是最高票
        isVoteFinished && option.isHighestVotes -> scheme.textAndIconTheme2
        else -> scheme.textAndIconPrimary
    }
}

private fun getOptionFontWeightV2(
    option: VoteContentV2.Option,
    isVoteFinished: Boolean,
): FontWeight {
    // Medium weight matches the emphasised cases in VotesPercentageV2 and VoteOptionV2: the user's
    // pick while open, and the highest options once finished. A losing pick in a finished vote
    // drops back to Normal.
    return when {
        // 投票進行中且為使用者選擇的選項
        isVoteFinished.not() && option.isSelected -> FontWeight.Medium
        // 投票結束且是最高票
        isVoteFinished && option.isHighestVotes -> FontWeight.Medium
        else -> FontWeight.Normal
    }
}

@Composable
private fun VoteInformationV2(
    remainingTimeInMillis: Long,
    closeTime: Calendar,
    totalVotes: Int,
    modifier: Modifier = Modifier,
) {
    val scheme = LocalExtensionColorScheme.current
    // SpaceBetween with full width pins the time text to the left and the voter count to the
    // right.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = getRemainingTimeV2(
                remainingTimeInMillis = remainingTimeInMillis,
                closeTime = closeTime
            ),
            color = scheme.textAndIconTertiary,
            fontSize = 14.textDp,
        )
        // totalVotes is inserted unformatted, so 120 shows as "120 人已投票".
        Text(
            text = "$totalVotes 人已投票",
            color = scheme.textAndIconTertiary,
            fontSize = 14.textDp,
        )
    }
}

private fun getRemainingTimeV2(
    remainingTimeInMillis: Long,
    closeTime: Calendar,
): String {
    // Zero or negative remaining time reads as ended, whatever closeTime says, so this text relies
    // on the caller's remaining-time value, not the calendar.
    if (remainingTimeInMillis <= 0) {
        return "投票已結束"
    }
    // The conversion truncates, so 1,999 ms becomes 1 second. The later day, hour and minute
    // values are all derived from this whole-second count.
    val millisInSecond = TimeUnit.MILLISECONDS.toSeconds(remainingTimeInMillis)
    val remainingDay = CountDownTimeType.Day.getRemainingTime(millisInSecond)
    // Above 7 days a countdown is dropped and the close date is shown, formatted with the "M/d"
    // pattern. This check must come before the day branch, or long polls would show a day count.
    if (remainingDay > 7) {
        return "${closeTime.time.formatToString("M/d")}截止投票"
    }
    when {
        // Branches are checked from largest unit to smallest, so exactly one string is returned.
        // The day branch adds an hour figure, while sub-day times show either hours or minutes
        // alone.
        remainingDay >= 1 -> {
            val remainingHour = CountDownTimeType.Hour.getRemainingTime(millisInSecond)
            return "剩餘${remainingDay}天${remainingHour}小時"
        }
        else -> {
            // The same hour value is taken here as in the day branch. The minute text is used only
            // when this hour value is below 1.
            val remainingHour = CountDownTimeType.Hour.getRemainingTime(millisInSecond)
            if (remainingHour >= 1) {
                return "剩餘${remainingHour}小時"
            } else {
                // Minutes are the last fallback. A positive remaining time under the smallest
                // reported unit still gets a "剩餘…分鐘" text, never the ended message.
                val remainingMinute = CountDownTimeType.Minute.getRemainingTime(millisInSecond)
                return "剩餘${remainingMinute}分鐘"
            }
        }
    }
}

// region Preview
@Suppress("FunctionNaming")
@Preview
@Composable
private fun ForumVoteContentV2DefaultPreview() {
    // Every preview wraps the card in PublicFeatureTheme so LocalExtensionColorScheme has a value.
    PublicFeatureTheme {
        ForumVoteContentV2(
            modifier = Modifier.padding(12.dp),
            content = getPreviewContentV2(),
            onAction = {}
        )
    }
}

@Suppress("FunctionNaming")
@Preview
@Composable
private fun ForumVoteContentV2HasVotedInDurationPreview() {
    // Only the first option is replaced, selected with 37%. The base content's close time stays 23
    // hours ahead, so this shows the open-vote look with the user's pick outlined.
    val options = getPreviewOptionsV2().mapIndexed { index, option ->
        if (index == 0) {
            option.copy(
                votesPercentage = 37,
                isSelected = true,
            )
        } else {
            option
        }
    }
    PublicFeatureTheme {
        ForumVoteContentV2(
            modifier = Modifier.padding(12.dp),
            content = getPreviewContentV2().copy(
                options = options,
            ),
            onAction = {}
        )
    }
}

@Suppress("FunctionNaming")
@Preview
@Composable
private fun ForumVoteContentV2VoteFinishedUserLosePreview() {
    // Same selected first option as the in-progress preview, but with a close time an hour in the
    // past. No option is flagged highest, so the user's pick gets the grey bar and Normal weight.
    val options = getPreviewOptionsV2().mapIndexed { index, option ->
        if (index == 0) {
            option.copy(
                votesPercentage = 37,
                isSelected = true,
            )
        } else {
            option
        }
    }
    PublicFeatureTheme {
        ForumVoteContentV2(
            modifier = Modifier.padding(12.dp),
            content = getPreviewContentV2().copy(
                options = options,
                closeTime = getTaiwanTime().apply { add(Calendar.HOUR_OF_DAY, -1) },
            ),
            onAction = {}
        )
    }
}

@Suppress("FunctionNaming")
@Preview
@Composable
private fun ForumVoteContentV2VoteFinishedUserWinPreview() {
    // The user's pick is also the highest-vote option, so in a finished vote it gets the checked
    // icon tinted theme2, a medal and Medium weight.
    val options = getPreviewOptionsV2().mapIndexed { index, option ->
        if (index == 0) {
            option.copy(
                isHighestVotes = true,
                isSelected = true,
            )
        } else {
            option
        }
    }
    PublicFeatureTheme {
        ForumVoteContentV2(
            modifier = Modifier.padding(12.dp),
            content = getPreviewContentV2().copy(
                options = options,
                closeTime = getTaiwanTime().apply { add(Calendar.HOUR_OF_DAY, -1) },
            ),
            onAction = {}
        )
    }
}

@Suppress("FunctionNaming")
@Preview
@Composable
private fun ForumVoteContentV2VoteFinishedUserNotVotePreview() {
    // The highest option is not selected, so it shows the unchecked icon yet still gets the theme2
    // tint, colour and medal.
    val options = getPreviewOptionsV2().mapIndexed { index, option ->
        if (index == 0) {
            option.copy(
                isHighestVotes = true,
                isSelected = false,
            )
        } else {
            option
        }
    }
    PublicFeatureTheme {
        ForumVoteContentV2(
            modifier = Modifier.padding(12.dp),
            content = getPreviewContentV2().copy(
                options = options,
                closeTime = getTaiwanTime().apply { add(Calendar.HOUR_OF_DAY, -1) },
            ),
            onAction = {}
        )
    }
}

@Suppress("FunctionNaming")
@Preview
@Composable
private fun ForumVoteContentV2VoteFinishedMultiHighestVotesPreview() {
    // Two options are flagged highest at 40%, so both rows get the medal and theme colour; the
    // flags are set directly, not derived from the percentages.
    val options = getPreviewOptionsV2().mapIndexed { index, option ->
        if (index == 0 || index == 1) {
            option.copy(
                votesPercentage = 40,
                isHighestVotes = true,
            )
        } else {
            option
        }
    }
    PublicFeatureTheme {
        ForumVoteContentV2(
            modifier = Modifier.padding(12.dp),
            content = getPreviewContentV2().copy(
                options = options,
                closeTime = getTaiwanTime().apply { add(Calendar.HOUR_OF_DAY, -1) },
            ),
            onAction = {}
        )
    }
}

@Suppress("FunctionNaming")
@Preview
@Composable
private fun ForumVoteContentV2VoteFinishedAllSameVotesPreview() {
    // Every option is flagged highest at 25%, so all four rows look like winners.
    val options = getPreviewOptionsV2().mapIndexed { _, option ->
        option.copy(
            votesPercentage = 25,
            isHighestVotes = true,
        )
    }
    PublicFeatureTheme {
        ForumVoteContentV2(
            modifier = Modifier.padding(12.dp),
            content = getPreviewContentV2().copy(
                options = options,
                closeTime = getTaiwanTime().apply { add(Calendar.HOUR_OF_DAY, -1) },
            ),
            onAction = {}
        )
    }
}

@Suppress("FunctionNaming")
@Preview
@Composable
private fun VoteContentV2RemainingTimePreview() {
    // Calendar.add changes this instance in place, so the close date passed below is 8 days ahead.
    // It appears only in the long-range date branch.
    val taiwanTime = getTaiwanTime()
    // 8 天
    taiwanTime.add(Calendar.DAY_OF_YEAR, 8)
    PublicFeatureTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // These rows pass remaining times directly, one per formatting branch. The first uses
            // 0, which always produces the ended text.
            VoteInformationV2(
                remainingTimeInMillis = 0L,
                closeTime = taiwanTime,
                totalVotes = 120,
            )
            VoteInformationV2(
                remainingTimeInMillis = 50.minutes.inWholeMilliseconds,
                closeTime = taiwanTime,
                totalVotes = 120,
            )
            VoteInformationV2(
                remainingTimeInMillis = 23.hours.inWholeMilliseconds,
                closeTime = taiwanTime,
                totalVotes = 120,
            )
            VoteInformationV2(
                remainingTimeInMillis = (3.days + 20.hours).inWholeMilliseconds,
                closeTime = taiwanTime,
                totalVotes = 120,
            )
            // This row passes the close time's absolute epoch millis as the remaining time, a
            // value far beyond 7 days, so it shows the close date.
            VoteInformationV2(
                remainingTimeInMillis = taiwanTime.timeInMillis,
                closeTime = taiwanTime,
                totalVotes = 120,
            )
        }
    }
}

/**
 * The long repeated text in the first option exercises auto-sizing and the two-line ellipsis; the
 * other options use short labels.
 */
private fun getPreviewOptionsV2() = listOf(
    VoteContentV2.Option(
        id = 1,
        text = "台積電電電電電電電電電電電電電電電電電電 2330",
        isSelected = false,
        isHighestVotes = false,
        votes = 4,
        votesPercentage = 25
    ),
    VoteContentV2.Option(
        id = 2,
        text = "鴻海 2317",
        isSelected = false,
        isHighestVotes = false,
        votes = 3,
        votesPercentage = 17
    ),
    VoteContentV2.Option(
        id = 3,
        text = "緯創 3231",
        isSelected = false,
        isHighestVotes = false,
        votes = 2,
        votesPercentage = 12
    ),
    VoteContentV2.Option(
        id = 4,
        text = "康舒 6282",
        isSelected = false,
        isHighestVotes = false,
        votes = 1,
        votesPercentage = 3
    )
)

private fun getPreviewContentV2(): VoteContentV2 {
    // The close time is 23 hours ahead of the current Taiwan time, and add mutates this Calendar
    // before it is stored in the content.
    val taiwanTime = getTaiwanTime()
    // 23 小時
    taiwanTime.add(Calendar.HOUR_OF_DAY, 23)
    // Options start unselected and not highest, so this content alone renders the open,
    // not-yet-voted state with no bars or percentages.
    return VoteContentV2(
        title = "想看我分析哪檔股票呢？",
        options = getPreviewOptionsV2(),
        totalVotes = 120,
        closeTime = taiwanTime
    )
}
// endregion
