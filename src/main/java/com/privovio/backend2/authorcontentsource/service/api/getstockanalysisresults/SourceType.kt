package com.privovio.backend2.authorcontentsource.service.api.getstockanalysisresults

import com.google.gson.annotations.SerializedName

/**
 * 來源分類
 */
enum class SourceType {

    /**
     * 社團文章
     */
    @SerializedName("groupPost")
    GROUP_POST,

    /**
     * 部落客文章
     */
    @SerializedName("blogPost")
    BLOG_POST,

    /**
     * CMONEY 非即時新聞與研究報告
     */
    @SerializedName("cmoneyMedia")
    CMONEY_MEDIA,

    /**
     * YouTube 影片
     */
    @SerializedName("youtubeVideo")
    YOUTUBE_VIDEO
}
