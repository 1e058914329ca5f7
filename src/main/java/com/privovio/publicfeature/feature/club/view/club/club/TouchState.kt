/*
 * Finger touch phases; HintState.touchStateToHint maps each one to a hint message.
 */
package com.privovio.publicfeature.feature.club.view.club.club

/**
 * 手指觸控事件的狀態
 */
enum class TouchState {
    LONG_PRESS,
    LONG_PRESS_UP,
    DRAG_OUTSIDE,
}
