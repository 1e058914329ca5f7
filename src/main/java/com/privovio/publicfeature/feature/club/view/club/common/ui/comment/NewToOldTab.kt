/*
 * Renders the newest-first option of a comment sort toggle, styled like OldToNewTab but
 * highlighted when ascending order is off.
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
fun ColumnScope.NewToOldTab(
    isAsc: Boolean,
    unSelectedButtonTitleColor: Color,
    selectedButtonTitleColor: Color
) {
    Text(
        text = "由新到舊",
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
        color = when (isAsc) {
            // A false isAsc selects this option; the color parameters come in the reverse order of
            // OldToNewTab's, so named arguments keep them from being swapped.
            true -> unSelectedButtonTitleColor
            else -> selectedButtonTitleColor
        },
        fontSize = 14.sp
    )
}
