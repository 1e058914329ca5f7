/*
 * Presents a forum reaction control that handles taps and long-press-and-slide gestures. A tap
 * adds a like or cancels the current reaction; a long press opens a popup of reaction icons that
 * the finger can slide across. ForumActionSelectorContainer holds the popup visibility, the
 * selected index and the touch phase, and builds callbacks that go through
 * actionSelectWithIndication and actionSelect into ActionSelectPointerInputHandler under
 * pointerInput. calculateSelectIndex maps a horizontal position to an icon index,
 * handlePressInteraction emits press interactions for the ripple, and layoutRect records window
 * bounds that are turned into x corrections.
 */
package com.privovio.indexk.ui.screen.forum.club

import android.view.ViewConfiguration
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import com.privovio.publicfeature.feature.club.view.club.club.TouchState
import com.privovio.publicfeature.feature.club.view.club.club.getForumUserReactionTypes
import com.privovio.publicfeature.feature.club.view.club.club.getUserActionSelections
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.ui.ActionSelection
import com.privovio.publicfeature.feature.club.view.club.common.ui.ForumActionSelector
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

import kotlin.math.floor
import kotlin.math.roundToInt

import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * The system tap timeout in milliseconds, widened to Long.
 */
internal val TapIndicationDelay: Long = ViewConfiguration.getTapTimeout().toLong()

/**
 * Forum 動作選擇內容器
 *
 * @param userReactionTypes 使用者反應類型
 * @param actionSelections 動作選擇
 * @param selectedAction 選擇的動作
 * @param onReactionSelect 選擇反應
 * @param onReactionCancel 取消反應
 * @param selectorBottomContent 選擇底部內容
 * @param content 內容
 */
