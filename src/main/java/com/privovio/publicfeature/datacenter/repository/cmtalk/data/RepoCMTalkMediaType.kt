package com.privovio.publicfeature.datacenter.repository.cmtalk.data

/**
 * 直播影音類型
 */
sealed class RepoCMTalkMediaType(val value: Int) {
    /**
     * 新聞直播
     */
    data object NewsLive : RepoCMTalkMediaType(1)

    /**
     * 精選影音
     */
    data object FeaturedMedia : RepoCMTalkMediaType(2)
}
