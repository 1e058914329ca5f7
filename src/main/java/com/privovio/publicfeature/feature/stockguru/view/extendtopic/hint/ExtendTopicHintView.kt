/*
 * Shows a hint message for a hint-type extended topic. ExtendTopicHintView picks a composable by
 * the ExtendTopicType.Hint value. HoldingsSuggestionHintView starts hidden and uses a one-time
 * effect to reveal itself after 500 ms. Once shown, it draws two dark rounded bubbles with white
 * text, stacked 16 dp apart.
 */
package com.privovio.publicfeature.feature.stockguru.view.extendtopic.hint

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

import kotlinx.coroutines.delay

/**
 * 延伸話題 - 提示文案
 */
@Composable
fun ExtendTopicHintView(
    extendTopicType: ExtendTopicType.Hint,
    modifier: Modifier = Modifier
) {
    // The caller's modifier goes unchanged to the view chosen for the hint value.
    when (extendTopicType) {
        ExtendTopicType.Hint.HoldingsSuggestionHint -> {
            HoldingsSuggestionHintView(modifier = modifier)
        }
    }
}

@Composable
fun HoldingsSuggestionHintView(
    modifier: Modifier = Modifier
) {
    // The shape is remembered, so every recomposition reuses one instance. The top-start corner is
    // not given, so it stays square.
    val shape = remember {
        RoundedCornerShape(
            topEnd = 8.dp,
            bottomEnd = 8.dp,
            bottomStart = 8.dp
        )
    }

    // The flag survives recomposition but not leaving composition, so coming back restarts the
    // hidden period.
    var show by remember {
        mutableStateOf(false)
    }

    // The Unit key runs the effect once each time this enters composition. If it leaves before 500
    // ms, the coroutine is cancelled and show stays false.
    LaunchedEffect(key1 = Unit) {
        // 延遲 0.5 秒出現
        delay(500)
        show = true
    }

    if (show) {
        // The caller's modifier applies only here, so nothing is laid out while hidden.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Padding comes after background, so the dark color also covers the padded area.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape)
                    .background(
                        color = ColorFF333333,
                        shape = shape
                    )
                    .padding(
                        horizontal = 12.dp,
                        vertical = 8.dp
                    )
            ) {
                Text(
                    text = "看到滿滿資訊卻不知道怎麼調整嗎？\n我根據持股狀況，為你打造了一份專屬建議！",
                    color = ColorFFFFFFFF,
                    fontSize = 16.textDp
                )
            }

            // This repeats the first bubble's styling, so a style change must be made in both
            // places.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape)
                    .background(
                        color = ColorFF333333,
                        shape = shape
                    )
                    .padding(
                        horizontal = 12.dp,
                        vertical = 8.dp
                    )
            ) {
                Text(
                    text = "點擊下方按鈕領取 (\uff61\u2022\u0300\u1d17-)\u2193",
                    color = ColorFFFFFFFF,
                    fontSize = 16.textDp
                )
            }
        }
    }
}

/**
 * The bubbles appear only after the delay, so content shows only in preview modes that run
 * effects.
 */
@Preview
@Composable
private fun HoldingsSuggestionHintViewPreview() {
    PublicFeatureTheme {
        HoldingsSuggestionHintView()
    }
}
