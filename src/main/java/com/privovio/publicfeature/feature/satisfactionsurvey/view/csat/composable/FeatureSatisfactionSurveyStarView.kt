/*
 * Shows a row of star rating buttons and, once a star is chosen, a pill-shaped label describing
 * that rating. The public composable lights the stars one by one up to the chosen star's score: a
 * coroutine steps a local counter every 50 ms. Tapping the star that is already chosen bumps a
 * click counter, which replays the sweep. Each star button animates its scale and alpha whenever
 * its filled state flips. The label takes its text and colors from the chosen star's type.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.composable

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.satisfactionsurvey.R
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.star.FeatureSatisfactionStar
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.star.FeatureSatisfactionStarType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import kotlinx.coroutines.delay

@Composable
fun FeatureSatisfactionSurveyStarView(
    targetStar: FeatureSatisfactionStar?,
    starList: List<FeatureSatisfactionStar>,
    onChooseStar: (FeatureSatisfactionStar) -> Unit,
    modifier: Modifier = Modifier
) {
    // Number of stars lit so far by the sweep; while the effect runs it trails the target star's
    // score.
    var currentAnimatedScore by remember { mutableIntStateOf(0) }
    // Serves only as a LaunchedEffect key. Choosing the same star again leaves targetStar equal,
    // so incrementing this is the only way to restart the sweep.
    var clickCount by remember { mutableIntStateOf(0) }

    // 從 0 開始逐顆點亮星星；重複點選同一顆星時會重新播放
    LaunchedEffect(targetStar, clickCount) {
        // Resetting to 0 makes every restart light the stars again from the first one. A restart
        // cancels any sweep still in progress.
        currentAnimatedScore = 0
        // With no chosen star the score is 0, so repeat runs zero times and every star stays
        // unlit.
        val targetScore = targetStar?.starType?.score ?: 0
        // For a score of 3, the counter becomes 1 at 50 ms, 2 at 100 ms and 3 at 150 ms.
        repeat(targetScore) {
            delay(50)
            currentAnimatedScore = it + 1
        }
    }

    Column(
        modifier = modifier.padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 星星按鈕
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.Top
        ) {
            // A star is filled only when its own isFilled flag is set and its score is within the
            // sweep. For example, with currentAnimatedScore at 2, a star scored 3 stays unfilled
            // until the next step.
            starList.forEach { starItem ->
                StarButtonView(
                    isFilled = starItem.isFilled && starItem.starType.score <= currentAnimatedScore,
                    onChooseStar = {
                        if (starItem == targetStar) {
                            // Only a star equal to the current target bumps the counter. Picking a
                            // different star changes targetStar, which restarts the effect on its
                            // own.
                            clickCount += 1
                        }
                        onChooseStar(starItem)
                    },
                    modifier = Modifier.weight(1f)
                )
            }
        }

        // 星星評分描述背景
        targetStar?.let { star ->
            StarDescriptionView(
                starType = star.starType,
                modifier = Modifier.height(28.dp)
            )
        }
    }
}

/**
 * Draws one star whose image, size and opacity follow isFilled, and calls onChooseStar when the
 * star is tapped.
 */
@Composable
private fun StarButtonView(
    isFilled: Boolean,
    onChooseStar: () -> Unit,
    modifier: Modifier = Modifier
) {
    // 選擇時的縮放與透明度動畫
    val transition = updateTransition(targetState = isFilled, label = "starFill")

    // A filled star grows to 1.2 times its size over 200 ms and shrinks back when it is unfilled.
    val animatedScale by transition.animateFloat(
        transitionSpec = { tween(200) },
        label = "",
        targetValueByState = { filled -> if (filled) 1.2f else 1.0f }
    )

    // An unfilled star fades to half opacity.
    val animatedAlpha by transition.animateFloat(
        transitionSpec = { tween(200) },
        label = "",
        targetValueByState = { filled -> if (filled) 1.0f else 0.5f }
    )

    val iconResId = if (isFilled) {
        R.drawable.public_feature_feature_satisfaction_survey_star_selected
    } else {
        R.drawable.public_feature_feature_satisfaction_survey_star_unselected
    }

    // graphicsLayer scales the star at draw time, so growing to 1.2 leaves the layout unchanged
    // and the neighboring stars do not move.
    Box(
        modifier = modifier.graphicsLayer {
            alpha = animatedAlpha
            scaleX = animatedScale
            scaleY = animatedScale
        },
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(iconResId),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()  // 讓圖片撐滿父容器寬度
                .clickable { onChooseStar() }
        )
    }
}

@Composable
private fun StarDescriptionView(
    starType: FeatureSatisfactionStarType,
    modifier: Modifier = Modifier
) {
    // A 100 dp corner radius is more than half the 28 dp height the caller sets, so both ends are
    // fully rounded.
    val shape = remember { RoundedCornerShape(100.dp) }

    // Clipping comes first so the background and border stay inside the rounded shape.
    Box(
        modifier = modifier
            .clip(shape)
            .background(
                color = starType.background,
                shape = shape
            )
            .border(
                border = BorderStroke(1.dp, starType.borderColor),
                shape = shape
            )
            .padding(horizontal = 12.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        // Auto size picks the largest step from 6 to 16 sp that fits on one line. The text is
        // drawn in the border color.
        BasicText(
            text = starType.text,
            style = TextStyle(
                fontWeight = FontWeight.W400,
                lineHeight = 1.2.em
            ),
            maxLines = 1,
            color = ColorProducer { starType.borderColor },
            autoSize = TextAutoSize.StepBased(6.sp, 16.sp)
        )
    }
}


@Preview(showBackground = true)
@Composable
private fun SurveyStarViewUnSelectedPreview() {
    PublicFeatureTheme {
        FeatureSatisfactionSurveyStarView(
            targetStar = null,
            starList = FeatureSatisfactionStar.getDefaultStars(),
            onChooseStar = {}
        )
    }
}

/**
 * Uses the third default star as the selection to preview the lit stars and the label.
 */
@Preview(showBackground = true)
@Composable
private fun SurveyStarViewSelectedPreview() {
    PublicFeatureTheme {
        FeatureSatisfactionSurveyStarView(
            targetStar = FeatureSatisfactionStar.getDefaultStars()[2],
            starList = FeatureSatisfactionStar.getDefaultStars(),
            onChooseStar = {}
        )
    }
}
