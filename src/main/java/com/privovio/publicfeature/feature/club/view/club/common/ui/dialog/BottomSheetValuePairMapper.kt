/*
 * Pairs the two sheet values with current first and target second, the order
 * bottomSheetValueObserver destructures them in.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.dialog

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue

/**
 * 將 current 與 target 目前 BottomSheet 狀態合併成 pair
 *
 */
@OptIn(ExperimentalMaterialApi::class)
internal fun toValuePair(
    currentValue: ModalBottomSheetValue,
    targetValue: ModalBottomSheetValue
): Pair<ModalBottomSheetValue, ModalBottomSheetValue> {
    return currentValue to targetValue
}
