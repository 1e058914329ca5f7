package com.privovio.community.style.video

import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.community.style.common.SkeletonStyle
import com.privovio.community.style.video.post.VideoPostCardStyle
import com.privovio.community.style.web.CommunityWebStyle
import com.privovio.integration.R
import kotlinx.parcelize.Parcelize

/**
 * 影音專區頁面相關樣式
 */
@Parcelize
data class CommunityVideoStyle(

    /**
     * 背景顏色
     *
     * **default value = [R.color.community_cardbg]**
     */
    @ColorRes val backgroundColor: Int = R.color.community_cardbg,

    /**
     * 骨架樣式設定
     */
    val skeletonStyle: SkeletonStyle = SkeletonStyle(
        skeletonCount = 6
    ),

    /**
     * 貼文卡片樣式
     */
    val cardStyle: VideoPostCardStyle = VideoPostCardStyle(),

    /**
     * 影片貼文詳細頁面樣式
     */
    val detailStyle: CommunityWebStyle = CommunityWebStyle(
        backgroundColor = android.R.color.black
    )
) : Parcelable
