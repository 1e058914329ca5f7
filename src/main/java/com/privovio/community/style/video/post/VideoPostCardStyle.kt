package com.privovio.community.style.video.post

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.privovio.integration.R
import kotlinx.parcelize.Parcelize

/**
 * 影片貼文卡片樣式
 */
@Parcelize
data class VideoPostCardStyle(

    /**
     * 背景顏色
     *
     * **default value = [R.color.community_cardbg]**
     */
    @ColorRes val backgroundColor: Int = R.color.community_cardbg,

    /**
     * vip 圖案
     *
     * default value = [R.drawable.community_vip_only]
     */
    @DrawableRes val vipIcon: Int = R.drawable.community_vip_only,

    /**
     * 文章標題文字顏色
     *
     * default value = [R.color.community_wordlight]
     */
    @ColorRes val titleTextColor: Int = R.color.community_wordlight,

    /**
     * 發文時間文字顏色
     *
     * default value = [R.color.community_wordlight]
     */
    @ColorRes val releaseTimeTextColor: Int = R.color.community_wordlight
) : Parcelable
