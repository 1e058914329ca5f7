/*
 * Shows a one-time custom snackbar after an inventory item is deleted and offers to restore it.
 * The public composable owns the snackbar state and timing, and the private view draws the dark
 * card with the message and the recover action. Recovery hands back the same index and item the
 * caller supplied, so the caller can reinsert the item at its old position.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.snackbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * deletedItemIndex and deletedItem are not read here; they are only forwarded unchanged to the
 * view, which passes them to onRecover.
 */
@Composable
fun InventoryEditDeleteSnackbar(
    deletedItemIndex: Int,
    deletedItem: InventoryEditItem,
    onRecover: (Int, InventoryEditItem) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so that recomposition keeps the same host, letting the snackbar started below
    // stay visible instead of being lost.
    val snackbarHostState = remember {
        SnackbarHostState()
    }
    // Show once; when the snackbar is dismissed without recovering, notify the caller
    LaunchedEffect(Unit) {
        // Suspends until the snackbar leaves, using the host's default duration; the passed
        // message is never drawn because the snackbar slot below renders its own view.
        val result = snackbarHostState.showSnackbar(
            message = ""
        )
        // Because the effect is keyed on Unit, it is not restarted when new arguments arrive, and
        // if this composable leaves composition first, the coroutine is cancelled and onDismiss is
        // never called.
        if (result == SnackbarResult.Dismissed) {
            onDismiss()
        }
    }
    // The slot ignores the snackbar data and always renders the delete view for the current
    // arguments.
    SnackbarHost(
        hostState = snackbarHostState,
        modifier = modifier,
        snackbar = {
            InventoryEditDeleteSnackbarView(
                deletedItemIndex = deletedItemIndex,
                deletedItem = deletedItem,
                onRecover = onRecover
            )
        }
    )
}

/**
 * Draws only the card, with no timing or state, so the preview below can render it directly.
 */
@Composable
private fun InventoryEditDeleteSnackbarView(
    deletedItemIndex: Int,
    deletedItem: InventoryEditItem,
    onRecover: (Int, InventoryEditItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // Disabled colors repeat the enabled ones, so the card looks the same in either state.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(6.dp),
        colors = CardDefaults.cardColors(
            containerColor = ColorFF333333,
            contentColor = ColorFFFFFFFF,
            disabledContainerColor = ColorFF333333,
            disabledContentColor = ColorFFFFFFFF,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 8.dp
        ),
    ) {
        // SpaceBetween across the full width pushes the message to the start and the recover label
        // to the end.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Text(
                text = stringResource(R.string.public_feature_feature_inventory_edit_delete_snackbar_content),
                fontSize = 16.sp
            )
            Text(
                text = stringResource(R.string.public_feature_feature_inventory_edit_delete_snackbar_recover),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = LocalExtensionColorScheme.current.textAndIconTheme3,
                modifier = Modifier.clickable {
                    // Returns the original pair so the caller can put the item back at its former
                    // position.
                    onRecover(deletedItemIndex, deletedItem)
                }
            )
        }
    }
}

@Composable
@Preview
private fun InventoryEditDeleteSnackbarPreview() {
    // Renders the view inside a theme, since the recover label's color is read from the local
    // extension color scheme.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        InventoryEditDeleteSnackbarView(
            deletedItemIndex = 0,
            deletedItem = InventoryEditItem.default().copy(stockId = "0", stockName = "123"),
            onRecover = { _: Int, _: InventoryEditItem -> }
        )
    }
}
