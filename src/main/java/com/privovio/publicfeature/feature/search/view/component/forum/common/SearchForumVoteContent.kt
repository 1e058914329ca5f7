/*
 * Renders a forum vote card with Jetpack Compose: a title, one row per option, and a footer with
 * the remaining time and the vote count. SearchForumVoteContentView passes fields of the
 * SearchForumVoteContent model down to private composables, and each of those depends only on its
 * parameters. Option styling comes from small helpers that read isSelected, isHighestVotes and
 * isVoteFinished. While a vote is open, the user's selected option is emphasized; once it is
 * finished, the highest-voted option gets ColorFFF9A516 and a medal. The footer text is chosen by
 * getRemainingTime, and the previews build sample content around a close time taken from
 * getTaiwanTime.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.common

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumVoteContent
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF9A516
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.model.time.CountDownTimeType

import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Entry point for the card. Clip comes before background so the fill follows the 12dp corners.
 * Padding comes after background, so the fill also covers the 16dp inset around the three
 * sections.
 */
@Composable
fun SearchForumVoteContentView(
    content: SearchForumVoteContent,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(ColorFF333333)
            .padding(16.dp)
    ) {
        // Vote Title
        VoteTitle(
            title = content.title
        )

        Spacer(modifier = Modifier.height(24.dp))

        // Vote Option
        VoteOptions(
            options = content.options,
            isVoteFinished = content.isVoteFinished,
            hasUserVoted = content.hasUserVoted
        )

        Spacer(modifier = Modifier.height(12.dp))

        // Vote Information
        VoteInformation(
            remainingTimeInMillis = content.remainingTimeInMillis,
            closeTime = content.closeTime,
            totalVotes = content.totalVotes,
            modifier = Modifier.padding(horizontal = 4.dp)
        )
    }
}

/**
 * Title text in white at 18sp with no line limit, so a long title wraps and makes the card taller.
 */
@Composable
private fun VoteTitle(
    title: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = title,
        modifier = modifier,
        color = Color.White,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 1.2.em
    )
}

/**
 * Stacks the option rows 12dp apart. Every row gets the same isVoteFinished and hasUserVoted
 * flags, so whether results are shown is decided for the whole vote, not per option.
 */
@Composable
private fun VoteOptions(
    options: List<SearchForumVoteContent.Option>,
    isVoteFinished: Boolean,
    hasUserVoted: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        options.forEach { option ->
            VoteOption(
                option = option,
                isVoteFinished = isVoteFinished,
                hasUserVoted = hasUserVoted
            )
        }
    }
}

@Composable
private fun VoteOption(
    option: SearchForumVoteContent.Option,
    isVoteFinished: Boolean,
    hasUserVoted: Boolean,
    modifier: Modifier = Modifier
) {
    // A Box draws its children in order, so the percentage bar sits behind the text row. Clip is
    // applied before border and background so both follow the rounded corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(58.dp)
            .clip(RoundedCornerShape(12.dp))
            .then(
                if (option.isSelected && (isVoteFinished.not())) {
                    Modifier.border(1.dp, Color.White, RoundedCornerShape(12.dp))
                } else {
                    Modifier
                }
            )
            .background(ColorFF414141),
        contentAlignment = Alignment.CenterStart
    ) {
        // Results are hidden until the user has voted or the vote has finished. An open vote the
        // user has not joined shows only the icon and option text.
        if (hasUserVoted || isVoteFinished) {
            VotesPercentage(option, isVoteFinished)
        }

        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the main info whatever width is left after the percentage column,
            // so long option text shrinks or ellipsizes instead of pushing the percentage off the
            // row.
            VoteOptionMainInfo(
                option = option,
                isVoteFinished = isVoteFinished,
                modifier = Modifier.weight(1f)
            )

            // The same condition as the bar above keeps the percentage text and the bar shown or
            // hidden together.
            if (hasUserVoted || isVoteFinished) {
                Spacer(modifier = Modifier.width(8.dp))

                VoteOptionDetailInfo(
                    option = option,
                    isVoteFinished = isVoteFinished
                )
            }
        }
    }
}

/**
 * Draws the result bar whose width is the option's share of the row, animated from its current
 * width to the new one.
 */
