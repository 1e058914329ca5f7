/*
 * Draws a sort indicator on a 6 by 12 dp Canvas, with an up triangle at the top edge and a down
 * triangle at the bottom edge. The SortState passed in decides which arrow, if any, is filled with
 * the theme's active color and drawn slightly taller. Every arrow not selected is drawn as an
 * outline in the tertiary color. Three previews show each state under the Dark theme.
 */
package com.privovio.publicfeature.feature.inventory.view.composable

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 排序 icon 尺寸
 */
val SORT_ICON_SIZE = DpSize(
    width = 6.dp,
    height = 12.dp
)

/**
 * - [SortState.None] = 上向箭頭與下向箭頭皆僅繪製框線，框線顏色為 (textAndIconTertiary)
 * - [SortState.Ascending] = 上向箭頭顔色為 (textAndIconTheme1)、下向箭頭顏色為 (textAndIconTertiary)
 * - [SortState.Descending] = 下向箭頭顔色為 (textAndIconTheme1)、上向箭頭顏色為 (textAndIconTertiary)
 */
@Composable
fun SortIcon(
    sortState: SortState,
    modifier: Modifier = Modifier
) {
    val activeColor = LocalExtensionColorScheme.current.textAndIconTheme1
    val inactiveColor = LocalExtensionColorScheme.current.textAndIconTertiary
    // None leaves both flags false, so both arrows are drawn as outlines, and at most one arrow is
    // ever filled.
    val isAscending = sortState == SortState.Ascending
    val isDescending = sortState == SortState.Descending
    Canvas(
        modifier = modifier
            .size(SORT_ICON_SIZE)
    ) {
        val w = size.width
        val h = size.height
        // Each outline triangle is 35% of the height, so with 12 dp both take 4.2 dp and leave a
        // 3.6 dp gap between them.
        val triH = h * 0.35f
        val strokeWidth = 1.2f.dp.toPx()
        // A Stroke is centered on its path, so moving the vertices in by half the stroke width
        // keeps the outline inside the canvas.
        val inset = strokeWidth / 2f
        // The filled triangle is 15% taller than the outline (about 4.83 dp at 12 dp height), and
        // it needs no inset because a fill does not spread past its path.
        val innerH = triH * 1.15f

        // 上向箭頭（△）：active 填色，inactive 僅輪廓
        if (isAscending) {
            // Apex at top center and base at innerH across the full width.
            val upPath = Path().apply {
                moveTo(w / 2f, 0f)
                lineTo(w, innerH)
                lineTo(0f, innerH)
                close()
            }
            drawPath(
                path = upPath,
                color = activeColor
            )
        } else {
            val upPath = Path().apply {
                moveTo(w / 2f, inset)
                lineTo(w - inset, triH - inset)
                lineTo(inset, triH - inset)
                close()
            }
            drawPath(
                path = upPath,
                color = inactiveColor,
                style = Stroke(width = strokeWidth)
            )
        }

        // 下向箭頭（▽）：active 填色，inactive 僅輪廓
        if (isDescending) {
            // Mirrors the filled up arrow, with its base at h minus innerH and its tip on the
            // bottom edge.
            val downPath = Path().apply {
                moveTo(0f, h - innerH)
                lineTo(w, h - innerH)
                lineTo(w / 2f, h)
                close()
            }
            drawPath(
                path = downPath,
                color = activeColor
            )
        } else {
            val downPath = Path().apply {
                moveTo(inset, h - triH + inset)
                lineTo(w - inset, h - triH + inset)
                lineTo(w / 2f, h - inset)
                close()
            }
            drawPath(
                path = downPath,
                color = inactiveColor,
                style = Stroke(width = strokeWidth)
            )
        }
    }
}

@Preview
@Composable
private fun SortIconNonePreview() {
    PublicFeatureTheme(ThemeType.Dark) {
        SortIcon(
            sortState = SortState.None
        )
    }
}

@Preview
@Composable
private fun SortIconAscendingPreview() {
    PublicFeatureTheme(ThemeType.Dark) {
        SortIcon(
            sortState = SortState.Ascending
        )
    }
}

@Preview
@Composable
private fun SortIconDescendingPreview() {
    PublicFeatureTheme(ThemeType.Dark) {
        SortIcon(
            sortState = SortState.Descending
        )
    }
}
