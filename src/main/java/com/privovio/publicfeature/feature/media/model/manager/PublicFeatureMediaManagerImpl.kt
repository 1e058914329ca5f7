/*
 * Implements the media manager by holding the six contracts it is given and by pulling a floating
 * mini player manager and a podcast playback recorder from Koin. Instances come from Builder,
 * whose fields are copied once at construction, so later edits to that Builder do not reach a
 * built manager. Both injected values are resolved lazily by inject(), and only setUpMiniPlayer
 * uses them.
 */
package com.privovio.publicfeature.feature.media.model.manager

import android.app.Application
import com.privovio.publicfeature.feature.media.model.manager.contract.MediaShareContract
import com.privovio.publicfeature.feature.media.model.manager.contract.MediaStockPageContract
import com.privovio.publicfeature.feature.media.model.manager.contract.PodcasterPageContract
import com.privovio.publicfeature.feature.media.model.manager.floating.FloatingMiniPlayerManager
import com.privovio.publicfeature.feature.media.model.manager.live.FeaturedLiveChatRoomPagerContract
import com.privovio.publicfeature.feature.media.model.manager.media.PaidMediaDetailPageContract
import com.privovio.publicfeature.feature.media.model.manager.video.FeaturedVideoPlayerPageContract
import com.privovio.publicfeature.feature.media.model.media.player.PodcastPlaybackRecorder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * PublicFeature Media Manager 實作
 */
internal class PublicFeatureMediaManagerImpl internal constructor(
    override val paidMediaDetailPageContract: PaidMediaDetailPageContract?,
    override val featuredVideoPlayerPageContract: FeaturedVideoPlayerPageContract?,
    override val featuredLiveChatRoomPagerContract: FeaturedLiveChatRoomPagerContract?,
    override val stockPageContract: MediaStockPageContract?,
    override val shareContract: MediaShareContract?,
    override val podcasterPageContract: PodcasterPageContract?
) :
    PublicFeatureMediaManager, KoinComponent {

    /**
     * Floating Mini Player Manager
     */
    private val floatingMiniPlayerManager: FloatingMiniPlayerManager by inject()

    /**
     * Podcast 清單播放紀錄管理
     */
    private val podcastPlaybackRecorder: PodcastPlaybackRecorder by inject()

    /**
     * Copies each of the six Builder fields into the primary constructor; any field left unset
     * arrives as null.
     */
    constructor(
        builder: Builder
    ) : this(
        paidMediaDetailPageContract = builder.paidMediaDetailPageContract,
        featuredVideoPlayerPageContract = builder.featuredVideoPlayerPageContract,
        featuredLiveChatRoomPagerContract = builder.featuredLiveChatRoomPagerContract,
        stockPageContract = builder.stockPageContract,
        shareContract = builder.shareContract,
        podcasterPageContract = builder.podcasterPageContract
    )

    override fun setUpMiniPlayer(application: Application) {
        // The first access to either injected value resolves it from Koin here, so a missing
        // binding shows up at this call rather than at construction.
        floatingMiniPlayerManager.setUpMiniPlayer(application)

        // Recording starts only after the mini player setup has returned.
        podcastPlaybackRecorder.start()
    }

    /**
     * Builder
     *
     * @property paidMediaDetailPageContract 付費媒體詳情
     * @property featuredVideoPlayerPageContract 特色影音影片播放器
     * @property featuredLiveChatRoomPagerContract 特色直播中的聊天房間播放器
     * @property stockPageContract 股票頁面 Contract，傳入 null 則不啟用
     * @property shareContract 分享 Contract，傳入 null 則不啟用
     */
    class Builder {
        /**
         * Every contract defaults to null, so leaving a field unset yields a manager with that
         * contract absent.
         */
        var paidMediaDetailPageContract: PaidMediaDetailPageContract? = null
        var featuredVideoPlayerPageContract: FeaturedVideoPlayerPageContract? = null
        var featuredLiveChatRoomPagerContract: FeaturedLiveChatRoomPagerContract? = null
        var stockPageContract: MediaStockPageContract? = null
        var shareContract: MediaShareContract? = null
        var podcasterPageContract: PodcasterPageContract? = null

        /**
         * Each call makes a new, independent manager from the Builder's current field values.
         */
        fun build(): PublicFeatureMediaManager {
            return PublicFeatureMediaManagerImpl(
                builder = this
            )
        }

        companion object {
            /**
             * For example, build { shareContract = s } creates a Builder and runs the block with
             * it as receiver. It returns a manager whose shareContract is s and whose other five
             * contracts are null.
             */
            fun build(block: Builder.() -> Unit): PublicFeatureMediaManager {
                return Builder().apply { block() }.build()
            }
        }
    }
}
