/*
 * Builds the body of a modal bottom sheet as a composable column-scope lambda that renders
 * ForumMoreBottomSheetContent with the given options. When an option is picked, it first passes
 * the option to the caller's callback. It then stores the option in the shared currentOption
 * state, which the confirmation dialogs read later. Finally it launches hide() on the supplied
 * scope.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.dialog

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumMoreOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Sheet content: picking an option reports it, remembers it as the current option and hides the sheet.
@ExperimentalMaterialApi
internal fun ForumMoreBottomSheetLayoutContent(
    options: List<ForumMoreOption>,
    onOptionSelected: (ForumMoreOption) -> Unit,
    coroutineScope: CoroutineScope,
    bottomSheetState: ModalBottomSheetState,
    currentOption: MutableState<ForumMoreOption?>
): @Composable ColumnScope.() -> Unit = {
    ForumMoreBottomSheetContent(
        options = options,
        onOptionSelected = { option ->
            onOptionSelected(option)
            currentOption.value = option
            coroutineScope.launch {
                // hide() is a suspend call, so it runs in a launched coroutine and the selection
                // handler returns without waiting for the hide animation.
                bottomSheetState.hide()
            }
        }
    )
}