@Composable
fun ForumActionSelectorContainer(
    userReactionTypes: List<ForumReactionType> = remember { getForumUserReactionTypes() },
    actionSelections: List<ActionSelection> = getUserActionSelections(),
    selectedAction: Int? = null,
    onReactionSelect: (ForumReactionType) -> Unit,
    onReactionCancel: () -> Unit,
    selectorBottomContent: @Composable (Modifier, TouchState) -> Unit = { _, _ -> },
    content: @Composable BoxScope.(Modifier) -> Unit,
) {
    // Set to true only by onLongPress and back to false only by resetIndex; the popup is composed
    // only while it is true.
    var showPopup by remember { mutableStateOf(false) }
    // Keyed on selectedAction, so a new selectedAction from the caller replaces this state with a
    // fresh one holding null, which drops any in-progress slide selection; null means no icon is
    // under the finger.
    val selectedIndex = remember(selectedAction){ mutableStateOf<Int?>(null)  }
    // Starts as LONG_PRESS_UP, meaning no finger is down, and is passed to selectorBottomContent
    // so the bottom content can follow the gesture phase.
    var touchState by remember { mutableStateOf(TouchState.LONG_PRESS_UP) }
    // Clears the slide selection and closes the popup; it runs after a reaction is chosen, on drag
    // cancel and on popup dismissal, and is rebuilt when the selectedIndex state object is
    // replaced.
    val resetIndex = remember(selectedIndex) {
        {
            selectedIndex.value = null
            showPopup = false
        }
    }
    // Fills the width and aligns the content to the bottom start, the same corner the popup is
    // anchored to.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.BottomStart,
    ) {
        // Used to turn the pixel bounds recorded by layoutRect into Dp for the x corrections.
        val density = LocalDensity.current
        // A one-element array instead of Compose state: each layout writes the latest rect without
        // causing recomposition, and the correction lambda reads it only when a gesture asks.
        val emotionsButtonRect = remember { arrayOf(Rect.Zero) }
        // Every element this modifier ends up on writes its window bounds into the same
        // emotionsButtonRect slot.
        val emotionsButtonModifier = Modifier.layoutRect { newRect ->
            emotionsButtonRect[0] = newRect
        }
        //取得ForumEmotionsButton的左方位置
        val emotionsButtonAbsoluteLeft = { with(density) { emotionsButtonRect[0].left.toDp() } }

        // Reaction count, which is the exclusive upper bound for every valid selected index.
        val maxItemSize: Int = userReactionTypes.size
        // The index argument is ignored; a long press only switches the touch phase and shows the
        // popup, and the finger's position arrives later through onSelect.
        val onLongPress: (Int) -> Unit = { _ ->
            touchState = TouchState.LONG_PRESS//偵測到長按
            showPopup = true
        }
        // Only changes the touch phase; the selection is kept so onDragEnd can still apply it.
        val onLongPressUp: () -> Unit = {
            touchState = TouchState.LONG_PRESS_UP//手指離開螢幕
        }
        // Indices at or past the reaction count become null. For example, with 6 reactions index 6
        // clears the selection instead of pointing past the list.
        val onSelectIndex: (Int) -> Unit = { newSelectedIndex ->
            selectedIndex.value = newSelectedIndex.isMoreOrEqualThanOrNull(userReactionTypes.size)
        }
        // Tap handling: a pending slide selection wins over selectedAction. With both null a like
        // is added; with selectedAction 2 and nothing pending the current reaction is cancelled.
        val onConfirm ={
            //這一段邏輯有兩種狀況
            //合併兩個狀況在一起計算，所以使用指定選取或是當前選取兩個組合狀況來判斷執行取消動作或增加反應動作
            val currentIndex = selectedIndex.value ?: selectedAction//被指定選取或是當前選取
            if(currentIndex == null) {
                onReactionSelect(ForumReactionType.LIKE)//當被指定選取與當前選取都是null時，執行增加讚
            } else {
                onReactionCancel()//當被指定選取與當前選取有值時，執行取消反應
            }
        }
        /**
         * 當長按結束且有選取一個item，這時可以執行選取反應
         */
        val onSelectReaction: () -> Unit = {
            val selectedItemIndex = selectedIndex.value
            if (selectedItemIndex != null && selectedItemIndex in 0..<maxItemSize)
                onReactionSelect(userReactionTypes[selectedItemIndex])
            resetIndex()
        }
        // Marks that the finger left the selection band; the selected index is left unchanged.
        val onDragOutside: () -> Unit = {
            touchState = TouchState.DRAG_OUTSIDE
        }
        // The same modifier goes on the caller's content and on both popup regions, so gestures on
        // any of them share these callbacks and this state.
        val modifierMain = emotionsButtonModifier
            .actionSelectWithIndication(
                correctionValue = emotionsButtonAbsoluteLeft,
                itemCountMax = maxItemSize,
                onClick = onConfirm,
                onLongPress = onLongPress,
                onLongPressUp = onLongPressUp,
                onSelect = onSelectIndex,
                /**
                 * 當長按結束且有選取一個item，這時可以執行選取反應
                 */
                onDragEnd = onSelectReaction,
                onDragCancel = resetIndex,
                onDragOutside = onDragOutside,
            )
        // content must apply the given modifier to the element that should receive taps and long
        // presses.
        content(modifierMain)
        // Composed only after a long press, and removed again by resetIndex.
        if (showPopup) {
            /**
             * 點擊或長按結束選取[ActionSelection]
             */
            val onIconSelect: (Int) -> Unit = { index ->
                if (index in 0..<maxItemSize) {
                    // An out-of-range index skips the callback, but resetIndex still runs and
                    // closes the popup.
                    onReactionSelect(userReactionTypes[index])
                }
                resetIndex()
            }
            /**
             * 長按選取[ActionSelection]
             */
            val onIconLongPress: (Int) -> Unit = { index ->
                touchState = TouchState.LONG_PRESS//偵測到長按
                selectedIndex.value = index.isMoreOrEqualThanOrNull(userReactionTypes.size)
            }
            /**
             * 滑動選取[ActionSelection]
             */
            val onIconIndex: (Int) -> Unit = { newSelectedIndex ->
                selectedIndex.value = newSelectedIndex.isMoreOrEqualThanOrNull(userReactionTypes.size)
            }
            // Reading selectedIndex.value here means each slide that changes the selection
            // recomposes the popup with the new highlighted icon.
            EmoticonPopup(
                modifier = Modifier,
                selectorActionSelectModifier = modifierMain,
                bottomContentActionSelectorModifier = modifierMain,
                actionSelections = actionSelections,
                actionSelectedIndex = selectedIndex.value,
                touchState = touchState,
                onDismissRequest = resetIndex,
                selectorBottomContent = selectorBottomContent,
                iconGestureModifier = { index ->
                    val currentRect = remember { arrayOf(Rect.Zero) }
                    val ngModifier = Modifier.layoutRect { newRect ->
                        currentRect[0] = newRect
                    }
                    val source = remember {
                        // Each icon slot keeps its own interaction source and bounds. Its vertical
                        // band runs from 8dp above the icon to 8dp below it, so a 40dp-tall icon
                        // accepts y from -8dp to 48dp.
                        MutableInteractionSource()
                    }
                    val selectIconMaxSize = userReactionTypes.size
                    ngModifier.actionSelect(
                        interactionSource = source,
                        correctionValue = { with(density) { currentRect[0].left.toDp() } },
                        availableYMinValue = { (-8).dp },
                        availableYMaxValue = { with(density) { (currentRect[0].bottom - currentRect[0].top).toDp() } + 8.dp },
                        itemCountMax = selectIconMaxSize,
                        onClick = {
                            onIconSelect(index)
                        },
                        onLongPress = onIconLongPress,
                        onLongPressUp = {
                            touchState = TouchState.LONG_PRESS_UP//手指離開螢幕
                        },
                        onSelect = onIconIndex,
                        onDragEnd = {
                            onSelectReaction()
                        },
                        onDragCancel = resetIndex,
                        onDragOutside = {
                            touchState = TouchState.DRAG_OUTSIDE
                        },
                        onGestureEnd = {
                            onSelectReaction()
                        },
                    )
                }
            )
        }
    }
}

