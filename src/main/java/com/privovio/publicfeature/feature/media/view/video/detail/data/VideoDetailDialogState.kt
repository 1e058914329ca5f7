package com.privovio.publicfeature.feature.media.view.video.detail.data

/**
 * 影音頁面dialog顯示狀態
 *
 */
sealed class VideoDetailDialogState {
    /**
     *  不顯示dialog
     *
     */
    data object None : VideoDetailDialogState()

    /**
     *  顯示懸浮窗權限被拒絕警告框
     *
     */
    data object OverlayPermission : VideoDetailDialogState()
}
