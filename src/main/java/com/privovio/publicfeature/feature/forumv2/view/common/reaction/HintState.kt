/*
 * Holds the gesture hint messages and picks one of them for each TouchState.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

enum class HintState(val message: String) {
    /**
     * 點按即可選擇表情
     */
    CLICK("點按即可選擇表情"),

    /**
     * 以手指劃過
     */
    DRAG("以手指劃過"),

    /**
     * 放開即可取消
     */
    CANCEL("放開即可取消");

    companion object {
        /**
         * This when has no else, so a new TouchState fails compilation until it is mapped to a
         * hint here.
         */
        fun fromTouchState(touchState: TouchState) = when(touchState) {
            TouchState.LONG_PRESS -> DRAG
            TouchState.LONG_PRESS_UP -> CLICK
            TouchState.DRAG_OUTSIDE -> CANCEL
        }
    }
}
