/*
 * Wraps caller content with a gesture handler that tells a short tap from a long press. On a long
 * press it opens a popup row of reactions that the same finger can slide across. The pointer
 * coroutines and the popup share remembered state: the selected index, the popup visibility, and
 * the window x of the content, the selector and each icon, which onGloballyPositioned fills in
 * after layout. While the finger moves, its local x becomes a window x, then an x relative to the
 * selector's start, and calculateSelectIndex maps that to an index, or to null once past the last
 * reaction. Lifting sends the reaction at the current index, if there is one, and closePopup
 * resets the state.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Hit testing assumes this row layout: an 8dp start inset, a 56dp first slot, then 34dp slots,
 * each followed by 8dp spacing. The composable turns these into pixels with the current density.
 */
private val SELECTOR_ITEM_START_X = 8.dp
private val SELECTOR_ICON_SIZE = 40.dp
private val SELECTOR_SELECTED_ICON_SIZE = 56.dp
private val SELECTOR_UNSELECTED_ICON_SIZE = 34.dp
private val SELECTOR_ICON_SPACING = 8.dp

/**
 * 支援長按顯示反應選單的 Container
 *
 * UX 狀態機：露出即代表認同。使用者手指停在哪個 icon 上，放開就送出該反應；
 * 移出 popup 範圍或往下滑則取消。
 *
 * - idle → 短按 action → [onClick]
 * - idle → 長按超過 longPressTimeoutMillis → showPopup = true, state = LONG_PRESS_UP
 * - LONG_PRESS_UP → 長按移動 → 更新 action
 * - LONG_PRESS_UP → 長按放開(停留 action 範圍) → [onReactionSelected] 送出該 reaction
 * - LONG_PRESS_UP → 長按放開(停留 action 範圍 外) → 取消
 * - LONG_PRESS_UP → 長按放開(下滑) → 取消
 * - 任何狀態下 pointer cancel → 取消（完整還原到 idle）
 *
 * @param onReactionSelected 使用者選定 reaction 時觸發（露出即代表認同）
 * @param onClick 短按時觸發
 * @param content 作為按鈕的 content，須將傳入的 Modifier 套用到可點擊的根容器
 */
