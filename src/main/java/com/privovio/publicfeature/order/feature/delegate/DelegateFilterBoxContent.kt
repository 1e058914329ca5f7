/*
 * Supplies the content for a BoxWithConstraints, showing the delegate filter button with the
 * filter currently held in the view state. A click first runs the caller's callback and then
 * starts a coroutine in the given scope to open the modal bottom sheet. The button takes 40% of
 * the box's maximum width, so a 250 dp box gives a 100 dp button.
 */
package com.privovio.publicfeature.order.feature.delegate

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.width
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DelegateFilterBoxContent(
    private val viewState: DelegateViewState,
    private val onDelegateFilterButtonClick: () -> Unit,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) : @Composable BoxWithConstraintsScope.() -> Unit {
    @Composable
    override fun invoke(boxScope: BoxWithConstraintsScope) {
        val delegateFilter = viewState.delegateFilter
        DelegateFilterButton(
            delegateFilter = delegateFilter,
            onDelegateFilterButtonClick = {
                onDelegateFilterButtonClick()
                scope.launch {
                    // show() is a suspend call, so it runs in a launched coroutine and not
                    // directly in the click handler.
                    sheetState.show()
                }
            },
            modifier = Modifier.width(boxScope.maxWidth * 0.4f)
        )
    }
}
