package com.privovio.publicfeature.feature.club.view.club.club.measuredisplaywidthtabrow

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Where one tab of [MeasureDisplayWidthTabRow] sits: its slot ([left], [width], [height]) and the
 * tab's own content inside that slot ([contentLeft], [contentWidth]).
 */
@Immutable
class ShamTabPosition(
    val left: Dp,
    val width: Dp,
    val height: Dp,
    val contentLeft: Dp,
    val contentWidth: Dp
) {
    val right: Dp get() = left + width
}

/** How [tabIndicatorOffset] fits the indicator: to the tab's content or to its whole slot. */
enum class IndicatorMode {
    WARP_CONTENT,
    FILL_PARENT
}

/** The slots [MeasureDisplayWidthTabRow] subcomposes. */
internal enum class TabSlots {
    OriginalTabs,
    ResizeTabs,
    TabsBackground,
    Divider,
    Indicator
}

/** The slots [MeasureDisplayWidthTabRowWithMenu] subcomposes. */
internal enum class MeasureDisplayWidthTabRowWithMenuSlot {
    SHOW_MORE_OVERLAY_WIDTH,
    TAB_ROW,
    SHOW_MORE_OVERLAY
}

/**
 * Keeps the selected tab of a scrollable row in view: after a layout with a newly selected tab,
 * the row scrolls so that tab stands in the middle (as far as the row can scroll).
 */
internal class ShamScrollableTabData(
    private val scrollState: ScrollState,
    private val coroutineScope: CoroutineScope
) {
    private var selectedTab: Int? = null

    fun onLaidOut(
        density: Density,
        edgeOffset: Int,
        tabPositions: List<ShamTabPosition>,
        selectedTab: Int
    ) {
        if (this.selectedTab == selectedTab) return
        this.selectedTab = selectedTab
        val tab = tabPositions.getOrNull(selectedTab) ?: return
        val target = with(density) {
            val totalWidth = tabPositions.last().right.roundToPx() + edgeOffset
            val visibleWidth = totalWidth - scrollState.maxValue
            val centered = tab.left.roundToPx() + tab.width.roundToPx() / 2 - visibleWidth / 2
            centered.coerceIn(0, scrollState.maxValue)
        }
        if (target != scrollState.value) {
            coroutineScope.launch {
                scrollState.animateScrollTo(target, animationSpec = ScrollableTabRowScrollSpec)
            }
        }
    }
}
