/*
 * Shows a full-width, three-column grid of keypad buttons, one per NumberButton entry in
 * declaration order, each labelled with that entry's label. Tapping a button passes its entry to
 * the caller's callback; the board itself keeps no input state.
 */
package com.privovio.publicfeature.ui.foundation.component.keyboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.ui.foundation.component.keyboard.data.NumberButton
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF353535
import com.privovio.publicfeature.ui.foundation.theme.ColorFF6B6B6B
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * 鍵盤按鍵表 composable
 */
@Composable
fun NumberBoard(
    onNumberButtonClick: (NumberButton) -> Unit
) {
    // Entries fill the grid row by row, so the entry at index 4 sits in row 4 / 3 = 1 and column 4
    // % 3 = 1, the second row's middle cell.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF353535),
        contentPadding = PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(7.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        content = {
            items(NumberButton.entries.size) { index ->
                val data = NumberButton.entries[index]
                // Keyed on both the callback and the entry, so the click lambda is reused across
                // recompositions and rebuilt when the caller passes a new callback, which keeps an
                // old callback from being called.
                val onClick = remember(onNumberButtonClick, data.ordinal) {
                    { onNumberButtonClick(data) }
                }
                // Filling the cell's width makes each row's three buttons equal in width.
                Button(
                    onClick = onClick,
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(4.6.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = ColorFF6B6B6B
                    )
                ) {
                    Text(text = data.label, color = ColorFFFFFFFF, fontSize = 25.sp)
                }
            }
        }
    )
}

/**
 * The preview passes an empty callback, so taps in the preview do nothing.
 */
@Composable
@Preview
fun NumberBoardPreview() {
    PublicFeatureTheme {
        NumberBoard {

        }
    }
}
