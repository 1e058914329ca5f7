/*
 * Provides the pieces of an item-selection bottom sheet: a grey handle bar that must be emitted
 * inside a lazy list item, and an item renderer that shows each entry as plain text.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.ui.foundation.theme.ColorFFE4E6EA

/**
 * Padding comes before background, so only the 40 by 4dp bar is grey. The 8dp above and below
 * stays clear, which makes the whole item 20dp tall.
 */
@Suppress("ktlint")
public val itemSelectedBottomSheetHandleBar: @Composable LazyItemScope.() -> Unit = {
Spacer(
    modifier = Modifier
        .padding(vertical = 8.dp)
        .width(40.dp)
        .height(4.dp)
        .background(color = ColorFFE4E6EA, shape = RoundedCornerShape(17.dp))
)}

@Suppress("ktlint")
public val plainTextSheetItem: @Composable (
	index: Int,
	item: String
) -> Unit =
	{ index: Int, item: String ->
	Text(item)
}
