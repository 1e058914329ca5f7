/*
 * Renders the oldest-first option of a comment sort toggle as padded 14sp text whose color shows
 * whether ascending order is active.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ColumnScope.OldToNewTab(
    isAsc: Boolean,
    selectedButtonTitleColor: Color,
    unSelectedButtonTitleColor: Color
) {
    Text(
        text = "由舊到新",
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
        color = when (isAsc) {
            // Ascending order means this option is the current one, so it gets the selected color;
            // NewToOldTab maps the flag the other way.
            true -> selectedButtonTitleColor
            else -> unSelectedButtonTitleColor
        },
        fontSize = 14.sp
    )
}
