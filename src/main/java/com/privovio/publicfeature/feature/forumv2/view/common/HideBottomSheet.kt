/*
 * Closes a modal bottom sheet from a coroutine, suspending while its hide animation runs.
 */
package com.privovio.publicfeature.feature.forumv2.view.common

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
suspend fun HideBottomSheet(bottomSheetState: ModalBottomSheetState){
    bottomSheetState.hide()
}
