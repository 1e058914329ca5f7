/*
 * Draws a round check indicator and previews it, once with theme defaults and then with explicit
 * colours in both states. The caller's modifier is applied first in either branch, and the
 * circle's fill, border and 20dp size are added after it.
 */
package com.privovio.publicfeature.ui.foundation.component.customgroup.checkbottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

@Preview
@Composable
private fun CheckViewPreview() {
    CheckView(check = true)
}

@Preview
@Composable
private fun CheckViewSpecificColorCheckedPreview() {
    // All three colours are passed explicitly, so this preview does not depend on
    // LocalExtensionColorScheme.
    CheckView(
        check = true,
        checkedBackgroundColor = ColorFFFF7800,
        uncheckedBackgroundColor = Color.Transparent,
        uncheckedBorderColor = ColorFF808080
    )
}

@Preview
@Composable
private fun CheckViewSpecificColorUncheckedPreview() {
    CheckView(
        check = false,
        checkedBackgroundColor = ColorFFFF7800,
        uncheckedBackgroundColor = Color.Transparent,
        uncheckedBorderColor = ColorFF808080
    )
}

/**
 * Draws a 20dp circle. When checked it is filled and shows a check icon; otherwise it is an empty
 * circle with a border. Default colours are read from LocalExtensionColorScheme, so they follow
 * the current theme.
 */
@Composable
fun CheckView(
    check: Boolean,
    modifier: Modifier = Modifier,
    checkedBackgroundColor: Color = LocalExtensionColorScheme.current.textAndIconTheme1,
    uncheckedBackgroundColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    uncheckedBorderColor: Color = LocalExtensionColorScheme.current.textAndIconDisable
) {
    // The two branches emit different composables, so toggling check swaps the node rather than
    // recolouring it, and only the checked branch draws the icon.
    if (check) {
        // The caller's modifier comes before background and size, so any padding it adds sits
        // outside the 20dp filled circle.
        Box(
            modifier = modifier
                .background(checkedBackgroundColor, CircleShape)
                .size(20.dp),
            contentAlignment = Alignment.Center
        ) {
            // contentDescription is null, so the icon gives accessibility services no label, and
            // the checked state is not announced through it.
            Image(
                painter = painterResource(id = R.drawable.public_feature_ui_ic_check),
                contentDescription = null
            )
        }
    } else {
        // A Spacer has no content, so the unchecked circle is only its fill plus a 2dp border
        // drawn inside the 20dp bounds using the same CircleShape.
        Spacer(
            modifier = modifier
                .background(uncheckedBackgroundColor, CircleShape)
                .border(2.dp, uncheckedBorderColor, CircleShape)
                .size(20.dp)
        )
    }
}