/**
 * 大於或等於[target]時回傳null(不在選擇區)，否則回傳原本的值
 */
private fun Int.isMoreOrEqualThanOrNull(target: Int): Int? {
    // Only the upper bound is checked; negative values are returned unchanged.
    if (this >= target) {
        return null
    }
    return this
}

/**
 * Shows the reaction selector in a focusable Popup anchored at the bottom start, with
 * ForumActionSelector stacked above selectorBottomContent. selectorActionSelectModifier wraps the
 * selector row, bottomContentActionSelectorModifier goes to the bottom content, and
 * iconGestureModifier supplies each icon's modifier by index.
 */
@Composable
fun EmoticonPopup(
    modifier: Modifier,
    selectorActionSelectModifier: Modifier,
    bottomContentActionSelectorModifier: Modifier,
    actionSelections: List<ActionSelection>,
    actionSelectedIndex: Int?,
    touchState: TouchState,
    selectorBottomContent: @Composable (Modifier, TouchState) -> Unit,
    onDismissRequest: () -> Unit,
    iconGestureModifier: @Composable (Int) -> Modifier = { Modifier },
) {
    // focusable lets the popup take focus, so a back press or an outside touch reports
    // onDismissRequest, which the container wires to resetIndex.
    Popup(
        alignment = Alignment.BottomStart,
        onDismissRequest = onDismissRequest,
        properties = PopupProperties(
            focusable = true,
        )
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The gesture modifier is chained after fillMaxWidth, so the whole row width can
            // receive touches, not only the icons.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(selectorActionSelectModifier),
                contentAlignment = Alignment.TopStart,
            ) {
                // The 8dp start padding offsets the icons inside the full-width row.
                ForumActionSelector(
                    modifier = Modifier.padding(start = 8.dp),
                    actionSelections = actionSelections,
                    selectedIndex = actionSelectedIndex,
                    itemModifier = iconGestureModifier,
                )
            }
            // The bottom content gets the current touch phase on each recomposition, so it can
            // change with long press, release or outside drag.
            selectorBottomContent(bottomContentActionSelectorModifier, touchState)
        }
    }
}

/**
 * Adds visual feedback to actionSelect. One remembered MutableInteractionSource drives
 * LocalIndication and is also passed to actionSelect, so press interactions emitted during gesture
 * handling appear as a ripple on the same element. The defaults are Dp values given as plain
 * floats, such as 12f for itemStartX. The availableYMaxValue default here is 0dp, which replaces
 * actionSelect's 44dp default.
 */
