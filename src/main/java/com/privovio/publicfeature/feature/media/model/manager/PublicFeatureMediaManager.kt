/*
 * Declares what a host gives the media feature. It must supply three page contracts, any of which
 * may be null. Three more contracts default to null, which their comments treat as disabled. There
 * is also one setup call for the mini player.
 */
package com.privovio.publicfeature.feature.media.model.manager

import android.app.Application
import com.privovio.publicfeature.feature.media.model.manager.contract.MediaShareContract
import com.privovio.publicfeature.feature.media.model.manager.contract.MediaStockPageContract
import com.privovio.publicfeature.feature.media.model.manager.contract.PodcasterPageContract
import com.privovio.publicfeature.feature.media.model.manager.live.FeaturedLiveChatRoomPagerContract
import com.privovio.publicfeature.feature.media.model.manager.media.PaidMediaDetailPageContract
import com.privovio.publicfeature.feature.media.model.manager.video.FeaturedVideoPlayerPageContract

/**
 * PublicFeature Media Manager
 */
interface PublicFeatureMediaManager {
    /**
     * 付費媒體詳情
     */
    val paidMediaDetailPageContract: PaidMediaDetailPageContract?

    /**
     * 特色影音影片播放器
     */
    val featuredVideoPlayerPageContract: FeaturedVideoPlayerPageContract?

    /**
     * 特色直播中的聊天房間播放器
     */
    val featuredLiveChatRoomPagerContract: FeaturedLiveChatRoomPagerContract?

    /**
     * 股票頁面 Contract，傳入 null 則不啟用
     */
    val stockPageContract: MediaStockPageContract?
        get() = null

    /**
     * 分享 Contract，傳入 null 則不啟用
     */
    val shareContract: MediaShareContract?
        get() = null

    /**
     * Podcaster 頁面 Contract，傳入 null 則不啟用
     */
    val podcasterPageContract: PodcasterPageContract?
        get() = null

    /**
     * Takes an Application. In PublicFeatureMediaManagerImpl, this sets up the floating mini
     * player and then starts podcast playback recording.
     */
    fun setUpMiniPlayer(application: Application)
}
