/*
 * Shows a blocking settlement warning dialog that lists settlement items and offers two actions
 * plus a "dismiss for today" checkbox. The public entry point wraps a stateless content composable
 * in a non-dismissable Dialog and owns the checkbox state. Both button callbacks first ask the
 * view model to record that the warning was shown today, but only while the box is checked, and
 * then forward to the caller. The content stacks an info section (title, body, divider, settlement
 * table), the checkbox and a button row.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.settlementwarning.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.privovio.publicfeature.order.application.pocket.tw.view.settlementwarning.PocketSettlementWarningViewModel
import com.privovio.publicfeature.order.application.pocket.tw.view.settlementwarning.data.SettlementWarningItem
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5C5C5C
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import java.util.Date
import org.koin.compose.viewmodel.koinViewModel

/**
 * Entry point: the caller decides when to compose this and passes the items to list; the view
 * model is resolved through Koin unless one is injected.
 */
@Composable
fun PocketSettlementWarningDialog(
    settlements: List<SettlementWarningItem>,
    onConfirmUnderstood: () -> Unit,
    onViewAccounting: () -> Unit,
    viewModel: PocketSettlementWarningViewModel = koinViewModel()
) {
    // Back press and outside taps are disabled and onDismissRequest does nothing, so the dialog
    // stays up until the caller stops composing it, normally in reaction to one of the two button
    // callbacks.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // The checkbox starts checked, so pressing a button without touching it suppresses the
        // warning for the rest of the day; rememberSaveable keeps the choice across activity
        // recreation.
        val isChecked = rememberSaveable { mutableStateOf(true) }
        // In both callbacks the view model is marked before the caller's callback runs, so the
        // record is made even if the caller removes the dialog right away; with the box unchecked
        // nothing is recorded and the warning can show again.
        PocketSettlementWarningDialogContent(
            settlements = settlements,
            isDismissTodayChecked = isChecked.value,
            onDismissTodayCheckedChange = { isChecked.value = it },
            onConfirmUnderstood = {
                if (isChecked.value) viewModel.markAsDisplayedToday()
                onConfirmUnderstood()
            },
            onViewAccounting = {
                if (isChecked.value) viewModel.markAsDisplayedToday()
                onViewAccounting()
            }
        )
    }
}

/**
 * Stateless content of the Pocket settlement warning dialog: the visible card only,
 * without the [Dialog] wrapper.
 */
@Composable
internal fun PocketSettlementWarningDialogContent(
    settlements: List<SettlementWarningItem>,
    isDismissTodayChecked: Boolean,
    onDismissTodayCheckedChange: (Boolean) -> Unit,
    onConfirmUnderstood: () -> Unit,
    onViewAccounting: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters: the 28dp outer padding is applied before clip and background, so the
    // card is inset from the screen edges, and the second padding comes after the background, so
    // it lies inside the dark rounded card.
    Column(
        modifier = modifier
            .testTagWithResourceId("pocket_settlement_warning_dialog_view")
            .fillMaxWidth()
            .padding(horizontal = 28.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(ColorFF252525)
            .padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Children appear top to bottom in this order, 24dp apart, all centered horizontally.
        PocketSettlementWarningInfoSection(settlements)
        PocketSettlementWarningDismissTodayCheckbox(
            isChecked = isDismissTodayChecked,
            onCheckedChange = onDismissTodayCheckedChange
        )
        PocketSettlementWarningButtonRow(
            onConfirmUnderstood = onConfirmUnderstood,
            onViewAccounting = onViewAccounting
        )
    }
}

@Composable
private fun PocketSettlementWarningInfoSection(
    settlements: List<SettlementWarningItem>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PocketSettlementWarningTitle()
        PocketSettlementWarningBody()
        // A 1dp high box filled with a grey color acts as a divider line between the body text and
        // the table, inset 24dp on each side.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .height(1.dp)
                .background(ColorFF5C5C5C)
        )
        // The full settlement list is passed on unchanged; this section does no filtering or
        // sorting.
        PocketSettlementWarningTable(settlements)
    }
}

// region Preview
@Preview(name = "Checked (default)", showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun PocketSettlementWarningDialogContentCheckedPreview() {
    // Preview of the default state: two identical items, so the table renders more than one row,
    // with the checkbox checked.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PocketSettlementWarningDialogContent(
            settlements = listOf(
                SettlementWarningItem(
                    date = Date(0),
                    amount = 2_000
                ),
                SettlementWarningItem(
                    date = Date(0),
                    amount = 2_000
                )
            ),
            isDismissTodayChecked = true,
            onDismissTodayCheckedChange = {},
            onConfirmUnderstood = {},
            onViewAccounting = {}
        )
    }
}

@Preview(name = "Unchecked", showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun PocketSettlementWarningDialogContentUncheckedPreview() {
    // Same layout with one item and the checkbox unchecked, showing the state where no day is
    // recorded on confirm.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PocketSettlementWarningDialogContent(
            settlements = listOf(
                SettlementWarningItem(
                    date = Date(0),
                    amount = 2_000
                )
            ),
            isDismissTodayChecked = false,
            onDismissTodayCheckedChange = {},
            onConfirmUnderstood = {},
            onViewAccounting = {}
        )
    }
}
// endregion
