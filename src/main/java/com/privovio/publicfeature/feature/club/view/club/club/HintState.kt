/*
 * Maps each TouchState to a hint message; the when is exhaustive, so adding a TouchState constant
 * requires a new branch here.
 */
package com.privovio.publicfeature.feature.club.view.club.club

/**
 * 依手指觸控狀態顯示的表情選擇提示
 */
enum class HintState(val message: String) {
    CLICK("點按即可選擇表情"),
    DRAG("以手指劃過"),
    CANCEL("放開即可取消");

    companion object {
        fun touchStateToHint(touchState: TouchState) = when (touchState) {
            TouchState.LONG_PRESS -> DRAG
            TouchState.LONG_PRESS_UP -> CLICK
            TouchState.DRAG_OUTSIDE -> CANCEL
        }
    }
}
