/*
 * Shows a modal bottom sheet whose visibility and body both follow an InventoryBottomSheetType
 * value, and reports what the user does through one InventoryBottomSheetUiAction callback. The
 * public composable owns the sheet state: it shows the sheet for any type other than None and
 * hides it for None. A private composable picks the body from the same type. When the sheet moves
 * toward Hidden, DismissDialog is sent so the caller can reset the type.
 */
package com.privovio.publicfeature.feature.inventory.view.bottomsheet

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.inventory.view.bottomsheet.data.InventoryBottomSheetType
import com.privovio.publicfeature.feature.inventory.view.bottomsheet.data.InventoryBottomSheetUiAction

/**
 * Bottom sheet dialog container.
 */
@Composable
fun InventoryBottomSheet(
    type: InventoryBottomSheetType,
    onUiAction: (InventoryBottomSheetUiAction) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // skipHalfExpanded makes the sheet go straight from Hidden to Expanded. The confirm lambda is
    // remembered per onUiAction, so it is not rebuilt on every recomposition.
    val state = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = remember(onUiAction) {
            {
                // Any requested move to Hidden is reported as DismissDialog.
                if (it == ModalBottomSheetValue.Hidden) {
                    onUiAction(InventoryBottomSheetUiAction.DismissDialog)
                }
                // Returning true accepts every change, so the sheet hides even if the caller never
                // resets the type.
                true
            }
        },
        skipHalfExpanded = true
    )
    // Keyed on type, so the effect reruns only when the type changes. For example, a change from
    // SelectBroker to None calls hide.
    LaunchedEffect(key1 = type) {
        if (type == InventoryBottomSheetType.None) {
            // 開始隱藏 bottom sheet
            state.hide()
        } else {
            // 開始展開 bottom sheet
            state.show()
        }
    }

    val shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
    // Zero elevation and a transparent background leave the sheet's look to its content, inside
    // the top-rounded shape.
    ModalBottomSheetLayout(
        sheetContent = { InventoryBottomSheetContent(type, onUiAction) },
        modifier = modifier,
        sheetState = state,
        sheetShape = shape,
        sheetElevation = 0.dp,
        sheetBackgroundColor = Color.Transparent,
        scrimColor = Color.Black.copy(alpha = SCRIM_ALPHA),
        content = content
    )
}

@Composable
private fun InventoryBottomSheetContent(
    type: InventoryBottomSheetType,
    onUiAction: (InventoryBottomSheetUiAction) -> Unit
) {
    when (type) {
        // Renders nothing, so the hidden sheet has no body.
        InventoryBottomSheetType.None -> {

        }
        is InventoryBottomSheetType.SelectBroker -> {
            // The add-broker row is always offered in this sheet.
            InventorySelectBrokerBottomSheet(
                canAddBroker = true,
                selectedOption = type.selectedOption,
                options = type.brokerOptions,
                onClose = remember(onUiAction) {
                    { onUiAction(InventoryBottomSheetUiAction.DismissDialog) }
                },
                onAddBroker = remember(onUiAction) {
                    { onUiAction(InventoryBottomSheetUiAction.AddBroker) }
                },
                onSelectOption = remember(onUiAction) {
                    {
                        onUiAction(
                            InventoryBottomSheetUiAction.SelectBrokerOption(
                                it
                            )
                        )
                    }
                }
            )
        }
    }
}

/**
 * Opacity of the black scrim drawn behind the open sheet.
 */
private const val SCRIM_ALPHA = 0.5f
