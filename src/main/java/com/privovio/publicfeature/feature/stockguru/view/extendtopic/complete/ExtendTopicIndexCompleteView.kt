/*
 * Shows each string of a summary list as its own dark, rounded text card, stacked vertically, but
 * only after a half-second pause once the view appears. A remembered flag starts false, and a
 * one-shot effect waits 500 ms and then sets it, which recomposes the view and draws the cards.
 * The three previews render the view inside the app theme with sample lists.
 */
package com.privovio.publicfeature.feature.stockguru.view.extendtopic.complete

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import kotlinx.coroutines.delay

/**
 * 延伸詢問首頁生成文字
 */
@Composable
fun ExtendTopicIndexCompleteView(
    summaryText: List<String>,
    modifier: Modifier = Modifier
) {
    // Kept with remember, so the flag survives recomposition. It resets to false if the view
    // leaves and re-enters composition, which replays the delay.
    val isReadCompleteView = remember { mutableStateOf(false) }

    // Keyed on Unit, so the effect starts once per entry into composition, not when summaryText
    // changes. A new list therefore shows at once if the flag is already true.
    LaunchedEffect(Unit) {
        // This guard skips the wait when the flag is already set.
        if (!isReadCompleteView.value) {
            delay(500)
            isReadCompleteView.value = true
        }
    }

    // Until the flag flips, nothing is drawn, so the view takes no space for the first 500 ms. An
    // empty list also draws nothing after the delay.
    if (isReadCompleteView.value) {
        Column {
            summaryText.forEach {
                // The caller's modifier goes on each card, not on the outer Column, so any padding
                // or size passed in repeats for every entry.
                Column(
                    modifier = modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(color = ColorFF333333)
                        .padding(
                            horizontal = 12.dp,
                            vertical = 8.dp
                        )
                ) {
                    Text(
                        text = it,
                        color = ColorFFFFFFFF,
                        fontSize = 16.textDp
                    )
                }
                // A spacer follows every card, including the last, so a list of three leaves three
                // 16 dp gaps, the final one below the last card.
                Spacer(modifier = Modifier.height(height = 16.dp))
            }
        }
    }
}

/**
 * Renders three sample entries inside the app theme.
 */
@Composable
@Preview(showBackground = true, showSystemUi = true)
private fun ExtendTopicPreMarketIndexCompleteViewPreview() {
    PublicFeatureTheme {
        ExtendTopicIndexCompleteView(
            summaryText = listOf(
                "附錄。 指數基本盤勢整理如下\n\n美股指數\n • 那斯達克: 16,089，漲 150.7點 (+0.9%)\n • 道瓊工業: 38,847，漲 220.6點 (+0.6%)\n • 費城半導體: 4,830，漲 0.8%",
                "亞股指數\n • 日經指數: 38,653.97，跌 388.98(-0.75%)",
                "科技類股及匯率✨\n • 美台結算匯率: 32.918	\n • 台積電ADR: 194.99，漲 1.10(-0.35%)	"
            )
        )
    }
}

/**
 * Uses the same layout with a different set of three entries.
 */
@Composable
@Preview(showBackground = true, showSystemUi = true)
private fun ExtendTopicInMarketIndexCompleteViewPreview() {
    PublicFeatureTheme {
        ExtendTopicIndexCompleteView(
            summaryText = listOf(
                "指數基本盤勢整理如下\n\n國內盤勢\n • 台指近一\n • 台股加權指數\n • 電子類股\n • 金融類股",
                "美股指數\n • 那斯達克: 15,057.58\n	• ‍道瓊： 37,814.47\n • 費城半導體: 3,843.99",
                "亞股指數\n • 日經指數: 36,350.38\n	•‍ 恒生指數: 16,693.74\n	• ‍上證指數: 3,352.10",
            )
        )
    }
}

/**
 * Passes four entries, the longest list among the previews, so more cards are stacked.
 */
@Composable
@Preview(showBackground = true, showSystemUi = true)
private fun ExtendTopicAfterMarketIndexCompleteViewPreview() {
    PublicFeatureTheme {
        ExtendTopicIndexCompleteView(
            summaryText = listOf(
                "指數基本盤勢整理如下\n\n國內盤勢\n • 台指近一\n • 台股加權指數\n • 電子類股\n • 金融類股",
                "美股指數\n • 那斯達克: 15,057.58\n	• ‍道瓊： 37,814.47\n • 費城半導體: 3,843.99",
                "亞股指數\n • 日經指數: 36,350.38\n	•‍ 恒生指數: 16,693.74\n	• ‍上證指數: 3,352.10",
                "科技類股及匯率✨\n • 美台結算匯率: 31.5432\n	•‍ 那斯達克100期貨: 17,661.00\n	• ‍日經期貨: 37,710.00\n\n美股盤勢\n • 觀體育版",
            )
        )
    }
}
