/*
 * Shows a one-time "fee updated" snackbar and reports through a callback when it closes on its
 * own. The public composable keeps a SnackbarHostState and queues one snackbar when it enters
 * composition. It then replaces the host's default snackbar with a private card that shows a fixed
 * string resource instead of the queued message. The preview draws only that card, without the
 * host or the timing.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.snackbar

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.R as PublicFeatureR
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

@Composable
fun InventoryEditFeeUpdatedSnackbar(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember keeps the same host state across recompositions, so the queued snackbar is neither
    // lost nor queued again.
    val snackbarHostState = remember {
        SnackbarHostState()
    }
    // Keyed on Unit, this effect runs once each time the composable enters composition.
    // showSnackbar suspends until the snackbar closes. If the composable leaves composition first,
    // the coroutine is cancelled and onDismiss is never called.
    LaunchedEffect(Unit) {
        val result = snackbarHostState.showSnackbar(message = "")
        // The custom card never performs an action, so the result is Dismissed once the default
        // short duration runs out.
        if (result == SnackbarResult.Dismissed) {
            onDismiss()
        }
    }

    // The snackbar slot ignores the SnackbarData it is given, so the text always comes from the
    // string resource.
    SnackbarHost(
        hostState = snackbarHostState,
        modifier = modifier,
        snackbar = {
            InventoryEditFeeUpdatedSnackbarView()
        },
    )
}

@Composable
private fun InventoryEditFeeUpdatedSnackbarView(
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(size = 6.dp),
        backgroundColor = ColorFF333333,
        contentColor = ColorFFFFFFFF,
        border = null,
        elevation = 8.dp,
        content = {
            Text(
                text = stringResource(id = PublicFeatureR.string.inventory_edit_fee_updated),
                modifier = Modifier.padding(
                    start = 24.dp,
                    top = 8.dp,
                    end = 10.dp,
                    bottom = 8.dp
                ),
                fontSize = 15.sp,
                fontWeight = FontWeight.W500,
                lineHeight = 30.sp,
                color = ColorFFFFFFFF,
            )

        }
    )
}

@Preview
@Composable
private fun InventoryEditFeeUpdatedSnackbarPreview() {
    PublicFeatureTheme(
        ThemeType.ChipK,
    ) {
        InventoryEditFeeUpdatedSnackbarView()
    }
}
