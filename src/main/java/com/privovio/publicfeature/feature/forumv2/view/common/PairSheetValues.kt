/*
 * Pairs the previous and current sheet values in the order countSheetDismissals destructures them.
 */
package com.privovio.publicfeature.feature.forumv2.view.common

import androidx.compose.material.ModalBottomSheetValue

suspend fun pairSheetValues(
    mutablePreValue: ModalBottomSheetValue,
    currentValue: ModalBottomSheetValue
) = mutablePreValue to currentValue
