/*
 * Hosts the inventory edit screen inside a modal bottom sheet whose visibility and body both
 * follow a single type value. The public composable wraps the screen content and turns each sheet
 * callback into one UI action passed to onUiAction. A launched effect keeps the sheet state in
 * step with the type. The private content composable picks the sheet body from the type's subtype.
 * A move to Hidden that reaches confirmValueChange while a type is active reports a dismiss, and
 * the caller is expected to set the type back to None.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.inventory.view.bottomsheet.InventorySelectBrokerBottomSheet
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.InventoryEditAddBottomSheet
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.InventoryEditAddNoImageBottomSheet
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.data.InventoryEditBottomSheetUiAction
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditBottomSheetType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.feature.inventory.view.edit.fee.FeeSettingsBottomSheet

// 庫存編輯 BottomSheet 容器
@Composable
fun InventoryEditBottomSheet(
    type: InventoryEditBottomSheetType,
    editItems: List<InventoryEditItem>,
    onUiAction: (InventoryEditBottomSheetUiAction) -> Unit,
    isShowClosePositionsDialog: Boolean,
    keyboardOverlapHeight: Dp,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The sheet starts Hidden, and skipHalfExpanded limits it to Hidden or Expanded. The confirm
    // lambda is remembered with type and onUiAction as keys, so it always reads the current type
    // rather than the one from the first composition.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
        confirmValueChange = remember(type, onUiAction) {
            { state ->
                if (type != InventoryEditBottomSheetType.None && state == ModalBottomSheetValue.Hidden) {
                    // Sends DismissDialog only while a real sheet type is active. When the type is
                    // already None, as when the effect below hides the sheet, no second dismiss is
                    // sent.
                    onUiAction(InventoryEditBottomSheetUiAction.DismissDialog)
                }
                // Returning true for every value means no state change is ever vetoed; the
                // callback only watches for Hidden.
                true
            }
        }
    )

    // Each sheet callback is remembered with onUiAction as its key. The lambdas therefore keep the
    // same identity across recompositions until the action handler itself changes.
    ModalBottomSheetLayout(
        sheetContent = {
            val onClose = remember(onUiAction) {
                { onUiAction(InventoryEditBottomSheetUiAction.DismissDialog) }
            }
            val onSelectOption = remember(onUiAction) {
                { option: InventoryBrokerOption ->
                    onUiAction(InventoryEditBottomSheetUiAction.SelectBrokerOption(option))
                }
            }
            val onEditManually = remember(onUiAction) {
                { item: InventoryEditItem ->
                    onUiAction(InventoryEditBottomSheetUiAction.EditManually(item))
                }
            }
            val onImageRecognitionSuccess = remember(onUiAction) {
                { onUiAction(InventoryEditBottomSheetUiAction.ImageRecognitionSuccess) }
            }
            val onFeeUpdated = remember(onUiAction) {
                { onUiAction(InventoryEditBottomSheetUiAction.FeeUpdated) }
            }
            InventoryEditBottomSheetContent(
                type = type,
                editItems = editItems,
                isShowClosePositionsDialog = isShowClosePositionsDialog,
                onClose = onClose,
                onSelectOption = onSelectOption,
                onEditManually = onEditManually,
                onImageRecognitionSuccess = onImageRecognitionSuccess,
                onFeeUpdated = onFeeUpdated,
                keyboardOverlapHeight = keyboardOverlapHeight
            )
        },
        modifier = modifier,
        sheetState = sheetState,

        sheetShape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),

        // 背景顏色
        sheetBackgroundColor = Color.Transparent,
        content = content
    )

    // The effect restarts whenever type changes: None hides the sheet, and every other value shows
    // it. Switching from SelectBroker to FeeSettings, for example, calls show() on an already
    // expanded sheet, and only the body swaps.
    LaunchedEffect(type) {
        if (type == InventoryEditBottomSheetType.None) {
            sheetState.hide()
        } else {
            sheetState.show()
        }
    }
}

@Composable
private fun InventoryEditBottomSheetContent(
    type: InventoryEditBottomSheetType,
    editItems: List<InventoryEditItem>,
    isShowClosePositionsDialog: Boolean,
    onClose: () -> Unit,
    onSelectOption: (InventoryBrokerOption) -> Unit,
    onEditManually: (InventoryEditItem) -> Unit,
    onImageRecognitionSuccess: () -> Unit,
    onFeeUpdated: () -> Unit,
    keyboardOverlapHeight: Dp,
) {
    // The when covers each subtype. None renders nothing, so a hidden sheet has empty content.
    when (type) {
        InventoryEditBottomSheetType.None -> Unit

        is InventoryEditBottomSheetType.FeeSettings -> {
            // On a successful update, onClose runs before onFeeUpdated. DismissDialog is therefore
            // dispatched before FeeUpdated.
            FeeSettingsBottomSheet(
                brokerId = type.brokerInfo.brokerId,
                brokerName = type.brokerInfo.brokerName,
                onClose = onClose,
                onUpdateSuccess = {
                    onClose()
                    onFeeUpdated()
                },
                modifier = Modifier.padding(bottom = keyboardOverlapHeight)
            )
        }

        is InventoryEditBottomSheetType.SelectBroker -> {
            // A no-op remembered once, with no keys. It is passed as onAddBroker alongside
            // canAddBroker = false, so the add-broker path does nothing here.
            val onEmpty: () -> Unit = remember {
                {}
            }
            // Choosing an option goes out as SelectBrokerOption through the remembered
            // onSelectOption.
            InventorySelectBrokerBottomSheet(
                canAddBroker = false,
                selectedOption = type.selectedOption,
                options = type.brokerOptions,
                onClose = onClose,
                onAddBroker = onEmpty,
                onSelectOption = onSelectOption
            )
        }

        is InventoryEditBottomSheetType.Add -> {
            // keyboardOverlapHeight goes to the sheet's bottom bar, so the bar rises by that
            // height.
            InventoryEditAddBottomSheet(
                type = type.type,
                onClose = onClose,
                broker = type.broker,
                editItems = editItems,
                onClickConfirm = onEditManually,
                onImageRecognitionSuccess = onImageRecognitionSuccess,
                keyboardOverlapHeight = keyboardOverlapHeight,
                isShowClosePositionsDialog = isShowClosePositionsDialog
            )
        }

        is InventoryEditBottomSheetType.AddManually -> {
            // The manual path takes redirectSearchStock from the type and has no image-recognition
            // callback. Only a confirm, sent as EditManually, and a close leave this sheet.
            InventoryEditAddNoImageBottomSheet(
                broker = type.broker,
                editItems = editItems,
                redirectSearchStock = type.redirectSearchStock,
                onClose = onClose,
                onClickConfirm = onEditManually,
                keyboardOverlapHeight = keyboardOverlapHeight,
            )
        }
    }
}
