/*
 * Shows a text label next to a tappable image that switches between an open and a closed drawable.
 * The switch keeps no state of its own: the caller owns `checked` and must pass the new value back
 * in for the image to change. A tap calls `onCheckedChange` with the inverse of the current value,
 * and `getSwitchImage` turns that value into the drawable. Two previews render the switch in each
 * state under the app theme.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9

@Composable
fun PocketFlashOrderDelegateDialogSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier sizes and places the whole row, and `spacedBy(4.dp)` puts a fixed 4 dp
    // gap between the label and the image.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.order_pocket_order_delegate_dialog_open),
            color = ColorFFD9D9D9,
            fontSize = 14.textDp,
            fontWeight = FontWeight.SemiBold
        )
        // Only the image is clickable, not the label. For example, with checked = true a tap calls
        // onCheckedChange(false), and the picture stays the same until the caller recomposes with
        // false. The null content description leaves the image without a spoken label.
        Image(
            imageVector = getSwitchImage(checked),
            contentDescription = null,
            modifier = Modifier
                .clickable { onCheckedChange(!checked) }
        )
    }
}

/**
 * Is composable because `ImageVector.vectorResource` loads the drawable through the composition's
 * resources. It maps true to the open drawable and false to the closed one.
 */
@Composable
private fun getSwitchImage(checked: Boolean): ImageVector {
    val id = if (checked) {
        R.drawable.order_pocket_order_show_delegate_confirm_switch_open
    } else {
        R.drawable.order_pocket_order_show_delegate_confirm_switch_close
    }
    return ImageVector.vectorResource(id = id)
}

/**
 * The previews pass a no-op callback, so tapping in a preview never changes the shown state.
 */
@Preview
@Composable
private fun PocketFlashOrderDelegateDialogSwitchOpenPreview() {
    PublicFeatureTheme {
        PocketFlashOrderDelegateDialogSwitch(
            checked = true,
            onCheckedChange = {}
        )
    }
}

@Preview
@Composable
private fun PocketFlashOrderDelegateDialogSwitchClosePreview() {
    PublicFeatureTheme {
        PocketFlashOrderDelegateDialogSwitch(
            checked = false,
            onCheckedChange = {}
        )
    }
}
