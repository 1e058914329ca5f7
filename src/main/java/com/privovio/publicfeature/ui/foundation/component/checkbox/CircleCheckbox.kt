/*
 * Draws a round checkbox whose look depends only on the caller's isChecked flag. When checked, the
 * circle is filled with the theme's buttonPrimary color and shows a check mark; when unchecked,
 * only a 2dp ring in textAndIconDisable is drawn. A click calls onCheckedChange with no new value,
 * so the caller must flip its own state to make the change show. Both previews render the checked
 * and unchecked states side by side.
 */
package com.privovio.publicfeature.ui.foundation.component.checkbox

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Holds no state of its own, so without a caller update the box keeps its look after a click.
 */
@Composable
fun CircleCheckbox(
    isChecked: Boolean,
    onCheckedChange: () -> Unit,
    modifier: Modifier = Modifier,
    sizeDp: Dp = 24.dp
) {
    // Size comes before background or border so the circle fills sizeDp. A size set in the passed
    // modifier comes earlier in the chain and limits sizeDp.
    Box(
        modifier = modifier
            .size(sizeDp)
            .then(
                if (isChecked) Modifier.background(
                    color = LocalExtensionColorScheme.current.buttonPrimary,
                    shape = CircleShape
                ) else Modifier.border(
                    width = 2.dp,
                    color = LocalExtensionColorScheme.current.textAndIconDisable, shape = CircleShape
                )
            )
            .clickable { onCheckedChange() },
        contentAlignment = Alignment.Center
    ) {
        // The icon stays 16dp whatever sizeDp is, so with the default 24dp it leaves 4dp on each
        // side.
        if (isChecked) {
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = LocalExtensionColorScheme.current.textAndIconPrimary,
            )
        }
    }
}

@Preview
@Composable
private fun CircleCheckboxDarkModePreview() {
    // Same pair of states under ThemeType.ChipK.
    PublicFeatureTheme(ThemeType.ChipK) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            CircleCheckbox(
                isChecked = true,
                onCheckedChange = { })
            CircleCheckbox(
                isChecked = false,
                onCheckedChange = { })
        }
    }
}

@Preview
@Composable
private fun CircleCheckboxLightModePreview() {
    // Same pair of states under ThemeType.ETFChoice.
    PublicFeatureTheme(ThemeType.ETFChoice) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            CircleCheckbox(
                isChecked = true,
                onCheckedChange = { })
            CircleCheckbox(
                isChecked = false,
                onCheckedChange = { })
        }
    }
}
