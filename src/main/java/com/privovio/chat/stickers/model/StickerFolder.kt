package com.privovio.chat.stickers.model

/**
 * 貼圖folder
 *
 * @property description 描述
 * @property folderId id
 * @property name 名稱
 * @property stickerIds 這個資料夾底下包含的stickerId
 */
data class StickerFolder(
    val description: String,
    val folderId: Int,
    val name: String,
    val stickerIds: List<Int>,
    val downloadState: DownloadState = DownloadState.None
) {
    /**
     * None is the default until a download ends; only Complete records hasAddToShowList.
     */
    sealed class DownloadState {
        object None : DownloadState()
        object Fail : DownloadState()
        data class Complete(val hasAddToShowList: Boolean) : DownloadState()
    }
}