@Composable
fun ForumReactionSelectorContainerV2(
    onReactionSelected: (ForumReactionTypeV2) -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable (Modifier) -> Unit
) {
    val density = LocalDensity.current
    val hapticFeedback = LocalHapticFeedback.current
    val viewConfiguration = LocalViewConfiguration.current
    val longPressTimeout = viewConfiguration.longPressTimeoutMillis
    // The gesture coroutines below are keyed on Unit and are not restarted on recomposition, so
    // they read the callbacks through these updated states. Capturing onClick directly would keep
    // calling the lambda from the first composition.
    val currentOnClick by rememberUpdatedState(onClick)
    val currentOnReactionSelected by rememberUpdatedState(onReactionSelected)
    val showOptions = remember {
        mutableStateOf(false)
    }

    // Index into selectableReactionTypes under the finger, or null when nothing is selected. It is
    // passed as selectedIndex and decides what is sent on release.
    val actionSelected = remember {
        mutableStateOf<Int?>(null)
    }

    val touchState = remember {
        mutableStateOf(TouchState.LONG_PRESS_UP)
    }

    // Keyed on the index, so a haptic tick fires each time the finger moves onto a different
    // reaction. Changing to null gives no tick.
    LaunchedEffect(actionSelected.value) {
        if (actionSelected.value != null) {
            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        }
    }

    // Shared by every exit: release, a lost pointer, popup dismissal and a pick inside the
    // selector. Clearing the index keeps a stale selection from carrying into the next opening.
    val closePopup: () -> Unit = {
        actionSelected.value = null
        showOptions.value = false
    }

    // Window x of the content that carries the gesture modifier. Adding the pointer's local x to
    // it gives a window x.
    val containerStartX = remember {
        mutableFloatStateOf(0f)
    }

    val popupStartX = remember {
        mutableFloatStateOf(0f)
    }

    val itemStartX = with(density) {
        SELECTOR_ITEM_START_X.toPx()
    }
    val selectedItemWidth = with(density) {
        SELECTOR_SELECTED_ICON_SIZE.toPx()
    }
    val unSelectItemWidth = with(density) {
        SELECTOR_UNSELECTED_ICON_SIZE.toPx()
    }
    val itemSpacing = with(density) {
        SELECTOR_ICON_SPACING.toPx()
    }
    val iconSize = with(density) {
        SELECTOR_ICON_SIZE.toPx()
    }
    // Width of the row if every reaction took the 40dp icon size. It is used as maxRange for drags
    // that start on an icon.
    val totalWidth = selectableReactionTypes.size * iconSize
    // Negative maxRange for drags that start on the content. For a non-empty list, any oriX that
    // reaches the over-the-end branch is positive, so the raw index comes back and then becomes
    // null. Sliding past the last reaction therefore deselects instead of sticking to it.
    val maxRange = with(density) {
        (-150).dp.toPx()
    }
    // Downward travel from the first touch, in pixels, beyond which the selection is cleared, so
    // lifting there sends nothing. Positive y points down.
    val yDownRange = with(density) {
        60.dp.toPx()
    }

    // 將觸控位置換算成 popup 內的 x，再轉成選取的 reaction index，超出範圍則為 null
    fun computeSelectedIndex(positionX: Float, offsetX: Float): Int? {
        // positionX + offsetX is the finger's window x, and subtracting the selector's window x
        // gives the selector-relative x. Example: content at 300px, finger at local 20px and
        // selector at 200px give 120px.
        val currentX = positionX + offsetX - popupStartX.floatValue
        // Indices at or past the reaction count become null, so callers can index
        // selectableReactionTypes with a non-null result directly.
        return calculateSelectIndex(
            itemStartX = itemStartX,
            selectedItemWidth = selectedItemWidth,
            unselectItemWidth = unSelectItemWidth,
            itemSpacing = itemSpacing,
            itemCountMax = selectableReactionTypes.size,
            maxRange = maxRange,
            currentX = currentX
        ).isMoreOrEqualThanOrNull(selectableReactionTypes.size)
    }

    val modifierReactionTypes = Modifier.onGloballyPositioned {
        containerStartX.floatValue = it.positionInWindow().x
    }

    // Keyed on Unit, so a single gesture loop stays alive and reads the shared state objects
    // rather than captured values.
    val pointerInputModifier = modifierReactionTypes.pointerInput(Unit) {
        awaitEachGesture {
            val down = awaitFirstDown()
            var isCanceled = false
            // Waits up to the system long-press timeout for the finger to lift. A non-null result
            // is a tap. A null result means either the timeout passed or the gesture was canceled,
            // and isCanceled, set inside the block, tells the two apart.
            val upBeforeLongPress = withTimeoutOrNull(longPressTimeout) {
                waitForUpOrCancellation().also {
                    if (it == null) {
                        isCanceled = true
                    }
                }
            }
            // A canceled wait, such as an up already consumed elsewhere, gives neither a click nor
            // a popup.
            if (isCanceled) {
                return@awaitEachGesture
            }
            // 長按時間內放開視為短按
            if (upBeforeLongPress != null) {
                upBeforeLongPress.consume()
                currentOnClick()
                return@awaitEachGesture
            }
            // Reached only after the timeout. The popup opens, and from here the same finger
            // drives the selection.
            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            touchState.value = TouchState.LONG_PRESS_UP
            showOptions.value = true
            while (true) {
                // Follows only the pointer that started the gesture. If that pointer is missing
                // from an event, the popup closes without sending anything.
                val change = awaitPointerEvent().changes.firstOrNull { it.id == down.id }
                if (change == null) {
                    closePopup()
                    break
                }
                // Lifting sends the reaction under the finger. Nothing is sent when the index is
                // null because the finger went past the row or slid down.
                if (change.changedToUp()) {
                    change.consume()
                    actionSelected.value?.let { index ->
                        currentOnReactionSelected(selectableReactionTypes[index])
                    }
                    closePopup()
                    break
                }
                change.consume()
                // 下滑超過範圍則取消選取
                val offsetY = change.position.y - down.position.y
                // The check is against the first touch, so moving back up within the limit
                // restores a selection from the current x.
                actionSelected.value = if (offsetY > yDownRange) {
                    null
                } else {
                    computeSelectedIndex(containerStartX.floatValue, change.position.x)
                }
            }
        }
    }

    // Popup places itself relative to this Box, here at its bottom-end.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopEnd
    ) {
        content(pointerInputModifier)
        if (showOptions.value) {
            // focusable lets a tap outside or the back press trigger onDismissRequest, which runs
            // closePopup.
            Popup(
                alignment = Alignment.BottomEnd,
                onDismissRequest = closePopup,
                properties = PopupProperties(
                    focusable = true
                )
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The selector gets the current index to highlight, and its own pick callback
                    // also closes the popup after sending. The position callback supplies
                    // popupStartX, which both drag paths subtract.
                    ForumReactionSelectorV2(
                        onReactionSelected = { reactionType ->
                            currentOnReactionSelected(reactionType)
                            closePopup()
                        },
                        modifier = Modifier
                            .align(Alignment.End)
                            .onGloballyPositioned {
                                popupStartX.floatValue = it.positionInWindow().x
                            },
                        selectedIndex = actionSelected.value
                    ) { index ->
                        val originModifier = Modifier
                        val positionStartX = remember {
                            mutableFloatStateOf(0f)
                        }
                        originModifier
                            .onGloballyPositioned {
                                positionStartX.floatValue = it.positionInWindow().x
                            }
                            .pointerInput(Unit) {
                                // Handles a new touch that lands on an icon while the popup is
                                // open. The touched icon is selected at once, and the finger can
                                // then slide along the row.
                                awaitEachGesture {
                                    val down = awaitFirstDown()
                                    touchState.value = TouchState.LONG_PRESS_UP
                                    actionSelected.value = index
                                    while (true) {
                                        val change = awaitPointerEvent().changes.firstOrNull { it.id == down.id }
                                        // A lost pointer clears the selection but leaves the popup
                                        // open, unlike the container's loop.
                                        if (change == null) {
                                            actionSelected.value = null
                                            break
                                        }
                                        if (change.changedToUp()) {
                                            change.consume()
                                            actionSelected.value?.let { selected ->
                                                currentOnReactionSelected(selectableReactionTypes[selected])
                                            }
                                            closePopup()
                                            break
                                        }
                                        change.consume()
                                        // Icon window x plus local x minus selector window x gives
                                        // the same selector-relative x as the container path.
                                        val currentX =
                                            positionStartX.floatValue + change.position.x - popupStartX.floatValue
                                        // With totalWidth as maxRange, an index past the last slot
                                        // is clamped to the last reaction while oriX is within
                                        // totalWidth and becomes null beyond it.
                                        actionSelected.value = calculateSelectIndex(
                                            itemStartX = itemStartX,
                                            selectedItemWidth = selectedItemWidth,
                                            unselectItemWidth = unSelectItemWidth,
                                            itemSpacing = itemSpacing,
                                            itemCountMax = selectableReactionTypes.size,
                                            maxRange = totalWidth,
                                            currentX = currentX
                                        ).isMoreOrEqualThanOrNull(selectableReactionTypes.size)
                                    }
                                }
                            }
                    }
                    // A fixed 44dp bar under the row shows the hint text for the current
                    // touchState.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(44.dp)
                            .background(LocalExtensionColorScheme.current.surfacePrimary),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = HintState.fromTouchState(touchState.value).message,
                            color = LocalExtensionColorScheme.current.textAndIconSecondary,
                            fontSize = 14.textDp
                        )
                    }
                }
            }
        }
    }
}