@Composable
private fun VotesPercentage(
    option: SearchForumVoteContent.Option,
    isVoteFinished: Boolean,
    modifier: Modifier = Modifier
) {
    // The Animatable is remembered and starts at 0, so on first display the bar grows from empty.
    // The LaunchedEffect is keyed on votesPercentage, so a new percentage restarts the animation
    // from the current width. For example, 25 gives a target of 0.25, and the bar reaches a
    // quarter of the row width over 600 ms at constant speed.
    val animatedValue = remember { Animatable(0f) }
    val votesPercentage = option.votesPercentage
    LaunchedEffect(votesPercentage) {
        animatedValue.animateTo(
            targetValue = votesPercentage / 100f,
            animationSpec = tween(
                durationMillis = 600,
                easing = LinearEasing
            )
        )
    }

    // Reading animatedValue.value during composition makes the width update on every animation
    // frame.
    Box(
        modifier = modifier
            .fillMaxWidth(animatedValue.value)
            .fillMaxHeight()
            .background(
                when {
                    // The first two branches cannot both match, because one needs an open vote and
                    // the other a finished one. The gray fill covers unselected options in an open
                    // vote and non-winning options in a finished vote.
                    isVoteFinished.not() && option.isSelected -> Color.White.copy(alpha = 0.15f)
                    isVoteFinished && option.isHighestVotes -> ColorFFF9A516.copy(alpha = 0.15f)
                    else -> ColorFF808080.copy(alpha = 0.20f)
                }
            )
    )
}

@Composable
private fun VoteOptionMainInfo(
    option: SearchForumVoteContent.Option,
    isVoteFinished: Boolean,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon shows checked or unchecked from isSelected alone. Its tint is added only for
        // the winner of a finished vote.
        val optionImage = getOptionImage(option)
        val optionImageColorFilter = getOptionImageColorFilter(option, isVoteFinished)
        Image(
            imageVector = optionImage,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            colorFilter = optionImageColorFilter
        )

        Spacer(modifier = Modifier.width(8.dp))

        // Auto-size steps the font between 16 and 6 textDp to fit the available space within two
        // lines. Ellipsis applies only if even the smallest size does not fit. The ColorProducer
        // lambda supplies the text color when the text is drawn.
        BasicText(
            text = option.text,
            style = TextStyle(
                fontWeight = getOptionFontWeight(option, isVoteFinished),
                lineHeight = 1.2.em
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            color = ColorProducer { getOptionTextColor(option, isVoteFinished) },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.textDp,
                maxFontSize = 16.textDp
            )
        )
    }
}

/**
 * Shows the percentage, and for the winner of a finished vote a medal before it. Color and weight
 * use the same helpers as the main info, so both sides of a row are emphasized together.
 */
@Composable
private fun VoteOptionDetailInfo(
    option: SearchForumVoteContent.Option,
    isVoteFinished: Boolean,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The spacer sits inside the branch so no gap is left when the medal is absent.
        if (isVoteFinished && option.isHighestVotes) {
            Image(
                painter = painterResource(R.drawable.public_feature_feature_search_vote_medal),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        // Formats the integer percentage directly, e.g. 17 becomes "17%".
        Text(
            text = "${option.votesPercentage}%",
            color = getOptionTextColor(option, isVoteFinished),
            fontSize = 20.textDp,
            fontWeight = getOptionFontWeight(option, isVoteFinished),
            lineHeight = 1.2.em
        )
    }
}

@Composable
private fun getOptionImage(
    option: SearchForumVoteContent.Option
): ImageVector {
    val drawableId = if (option.isSelected) {
        R.drawable.public_feature_feature_search_vote_checked_normal
    } else {
        R.drawable.public_feature_feature_search_vote_unchecked_normal
    }
    return ImageVector.vectorResource(drawableId)
}

/**
 * Returning null leaves the icon drawn in its own colors.
 */
private fun getOptionImageColorFilter(
    option: SearchForumVoteContent.Option,
    isVoteFinished: Boolean
): ColorFilter? {
    return if (isVoteFinished && option.isHighestVotes) {
        ColorFilter.tint(color = ColorFFF9A516)
    } else {
        null
    }
}

/**
 * ColorFFF9A516 marks only the highest-voted option of a finished vote; every other case is white,
 * including the user's own pick.
 */
private fun getOptionTextColor(
    option: SearchForumVoteContent.Option,
    isVoteFinished: Boolean
): Color {
    return if (isVoteFinished && option.isHighestVotes) {
        ColorFFF9A516
    } else {
        Color.White
    }
}

/**
 * Medium weight follows the same rule as the highlights: the selected option while the vote is
 * open, or the highest option once it is finished. A finished vote's selected option is not
 * emphasized unless it is also the highest.
 */
private fun getOptionFontWeight(
    option: SearchForumVoteContent.Option,
    isVoteFinished: Boolean
): FontWeight {
    return if ((!isVoteFinished && option.isSelected) || (isVoteFinished && option.isHighestVotes)) {
        FontWeight.Medium
    } else {
        FontWeight.Normal
    }
}

/**
 * Footer row with the time status on the left and the vote count on the right, pushed apart by
 * SpaceBetween.
 */
@Composable
private fun VoteInformation(
    remainingTimeInMillis: Long,
    closeTime: Calendar,
    totalVotes: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Remaining Time or Vote finished
        val remainingTimeString = getRemainingTime(remainingTimeInMillis, closeTime)
        Text(
            text = remainingTimeString,
            color = ColorFF999999,
            fontSize = 14.sp,
            lineHeight = 1.2.em
        )

        // People vote amount
        Text(
            text = "$totalVotes 人已投票",
            color = ColorFF999999,
            fontSize = 14.sp,
            lineHeight = 1.2.em
        )
    }
}