private fun Modifier.actionSelectWithIndication(
    correctionValue: () -> Dp = { 0.dp },
    itemStartX: Float = 12.dp.value,
    availableYMinValue: () -> Dp = { (-100).dp },
    availableYMaxValue: () -> Dp = { 0.dp },
    selectedItemWidth: Float = 60.dp.value,
    unselectItemWidth: Float = 34.dp.value,
    normalItemWidth: Float = 40.dp.value,
    itemSpacing: Float = 8.dp.value,
    itemCountMax: Int,//ActionSelection個數
    onClick: () -> Unit,//點擊事件
    onLongPress: (Int) -> Unit,//長按事件
    onLongPressUp: () -> Unit,//手指放開偵測
    onSelect: (Int) -> Unit,//選取事件
    onDragEnd: () -> Unit,//拖曳結束事件
    onDragCancel: () -> Unit,//拖曳取消事件
    onDragOutside: () -> Unit,//手指出現到選取判斷範圍外
    onGestureEnd: () -> Unit = {},
) = composed {
    // Remembered inside composed, so each element that uses this modifier gets its own source.
    val source = remember {
        MutableInteractionSource()
    }
    this
        .indication(
            interactionSource = source,
            indication = LocalIndication.current,
        )
        .then(
            Modifier.actionSelect(
                interactionSource = source,
                correctionValue = correctionValue,
                itemStartX = itemStartX,
                availableYMinValue = availableYMinValue,
                availableYMaxValue = availableYMaxValue,
                selectedItemWidth = selectedItemWidth,
                unselectItemWidth = unselectItemWidth,
                normalItemWidth = normalItemWidth,
                itemCountMax = itemCountMax,
                itemSpacing = itemSpacing,
                onClick = onClick,
                onLongPress = onLongPress,
                onLongPressUp = onLongPressUp,
                onSelect = onSelect,
                onDragEnd = onDragEnd,
                onDragCancel = onDragCancel,
                onDragOutside = onDragOutside,
                onGestureEnd = onGestureEnd
            )
        )
}

/**
 * 註冊觸摸事件與其他事件監聽功能，這些功能統稱為[actionSelect]
 * * 點擊
 * * 長按並滑動:有實作一個[calculateSelectIndex]方法用來計算當前觸碰點對應的區域index
 *
 * @param interactionSource - 顯示點擊漣漪效果的MutableInteractionSource介面
 * @param correctionValue - 矯正x軸偵測點的數值
 * @param itemStartX - 第一個區域的起始x
 * @param availableYMinValue - 選擇判斷範圍的y軸最高邊界
 * @param availableYMaxValue - 選擇判斷範圍的y軸最低邊界
 * @param selectedItemWidth - 選取項目的寬度
 * @param unselectItemWidth - 未選取項目的寬度
 * @param normalItemWidth - 一般項目的寬度
 * @param itemSpacing - 該選取項目與後方的項目間距
 * @param itemCountMax -選取欄位的最大顯示項目
 * @param onClick - 點擊時執行此方法
 * @param onLongPress - 偵測到長按時觸發
 * @param onLongPressUp - 手指放開時觸發
 * @param onSelect - 每當有選取到其他選取欄位都會執行此方法
 * @param onDragEnd - 長按後結束事件
 * @param onDragCancel - 長按後取消事件
 * @param onDragOutside - 手指移到選取判斷範圍外時觸發
 * @param onGestureEnd - 在手指離開螢幕會執行此方法
 */
