/*
 * Defines the media analytics events as a sealed tree: video events that carry a video id and
 * podcast follow events that carry a source. Each leaf returns a fixed event name from a getter.
 * Each leaf also passes its one parameter to setParameters in its init block, so the parameter is
 * attached as soon as the object is built.
 */
package com.privovio.publicfeature.feature.analytics.model.event.media

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

/**
 * 影音相關
 */
sealed class Media : UserEvent() {
    /**
     * 影片
     */
    sealed class Video : Media() {
        /**
         * 開啟錄影課程
         *
         * @property id 影片編號
         */
        data class VideoOpen(val id: EventParam.Id) : Video() {
            /**
             * The getter returns the same constant string on every call, so two events of one
             * class always share a name.
             */
            override val name: String
                get() = "MDA_VideoRecord_opened"

            init {
                // Runs during construction, after the id property is assigned.
                setParameters(id)
            }
        }

        /**
         * 開啟直播課程
         *
         * @property id 影片編號
         */
        data class LiveOpened(val id: EventParam.Id) : Video() {
            override val name: String
                get() = "MDA_VideoLive_opened"

            init {
                setParameters(id)
            }
        }

        /**
         * 開啟購買課程
         *
         * @property id 影片編號
         */
        data class PurchasedOpened(val id: EventParam.Id) : Video() {
            override val name: String
                get() = "MDA_VideoPurchased_opened"

            init {
                setParameters(id)
            }
        }
    }

    /**
     * 播客
     */
    sealed class Podcast : Media() {
        /**
         * @property from 從哪裡按下
         */
        data class Followed(val from: EventParam.From) : Podcast() {
            override val name: String
                get() = "MDA_Podcast_followed"

            init {
                setParameters(from)
            }
        }

        /**
         * @property from 從哪裡按下
         */
        data class Unfollowed(val from: EventParam.From) : Podcast() {
            override val name: String
                get() = "MDA_Podcast_unfollowed"

            init {
                setParameters(from)
            }
        }

        /**
         * These are internal, so only this module can see them, and they are plain strings rather
         * than EventParam.From values.
         */
        companion object {
            internal const val FROM_CHANNEL = "頻道內頁"

            internal const val FROM_PLAYER = "大播放器"

            internal const val FROM_FOLLOW = "關注內容空畫面"
        }
    }
}