/**
 * Picks one of four texts. The close date with pattern M/d is used when more than 7 days remain.
 * Days plus hours are used for 1 to 7 days, hours alone when under a day but at least an hour, and
 * otherwise minutes. Only the first branch uses closeTime; the others depend only on the remaining
 * milliseconds.
 */
private fun getRemainingTime(
    remainingTimeInMillis: Long,
    closeTime: Calendar
): String {
    // Zero or negative remaining time always yields the ended text, whatever closeTime holds.
    if (remainingTimeInMillis <= 0L) {
        return "投票已結束"
    }

    // The conversion truncates toward zero, e.g. 1,500 ms becomes 1 second and 999 ms becomes 0.
    val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(remainingTimeInMillis)
    val days = CountDownTimeType.Day.getRemainingTime(totalSeconds)

    return if (days > 7) {
        "${closeTime.time.formatToString("M/d")}截止投票"
    } else if (days >= 1) {
        "剩餘${days}天${
            CountDownTimeType.Hour.getRemainingTime(
                totalSeconds
            )
        }小時"
    } else {
        val hour = CountDownTimeType.Hour.getRemainingTime(totalSeconds)
        if (hour >= 1) {
            "剩餘${hour}小時"
        } else {
            "剩餘${CountDownTimeType.Minute.getRemainingTime(totalSeconds)}分鐘"
        }
    }
}

/**
 * Preview with no option selected, so no bars or percentages are shown for this non-voter view.
 */
@Composable
@PreviewLightDark
private fun SearchForumVoteContentDefaultPreview() {
    PublicFeatureTheme {
        Surface {
            Box(
                modifier = Modifier
                    .padding(32.dp)
                    .width(343.dp)
            ) {
                SearchForumVoteContentView(
                    content = getPreviewContent(),
                )
            }
        }
    }
}

@Composable
@PreviewLightDark
private fun SearchForumVoteContentHasVotedInDurationPreview() {
    PublicFeatureTheme {
        Surface {
            Box(
                modifier = Modifier
                    .padding(32.dp)
                    .width(343.dp)
            ) {
                // Marks only the third option (index 2) as selected, leaving the rest of the
                // sample unchanged.
                SearchForumVoteContentView(
                    content = getPreviewContent().run {
                        copy(options = options.mapIndexed { index, option ->
                            option.copy(isSelected = index == 2)
                        })
                    },
                )
            }
        }
    }
}

@Composable
@PreviewLightDark
private fun SearchForumVoteContentVoteFinishedUserLosePreview() {
    PublicFeatureTheme {
        Surface {
            Box(
                modifier = Modifier
                    .padding(32.dp)
                    .width(343.dp)
            ) {
                // Moves closeTime one second before the current Taiwan time and selects the third
                // option. The other sample fields are kept as they are.
                SearchForumVoteContentView(
                    content = getPreviewContent()
                        .run {
                            copy(
                                closeTime = getTaiwanTime().apply {
                                    add(Calendar.SECOND, -1)
                                },
                                options = options.mapIndexed { index, option ->
                                    option.copy(isSelected = index == 2)
                                }
                            )
                        },
                )
            }
        }
    }
}

/**
 * Sample vote closing 23 hours after the current Taiwan time, with 120 total votes.
 */
private fun getPreviewContent(): SearchForumVoteContent {
    val closeTime = getTaiwanTime().apply {
        add(Calendar.HOUR_OF_DAY, 23)
    }
    return SearchForumVoteContent(
        title = "想看我分析哪檔股票呢？",
        options = getPreviewOptions(),
        totalVotes = 120,
        closeTime = closeTime
    )
}

/**
 * Four sample options with percentages 25, 17, 12 and 3. None is selected or marked highest, so
 * highlight states come only from the copies made in the previews.
 */
private fun getPreviewOptions(): List<SearchForumVoteContent.Option> {
    return listOf(
        SearchForumVoteContent.Option(
            id = 1,
            text = "台積電 2330",
            votesPercentage = 25,
            votes = 4,
            isSelected = false,
            isHighestVotes = false,
        ),
        SearchForumVoteContent.Option(
            id = 2,
            text = "鴻海 2317",
            votesPercentage = 17,
            votes = 3,
            isSelected = false,
            isHighestVotes = false,
        ),
        SearchForumVoteContent.Option(
            id = 3,
            text = "緯創 3231",
            votesPercentage = 12,
            votes = 2,
            isSelected = false,
            isHighestVotes = false,
        ),
        SearchForumVoteContent.Option(
            id = 4,
            text = "康舒 6282",
            votesPercentage = 3,
            votes = 1,
            isSelected = false,
            isHighestVotes = false,
        )
    )
}