/**
 * Maps an x measured from the selector's start to a slot, counting the first slot at the selected
 * width and later ones at the unselected width, each plus spacing. Any x before the end of the
 * first slot, negatives included, gives 0. At density 1, x 100 gives oriX 92 and offsetX 92 − 64 =
 * 28, so floor(28 / 42) + 1 = 1. An overflowing index is clamped to itemCountMax − 1 only while
 * oriX ≤ maxRange; otherwise it is returned unchanged.
 */
private fun calculateSelectIndex(
    itemStartX: Float,
    selectedItemWidth: Float,
    unselectItemWidth: Float,
    itemSpacing: Float,
    itemCountMax: Int,
    maxRange: Float,
    currentX: Float
): Int {
    val oriX = currentX - itemStartX
    val offsetX = oriX - (selectedItemWidth + itemSpacing)
    val calculateIndex = if (offsetX < 0f) {
        0
    } else {
        floor(offsetX / (unselectItemWidth + itemSpacing)).roundToInt() + 1
    }
    val maxIndex = itemCountMax - 1
    return if (calculateIndex > maxIndex) {
        if (oriX > maxRange) {
            calculateIndex
        } else {
            maxIndex
        }
    } else {
        calculateIndex
    }
}

/**
 * Keeps the value when it is below target and gives null otherwise. With target 3, the value 2
 * stays 2 and 4 becomes null.
 */
private fun Int.isMoreOrEqualThanOrNull(target: Int): Int? =
    this.takeIf { it < target }

/**
 * Resting-state preview. The content applies the passed gesture modifier through then, as the
 * container requires.
 */
@Preview("Closed")
@Composable
private fun ForumReactionSelectorContainerV2ClosedPreview() {
    PublicFeatureTheme {
        IconButton(
            onClick = {}
        ) {
            ForumReactionSelectorContainerV2(
                onReactionSelected = {},
                onClick = {},
                content = {
                    Icon(
                        modifier = Modifier
                            .size(20.dp)
                            .then(it),
                        painter = painterResource(
                            id = R.drawable.img_forum_add_reaction
                        ),
                        contentDescription = "add reaction",
                        tint = LocalExtensionColorScheme.current.textAndIconPrimary
                    )
                }
            )
        }
    }
}

/**
 * Same setup with the selected-reaction icon. showOptions starts false, so the popup is not shown.
 */
@Preview("Open Closed")
@Composable
private fun ForumReactionSelectorContainerV2WithReactionPreview() {
    PublicFeatureTheme {
        IconButton(
            onClick = {}
        ) {
            ForumReactionSelectorContainerV2(
                onReactionSelected = {},
                onClick = {},
                content = {
                    Icon(
                        modifier = Modifier
                            .size(20.dp)
                            .then(it),
                        painter = painterResource(
                            id = R.drawable.img_forum_selected_reaction
                        ),
                        contentDescription = "selected reaction",
                        tint = LocalExtensionColorScheme.current.textAndIconPrimary
                    )
                }
            )
        }
    }
}
