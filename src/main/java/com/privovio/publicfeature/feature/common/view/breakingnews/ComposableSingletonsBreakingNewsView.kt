/*
 * Holds preview lambdas for the breaking-news view and its parts. The two list previews pass
 * BreakingNewsView a BreakingNewsUiState of sample items whose times step back from taiwanTime by
 * growing spans, under Collapsed and None list states. The other lambdas render a title, one item
 * and the expand button in both states, each with an empty click handler.
 */
package com.privovio.publicfeature.feature.common.view.breakingnews

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import com.privovio.publicfeature.feature.common.view.breakingnews.data.BreakingNewsItem
import com.privovio.publicfeature.feature.common.view.breakingnews.data.BreakingNewsListStatus
import com.privovio.publicfeature.feature.common.view.breakingnews.data.BreakingNewsUiState
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFF383737
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar

/**
 * Each property is a lambda created once, when the object is initialized, so every use gets the
 * same composable value.
 */
object ComposableSingletonsBreakingNewsView {
    /**
     * Five items with ids 1 to 5 under Collapsed status, the indication on, and a vertical
     * gradient from ColorFF383737 at the top to ColorFF1E1E1E at the bottom.
     */
    internal val viewPreviewFiveItems: @Composable() () -> Unit = {
        BreakingNewsView(
            breakingNewsUiState = BreakingNewsUiState(
                breakingNews = listOf(
                    BreakingNewsItem(
                        id = 1,
                        null,
                        title = "Fed宣布降息1碼，並宣布停止縮表",
                        time = taiwanTime
                    ),
                    BreakingNewsItem(
                        id = 2,
                        null,
                        title = "10/30加權指數-7.21，成交量6146.6億",
                        time = taiwanTime.apply {
                            // apply changes the Calendar from taiwanTime in place and passes that
                            // same object as time, moved one minute earlier.
                            add(Calendar.MINUTE, -1)
                        }
                    ),
                    BreakingNewsItem(
                        id = 3,
                        null,
                        title = "日月光投控(3711)盤中強勢突破，受AI封測影響大大大",
                        time = taiwanTime.apply {
                            // The same in-place shift, by one hour.
                            add(Calendar.HOUR, -1)
                        }
                    ),
                    BreakingNewsItem(
                        id = 4,
                        null,
                        title = "日月光投控(3711)盤中強勢突破，受AI封測影響大大大",
                        time = taiwanTime.apply {
                            // DAY_OF_YEAR moves back one day; Calendar.add carries into the
                            // previous year when applied on January 1.
                            add(Calendar.DAY_OF_YEAR, -1)
                        }
                    ),
                    BreakingNewsItem(
                        id = 5,
                        null,
                        title = "日月光投控(3711)盤中強勢突破，受AI封測影響大大大",
                        time = taiwanTime.apply {
                            // WEEK_OF_YEAR moves back seven days, the largest shift among the five
                            // items.
                            add(Calendar.WEEK_OF_YEAR, -1)
                        }
                    ),
                ),
                listStatus = BreakingNewsListStatus.Collapsed
            ),
            isSlideAnimationEnable = true,
            isIndication = true,
            modifier = Modifier.background(
                brush = Brush.verticalGradient(
                    listOf(
                        ColorFF383737,
                        ColorFF1E1E1E
                    )
                )
            )
        )
    }

    /**
     * Three-item variant with None status and the indication off, using the first three sample
     * items and the same gradient.
     */
    internal val viewPreviewThreeItems: @Composable() () -> Unit = {
        BreakingNewsView(
            breakingNewsUiState = BreakingNewsUiState(
                breakingNews = listOf(
                    BreakingNewsItem(
                        id = 1,
                        null,
                        title = "Fed宣布降息1碼，並宣布停止縮表",
                        time = taiwanTime
                    ),
                    BreakingNewsItem(
                        id = 2,
                        null,
                        title = "10/30加權指數-7.21，成交量6146.6億",
                        time = taiwanTime.apply {
                            // The same one-minute step as in the five-item list.
                            add(Calendar.MINUTE, -1)
                        }
                    ),
                    BreakingNewsItem(
                        id = 3,
                        null,
                        title = "日月光投控(3711)盤中強勢突破，受AI封測影響大大大",
                        time = taiwanTime.apply {
                            // A one-hour step for the last item of this shorter list.
                            add(Calendar.HOUR, -1)
                        }
                    ),
                ),
                listStatus = BreakingNewsListStatus.None
            ),
            isSlideAnimationEnable = true,
            isIndication = false,
            modifier = Modifier.background(
                brush = Brush.verticalGradient(
                    listOf(
                        ColorFF383737,
                        ColorFF1E1E1E
                    )
                )
            )
        )
    }

    /**
     * Renders the title alone with the indication on; the trailing empty lambda makes taps do
     * nothing.
     */
    internal val titlePreview: @Composable() () -> Unit = {
        BreakingNewsTitle(
            isIndication = true
        ) {}
    }

    /**
     * Previews a single item; its trailing empty lambda ignores interaction.
     */
    internal val itemPreview: @Composable() () -> Unit = {
        BreakingNewsItem(
            breakingNewsItem = BreakingNewsItem(
                id = 1,
                null,
                title = "Fed宣布降息1碼，並宣布停止縮表",
                time = taiwanTime.apply {
                    // HOUR_OF_DAY moves back two hours; for add this matches a HOUR shift.
                    add(Calendar.HOUR_OF_DAY, -2)
                }
            )
        ) {}
    }

    /**
     * Collapsed state of the expand button, with a no-op click lambda.
     */
    internal val collapsedButtonPreview: @Composable() () -> Unit = {
        BreakingNewsExpandableButton(
            listStatus = BreakingNewsListStatus.Collapsed
        ) {}
    }

    /**
     * Expanded counterpart of the collapsed button preview, so both states can be compared.
     */
    internal val expandedButtonPreview: @Composable() () -> Unit = {
        BreakingNewsExpandableButton(
            listStatus = BreakingNewsListStatus.Expanded
        ) {}
    }
}
