/*
 * Builds a Compose keyboard panel: a top row of rate buttons beside a finish button, above a
 * number pad, with each tap passed to the caller's callbacks. The selected rate is kept locally.
 * Tapping the selected rate again clears it and reports null, and any number tap clears it without
 * telling onRateButtonClick.
 */
package com.privovio.publicfeature.feature.common.view.customkeyboard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.ui.foundation.component.keyboard.NumberBoard
import com.privovio.publicfeature.ui.foundation.component.keyboard.RateRow
import com.privovio.publicfeature.ui.foundation.component.keyboard.data.NumberButton
import com.privovio.publicfeature.ui.foundation.component.keyboard.data.RateButton
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF2885F0
import com.privovio.publicfeature.ui.foundation.theme.ColorFF272727

@Composable
fun CustomKeyboardView(
    onRateButtonClick: (RateButton?) -> Unit,
    onNumberButtonClick: (NumberButton) -> Unit,
    onFinishClick: () -> Unit,
) {
    // Holds the highlighted rate across recompositions and starts as null, so no rate is selected
    // at first.
    var state by remember {
        mutableStateOf<RateButton?>(null)
    }
    Column(
        modifier = Modifier.background(color = ColorFF272727),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weight gives the rate row all the width left beside the fixed 65dp finish box.
            RateRow(modifier = Modifier.weight(1f),
                selectedRate = state) {
                // Tapping the selected rate again clears the selection
                if (state == it) {
                    state = null
                    onRateButtonClick(null)
                } else {
                    // The caller hears of the new rate before the highlight moves to it.
                    onRateButtonClick(it)
                    state = it
                }
            }
            // The finish area is a fixed 43 by 65dp box. Tapping it only calls onFinishClick and
            // leaves the rate selection as it is.
            Box(
                modifier = Modifier
                    .height(43.dp)
                    .width(65.dp)
                    .clickable {
                        onFinishClick()
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(text = "完成", color = ColorFF2885F0, fontSize = 16.sp)
            }
        }
        // A digit tap is passed on first and then clears the highlight, so onRateButtonClick is
        // not told that the rate was dropped.
        NumberBoard {
            onNumberButtonClick(it)
            state = null
        }

    }
}

@Preview
@Composable
fun CustomKeyboardViewPreview() {
    // The preview wraps the keyboard in the theme with no-op callbacks, so taps do nothing.
    PublicFeatureTheme() {
        CustomKeyboardView(onRateButtonClick = {}, onNumberButtonClick = {}, onFinishClick = {})
    }
}
