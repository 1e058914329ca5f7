package com.privovio.publicfeature.feature.forumv2.view.post.data

/**
 * 貼文編輯控制狀態
 *
 * @property canAddImage 是否可新增圖片。
 * @property canAddVideo 是否可新增影片。
 * @property canAddTitle 是否可新增標題。
 * @property showVideoButton 是否顯示影片相關按鈕。
 */
data class ForumPostOperationStateV2(
    val canAddImage: Boolean,
    val canAddVideo: Boolean,
    val canAddTitle: Boolean,
    val showVideoButton: Boolean
) {
    /**
     * Every flag starts true, so restricting one action means copying Default with that flag set
     * to false.
     */
    companion object {
        /**
         * 預設全部開啟
         */
        val Default = ForumPostOperationStateV2(
            canAddImage = true,
            canAddVideo = true,
            canAddTitle = true,
            showVideoButton = true
        )
    }
}