private fun Modifier.actionSelect(
    interactionSource: MutableInteractionSource,
    correctionValue: () -> Dp = { 0.dp },
    itemStartX: Float = 12.dp.value,
    availableYMinValue: () -> Dp = { (-100).dp },
    availableYMaxValue: () -> Dp = { 44.dp },
    selectedItemWidth: Float = 60.dp.value,
    unselectItemWidth: Float = 34.dp.value,
    normalItemWidth: Float = 40.dp.value,
    itemSpacing: Float = 8.dp.value,
    itemCountMax: Int,//ActionSelection個數
    onClick: () -> Unit,
    onLongPress: (Int) -> Unit,
    onLongPressUp: () -> Unit,//手指放開偵測
    onSelect: (Int) -> Unit,
    onDragEnd: () -> Unit,
    onDragCancel: () -> Unit,
    onDragOutside: () -> Unit,//手指出現到選取判斷範圍外
    onGestureEnd: () -> Unit = {},
) = composed {
    // Keeps each callback current without touching the handler's identity; the handler reads the
    // newest lambda through the State.
    val currentOnClick = rememberUpdatedState(onClick)
    val currentOnLongPress = rememberUpdatedState(onLongPress)
    val currentOnSelect = rememberUpdatedState(onSelect)
    val currentOnDragEnd = rememberUpdatedState(onDragEnd)
    val currentOnDragCancel = rememberUpdatedState(onDragCancel)
    val currentOnGestureEnd = rememberUpdatedState(onGestureEnd)
    // Holds the press that was emitted, so handlePressInteraction can later end it with Release or
    // Cancel; null when no press is showing.
    val pressedInteraction = remember { mutableStateOf<PressInteraction.Press?>(null) }
    // Always answers true; remembering it keeps one instance, so the State wrapping it stays
    // stable.
    val canDrag =  remember { { true } }
    val currentCanDrag = rememberUpdatedState( canDrag)
    // The handler is rebuilt whenever any key changes. The keys include plain lambdas such as
    // onLongPress, onLongPressUp, onDragOutside, correctionValue and the y-bound providers, and
    // the container creates these as new instances on each recomposition.
    val handler = remember(
        itemStartX,
        selectedItemWidth,
        unselectItemWidth,
        normalItemWidth,
        itemSpacing,
        itemCountMax,
        interactionSource,
        currentCanDrag,
        correctionValue,
        currentOnLongPress,
        currentOnSelect,
        availableYMinValue,
        availableYMaxValue,
        onDragOutside,
        onLongPress,
        currentOnDragEnd,
        currentOnDragCancel,
        currentOnClick,
        onLongPressUp,
        currentOnGestureEnd
    ) {
        // The float widths are turned back into Dp, so 60f becomes 60.dp.
        ActionSelectPointerInputHandler(
            itemStartX = itemStartX.dp,
            selectedItemWidth = selectedItemWidth.dp,
            unselectItemWidth = unselectItemWidth.dp,
            normalItemWidth = normalItemWidth.dp,
            itemSpacing = itemSpacing.dp,
            itemCountMax = itemCountMax,
            correctionValue = correctionValue,
            onLongPressState = currentOnLongPress,
            onSelectState = currentOnSelect,
            onDragEndState = currentOnDragEnd,
            onDragCancelState = currentOnDragCancel,
            onClickState = currentOnClick,
            onLongPressUp = onLongPressUp,
            onGestureEndState = currentOnGestureEnd,
            interactionSource = interactionSource,
            pressedInteraction = pressedInteraction,
            delayPressInteraction = currentCanDrag,
            availableYMinValue = availableYMinValue,
            availableYMaxValue = availableYMaxValue,
            onDragOutside = onDragOutside,
            onLongPress = onLongPress
        )

    }
    // interactionSource is the only key given to pointerInput; handler is passed as its gesture
    // block.
    this.then(
        Modifier.pointerInput(interactionSource,handler)
    )
}

/**
 * Plays press feedback for one press. A launched job runs pressIndicationDelayBlock while
 * tryAwaitRelease waits for the finger to lift or the gesture to be cancelled. If that job is
 * still running at that point, it is cancelled and, for a real release, a Press and Release are
 * emitted back to back as a tap. Otherwise any press stored in pressedInteraction is ended with
 * Release or Cancel. coroutineScope returns only after the launched job finishes.
 */
