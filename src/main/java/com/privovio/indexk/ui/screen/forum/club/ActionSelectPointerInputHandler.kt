package com.privovio.indexk.ui.screen.forum.club

import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.coroutineScope

/**
 * 針對 ActionSelect 元件手勢實作類別
 */
internal class ActionSelectPointerInputHandler(
    /**
     * ActionSelect 左邊起始位置
     */
    private val itemStartX: Dp,
    private val selectedItemWidth: Dp,
    private val unselectItemWidth: Dp,
    private val normalItemWidth: Dp,
    /**
     * item 與 item 的間隔
     */
    private val itemSpacing: Dp,
    /**
     * Select Item 最大數量
     */
    private val itemCountMax: Int,
    /**
     * 計算 Heart Icon 拖曳位移的最小限制 x 寬度
     */
    private val correctionValue: () -> Dp,
    /**
     * 長按事件
     * 會收到目前選擇的 index
     */
    private val onLongPressState: State<((Int) -> Unit)>,
    /**
     * 點選按鈕事件
     *
     * 在點選時會收到此 event
     *
     * A -> onPress -> onSelect From A to B -> onSelect From B to C -> onSelect From C to D -> onDragEnd -> onClick B
     *
     * 在拖動時會收到此 event
     *
     * A -> onPress -> onSelect From A to B -> onSelect From B to C -> onSelect From C to D -> onDragEnd
     *
     */
    private val onSelectState: State<((Int) -> Unit)>,
    /**
     * 當手指「拖曳」結束時事件
     *
     * 在拖動時會收到此 event
     *
     * A -> onPress -> onSelect From A to B -> onSelect From B to C -> onSelect From C to D -> onDragEnd
     *
     */
    private val onDragEndState: State<(() -> Unit)>,
    /**
     * 拖移狀態被取消時事件
     *
     * A -> onPress -> onSelect From A to B -> onSelect From B to C -> onSelect From C to D -> onDragCancel
     *
     */
    private val onDragCancelState: State<(() -> Unit)>,
    /**
     * 點選事件
     * 會點選 ActionSelectButton 在 onPress 之後
     *
     * 在點選時會收到此 event
     *
     * A -> onPress -> onSelect From A to B -> onSelect From B to C -> onSelect From C to D -> onDragEnd -> onClick B
     *
     */
    private val onClickState: State<(() -> Unit)>,
    /**
     * 當手指從「長按」拖曳移動再結束他背後想執行動作
     */
    private val onLongPressUp: () -> Unit,
    /**
     * 整個手勢終了事件
     */
    private val onGestureEndState: State<(() -> Unit)>,
    private val interactionSource: MutableInteractionSource,
    private val pressedInteraction: MutableState<PressInteraction.Press?>,
    /**
     * 是否延遲顯示按壓效果
     */
    private val delayPressInteraction: State<(() -> Boolean)>,

    private val availableYMinValue: () -> Dp,

    private val availableYMaxValue: () -> Dp,
    /**
     * 當手指拖動超過 ActionBar 外圍
     */
    private val onDragOutside: () -> Unit,
    /**
     * 當進入長按狀態
     * 長按狀態會存在於<下列兩者條件都符合>
     * 1.手指一直按住
     * 2.手指沒有滑出 ActionBar 範圍
     */
    private val onLongPress: (index: Int) -> Unit,
) : PointerInputEventHandler {

    /**
     * Dp sizes are converted to px once per pointer-input session, while the lambda and State
     * arguments are passed on unread so their current values are used when each event arrives.
     */
    override suspend fun PointerInputScope.invoke() {
        val scope = this
        val startXPx = scope.run { itemStartX.toPx() }
        val selectedItemWidthPx = scope.run { selectedItemWidth.toPx() }
        val unselectItemWidthPx = scope.run { unselectItemWidth.toPx() }
        val normalItemWidthPx = scope.run { normalItemWidth.toPx() }
        val itemSpacingPx = with(scope) {
            itemSpacing.toPx()
        }
        // Full drag range uses the normal item width only, without spacing; for example, 40px × 5
        // items = 200px.
        val maxRangePx = normalItemWidthPx * itemCountMax

        // One press scope is reused for every gesture in this session, so it must be reset before
        // each gesture starts.
        val pressScope = PressGestureScopeImpl(scope)
        // Gives awaitActionSelectEvents a scope it can launch work into, such as the delayed press
        // block; that work is cancelled when pointer input ends.
        coroutineScope {
            // Each iteration handles exactly one gesture, and the next one starts only after all
            // pointers are up.
            scope.forEachGesture {
                pressScope.reset()
                awaitPointerEventScope {
                    // Callbacks are passed as State holders rather than read here, so a recomposed
                    // callback takes effect in the middle of a gesture.
                    actionSelectGesture(
                        coroutineScope = this@coroutineScope,
                        pressScope = pressScope,
                        correctionValue =  correctionValue,
                        onLongPressState = onLongPressState,
                        startXPx = startXPx,
                        selectedItemWidthPx = selectedItemWidthPx,
                        unselectItemWidthPx = unselectItemWidthPx,
                        itemSpacingPx = itemSpacingPx,
                        itemCountMax = itemCountMax,
                        maxRangePx = maxRangePx,
                        onSelectState = onSelectState,
                        onDragEndState = onDragEndState,
                        onDragCancelState = onDragCancelState,
                        onClickState = onClickState,
                        onLongPressUp = onLongPressUp,
                        onGestureEndState = onGestureEndState,
                        interactionSource = interactionSource,
                        pressedInteraction = pressedInteraction,
                        delayPressInteraction = delayPressInteraction,
                        availableYMinValue = availableYMinValue,
                        availableYMaxValue = availableYMaxValue,
                        onDragOutside = onDragOutside,
                        onLongPress = onLongPress,
                    )
                }
            }
        }
    }
}
