/*
 * Draws one vertical timeline segment for a news list row: an optional top line, a small dot, then
 * a line that fills the remaining height. The first row skips the top line and instead pads the
 * dot down by the same 18 dp. This puts the dot at the same vertical offset in every row, so
 * stacked rows join into one continuous line.
 */
package com.privovio.publicfeature.feature.search.view.component.hotnews.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.ui.foundation.theme.ColorFF8B5800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF9A516

/**
 * 新聞列表的 Timeline
 *
 * @param isFirstItem 是否第一個項目
 */
@Composable
fun TimelineView(
    isFirstItem: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Keyed on isFirstItem so the spacing pair is rebuilt only when that flag changes. For the
        // first item the line is 0 dp and the padding 18 dp; otherwise the line is 18 dp and the
        // padding 0 dp, so the dot's top sits at 18 dp either way.
        val timeLineInfo = remember(isFirstItem) {
            if (isFirstItem) {
                TimeLineInfo(
                    topLineHeight = 0.dp,
                    circleTopPadding = 18.dp,
                )
            } else {
                TimeLineInfo(
                    topLineHeight = 18.dp,
                    circleTopPadding = 0.dp,
                )
            }
        }
        // The first item's top line would be 0 dp tall, so it is not drawn at all.
        if (!isFirstItem) {
            Box(
                modifier = Modifier
                    .size(width = 1.dp, height = timeLineInfo.topLineHeight)
                    .background(ColorFF8B5800)
            )
        }
        Box(
            modifier = Modifier
                .padding(top = timeLineInfo.circleTopPadding)
                .size(8.dp)
                .clip(CircleShape)
                .background(ColorFFF9A516)
        )
        // weight(1f) gives this line whatever height the Column has left after the dot, so the
        // height the caller sets on modifier decides its length.
        Box(
            modifier = Modifier
                .width(1.dp)
                .weight(1f)
                .background(ColorFF8B5800)
        )
    }
}

@Preview
@Composable
private fun TimelineViewPreview() {
    Column(
        modifier = Modifier.size(width = 10.dp, height = 200.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Two stacked 100 dp rows show the first row's bottom line meeting the second row's top
        // line.
        TimelineView(
            isFirstItem = true,
            modifier = Modifier.height(100.dp)
        )
        TimelineView(
            isFirstItem = false,
            modifier = Modifier.height(100.dp)
        )
    }
}