internal suspend fun PressGestureScope.handlePressInteraction(
    pressPoint: Offset,
    interactionSource: MutableInteractionSource,
    pressedInteraction: MutableState<PressInteraction.Press?>,
    delayPressInteraction: State<() -> Boolean>
) {
    coroutineScope {
        //延遲一段時間後才送出按下的效果
        val delayJob = launch(
            block = pressIndicationDelayBlock(
                delayPressInteraction = delayPressInteraction,
                pressPoint = pressPoint,
                interactionSource = interactionSource,
                pressedInteraction = pressedInteraction
            )
        )
        // true when the pointer was lifted normally, false when the gesture was cancelled.
        val success = tryAwaitRelease()
        // Still active means the finger came up before the delayed press was shown, so there is no
        // stored press to end.
        if (delayJob.isActive) {
            delayJob.cancelAndJoin()
            // The button was pressed and then released before the ripple start delay, so
            // we play the ripple as a tap.
            if (success) {
                // Emitted only for a real release; a cancelled short press shows nothing.
                val press = PressInteraction.Press(pressPoint)
                val release = PressInteraction.Release(press)
                interactionSource.emit(press)
                interactionSource.emit(release)
            }
        } else {
            // The stored press, if any, is ended as a release on success or as a cancel otherwise,
            // so the indication never stays pressed.
            pressedInteraction.value?.let { press ->
                val endInteraction =
                    if (success) {
                        PressInteraction.Release(press)
                    } else {
                        PressInteraction.Cancel(press)
                    }
                interactionSource.emit(endInteraction)
            }
        }
        // Cleared in both branches, so the next press starts with no stale interaction.
        pressedInteraction.value = null
    }
}

/**
 * 計算點選ActionSelection區域index
 *
 * @param currentX 當前點選的x軸位置
 * @return 點選區域的index，選取到第一個則回傳index=0
 */
internal fun calculateSelectIndex(
    itemStartX: Float,
    selectedItemWidth: Float,
    unselectItemWidth: Float,
    itemSpacing: Float,
    itemCountMax: Int,
    maxRange: Float,
    currentX: Float
): Int {
    // Measures x from the start of the first item.
    val currentXWithoutStartMargin = currentX -  itemStartX
    // The first item is assumed to be the wide selected one. With the defaults it spans 60 + 8 =
    // 68, so anything left of that, including x before itemStartX, gives index 0.
    val currentXWithoutFirstItemWidth = currentXWithoutStartMargin - (selectedItemWidth + itemSpacing)
    val selectedIndex: Int = if(currentXWithoutFirstItemWidth < 0) {
        0
    } else {
        // Each later item takes unselectItemWidth + itemSpacing. With the defaults and currentX
        // 130: 118 - 68 = 50, and 50 / 42 floors to 1, plus 1 gives 2.
        floor(currentXWithoutFirstItemWidth / (unselectItemWidth + itemSpacing)).roundToInt().plus(1)
    }
    // An index within range is returned as is. With itemCountMax 0 the fallback below returns -1.
    return if (selectedIndex<=itemCountMax - 1) {
        selectedIndex
    } else {
        // Past the last item, the overflowing index is kept only beyond maxRange and is otherwise
        // clamped to the last item. With 6 items and currentX 302: 290 - 68 = 222 gives 6;
        // maxRange 300 gives 5, maxRange 280 gives 6.
        if(currentXWithoutStartMargin > maxRange)
            selectedIndex
        else
            itemCountMax - 1
    }
}

/**
 * 判斷像素點是否不在指定範圍中
 * 當點位位於最左側(minX)和最右側(maxX)皆算在範圍內(return false)
 */
internal fun PointerInputChange.isNotInside(
    minX: Float, minY: Float,
    maxX: Float, maxY: Float
): Boolean {
    val uX = position.x
    val uY = position.y
    // The edges count as inside: with minX 0 and maxX 100, x = 100 gives false and x = 100.5 gives
    // true.
    return uX < minX || uX > maxX || uY < minY || uY > maxY
}

/**
 * Reports the element's bounds in window coordinates after each global positioning, so rects from
 * different elements share one frame.
 */
private fun Modifier.layoutRect(out: (Rect) -> Unit) = composed {
    // Lets the remembered callback below always call the newest out lambda without being rebuilt.
    val state = rememberUpdatedState(out)
    val onPositioned = remember(state) {
        { it: LayoutCoordinates ->
            if (it.isAttached) {
                // Skipped when the layout is detached, so the last recorded rect is kept.
                val topLeft = it.positionInWindow()
                state.value(Rect(topLeft, it.size.toSize()))
            }
        }
    }
    this
        .onGloballyPositioned(onPositioned)
}
