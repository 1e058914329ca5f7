/*
 * Draws the header row of a ranking table. The Rank and Nickname columns stay pinned on the left,
 * and every other ArenaRankField column sits in an inner row that scrolls sideways with the given
 * ScrollState. Each column's width comes from field.width in dp, and each label's alignment comes
 * from field.horizontalArrangement. The scroll state is passed in rather than created here, so a
 * caller can hand the same state to other rows.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.data.ArenaRankField
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.order.ext.tableShadowDivider

@Composable
fun ArenaRankHeader(
    scrollState: ScrollState,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .background(colorResource(id = R.color.order_color_1e1e1e))
            .padding(start = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // remember builds the pinned list once and keeps it across recompositions.
        val fields = remember { getFixedArenaRankFields() }
        fields.forEach { field ->
            ArenaRankHeaderItem(
                field = field,
                modifier = Modifier.width(field.width.dp)
            )
        }
        // The scrollable list is also remembered, so the enum filtering below runs only once.
        val scrollableField = remember { getScrollableArenaRankFields() }
        // Columns other than the fixed ones share one horizontal scroll state
        Row(
            modifier = Modifier
                .weight(1f)
                .tableShadowDivider()
                .horizontalScroll(scrollState),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            scrollableField.forEach { field ->
                ArenaRankHeaderItem(
                    field = field,
                    modifier = Modifier.width(field.width.dp)
                )
            }
        }
    }
}

@Composable
private fun ArenaRankHeaderItem(
    field: ArenaRankField,
    modifier: Modifier = Modifier
) {
    // fillMaxWidth fills only the fixed width that the caller sets, so the padding sits inside the
    // column rather than adding to it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 8.dp),
        horizontalArrangement = field.horizontalArrangement
    ) {
        Text(
            text = field.text,
            color = colorResource(id = R.color.order_color_999999),
            fontSize = 12.textDp
        )
    }
}

/**
 * Both helpers use this list, so the pinned columns can never also appear in the scrolling part.
 */
private fun getFixedArenaRankFields(): List<ArenaRankField> {
    return listOf(
        ArenaRankField.Rank,
        ArenaRankField.Nickname
    )
}

private fun getScrollableArenaRankFields(): List<ArenaRankField> {
    // The list is copied and filtered, so the scrolling columns keep the enum's declaration order.
    // For entries A, Rank, B, Nickname, the result is A, B.
    val fields = ArenaRankField.entries.toMutableList()
    fields.removeAll(getFixedArenaRankFields())
    return fields.toList()
}

@Preview
@Composable
private fun ArenaRankHeaderPreview() {
    // The preview uses its own fresh scroll state, so nothing else scrolls with it.
    ArenaRankHeader(scrollState = rememberScrollState())
}
