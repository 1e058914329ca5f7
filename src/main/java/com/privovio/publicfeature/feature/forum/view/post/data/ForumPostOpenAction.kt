package com.privovio.publicfeature.feature.forum.view.post.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 打開發文頁時要執行的操作
 */
sealed class ForumPostOpenAction : Parcelable {
    /**
     * 不需要做任何事
     */
    @Parcelize
    object None : ForumPostOpenAction()

    /**
     * 新增圖片
     */
    @Parcelize
    object AddImage : ForumPostOpenAction()

    /**
     * 新增影片
     */
    @Parcelize
    object AddVideo : ForumPostOpenAction()
}
