/*
 * Names the touch phases of a long press, which HintState maps to hints.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

enum class TouchState {

    /**
     * 長按後按著不放
     */
    LONG_PRESS,

    /**
     * 長按之後放手
     */
    LONG_PRESS_UP,

    /**
     * 在回應選單發生拖移的手勢
     */
    DRAG_OUTSIDE,
}
