package com.privovio.publicfeature.feature.club.view.club.common.ui.dialog

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

// Coroutine block that opens the sheet.
@ExperimentalMaterialApi
internal fun ForumMoreBottomSheetLayoutShowSheet(
    bottomSheetState: ModalBottomSheetState
): suspend CoroutineScope.() -> Unit = {
    bottomSheetState.show()
}
