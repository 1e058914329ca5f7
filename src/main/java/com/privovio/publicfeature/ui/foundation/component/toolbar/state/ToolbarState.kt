package com.privovio.publicfeature.ui.foundation.component.toolbar.state

/**
 * 可以控制整個 Toolbar 的狀態
 */
interface ToolbarState {

    /**
     * 取得目前 toolbar 高度
     */
    val height: Float

    /**
     * 取得目前 toolbar 進度
     * 範圍 0f ~ 1f
     */
    val progress: Float

    /**
     * 可變更 toolbar 移動位置
     * 越上滑代表越抵近最小值
     */
    var scrollOffset: Float

    /**
     * 取得當下 toolbar 位移
     */
    val offset: Float

    /**
     * 取得已經消耗多少移動值
     */
    val consumed: Float

    /**
     * 是否已經達到滾動頂部的限制
     */
    var scrollTopLimitReached: Boolean
}
