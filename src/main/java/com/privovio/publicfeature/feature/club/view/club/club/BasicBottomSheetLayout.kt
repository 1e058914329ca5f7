package com.privovio.publicfeature.feature.club.view.club.club

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.feature.club.view.club.common.ui.OverlayLayout
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 基本底部選單
 *
 * @param modifier Modifier.
 * @param contentColor The color used for typography, iconography and similar content which is displayed within
 * the sheet. This is adjustable so that you can theme drawer's content color independently of
 * the default.
 * @param bottomSheetState State of the bottom sheet.
 * @param onValueChangeListener When the value has changed, this callback will be invoked.
 * @param content The content of the rest of the UI.
 * @param onHidden Invoked when bottomSheetState was set to [Hidden] mode.
 * @param sheetContent The content of the modal bottom sheet.
 */
@Composable
fun BasicBottomSheetLayout(
    modifier: Modifier = Modifier,
    contentColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    bottomSheetState: ModalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Expanded
    ),
    onValueChangeListener: (old: ModalBottomSheetValue, new: ModalBottomSheetValue) -> Unit = { _, _ -> },
    content: @Composable () -> Unit = {},
    onHidden: () -> Unit,
    sheetContent: @Composable ColumnScope.() -> Unit,
) {
    OverlayLayout {
        val scope = rememberCoroutineScope()
        ModalBottomSheetLayout(
            sheetContent = sheetContent,
            modifier = modifier,
            sheetState = bottomSheetState,
            sheetBackgroundColor = Color.Transparent,
            sheetContentColor = contentColor,
            scrimColor = LocalExtensionColorScheme.current.surfacePrimary.copy(alpha = 0.7f),
            content = content
        )

        // Keyed on Unit, so this collector starts once and keeps observing the bottomSheetState
        // passed at first composition.
        LaunchedEffect(key1 = Unit) {
            launch {
                val targetFlow = snapshotFlow { bottomSheetState.targetValue }
                val currentFlow = snapshotFlow { bottomSheetState.currentValue }
                // Only compared with zero: it stays zero until the sheet has reached HalfExpanded
                // or Expanded at least once, so a sheet that starts out Hidden never triggers
                // onHidden.
                var showCount = 0

                //當彈出視窗現示出來，點擊shadow才需要關閉視窗
                combine(currentFlow, targetFlow) { value, target -> value to target }
                    .onEach {
                        when (it.first) {
                            ModalBottomSheetValue.Hidden -> {
                                // Current Hidden with a different target means the sheet is still
                                // animating open, so only a settled Hidden pair counts as closed.
                                val hideCompleted = it.second == it.first
                                if (showCount > 0 && hideCompleted) {
                                    onHidden.invoke()
                                }
                            }
                            // Counts every combined emission while visible; the exact number has
                            // no meaning beyond being positive.
                            ModalBottomSheetValue.HalfExpanded,
                            ModalBottomSheetValue.Expanded,
                            -> {
                                showCount++
                            }
                        }
                    }
                    .onEach { onValueChangeListener.invoke(it.first, it.second) }
                    .collect()
            }
        }

        // Back closes the sheet only while it is visible. Otherwise the press passes to other
        // handlers.
        BackHandler(enabled = bottomSheetState.isVisible) {
            // hide() suspends for the animation, so it runs in the composition-scoped coroutine.
            scope.launch {
                bottomSheetState.hide()
            }
        }
    }
}
