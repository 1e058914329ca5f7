package com.privovio.publicfeature.feature.media.model.media

import android.os.Parcelable
import com.privovio.publicfeature.domain.usecase.podcast.data.PodcastEpisode
import com.privovio.publicfeature.domain.usecase.video.data.Video

/**
 * 資訊的實體
 *
 * @param id            資訊ID
 * @param contentUrl    資訊內容Url
 * @param duration      資訊持續時間
 * @param imageUrl      資訊圖片Url
 * @param iconUrl       資訊使用者頭像Url
 * @param title         資訊標題
 * @param channel       資訊Channel名稱
 * @param publishDate   資訊發布日期
 * @param views         資訊瀏覽量
 * @param mediaType     資訊類別
 * @param isPlaying     資訊是否正在播放 (使用於播放器中)
 * @param description   資訊描述
 * @param isFollow      資訊用戶是否關注
 * @param trackId       資訊Track ID (YouTube指定為-1)
 * @param videoChannelId YouTube專用Id
 * @param secondsPassed 資訊當前播放位置 (秒)
 */
@kotlinx.parcelize.Parcelize
data class MediaModel(
    val id: String,
    val contentUrl: String,
    val duration: Long,
    val imageUrl: String,
    val iconUrl: String,
    val title: String,
    val channel: String,
    val publishDate: Long,
    val views: Long,
    val mediaType: MediaType,
    val isPlaying: Boolean = false,
    val description: String = "",
    val isFollow: Boolean = false,
    val trackId: Long,
    val videoChannelId: String = "",
    val secondsPassed: Long = 0L
) : Parcelable {

    /**
     * isEnd treats the final second as finished: with duration 120, secondsPassed of 119 or 120
     * counts as ended, while 121 does not.
     */
    companion object {

        /**
         * 從Video Response生成資訊
         *
         * @param video
         *
         * @return MediaModel
         */
        fun buildWith(video: Video): MediaModel {
            // A null channel leaves the icon, channel name and channel id empty, and isFollow
            // false.
            val videoChannel = video.channel
            // contentUrl holds the YouTube video id rather than a URL, and trackId is always -1
            // for videos.
            return MediaModel(
                id = video.youtubeVideoId,
                contentUrl = video.youtubeVideoId,
                duration = video.seconds,
                imageUrl = video.thumbnail,
                iconUrl = videoChannel?.thumbnail ?: "",
                title = video.title,
                channel = videoChannel?.name ?: "",
                publishDate = video.pubDate ?: -1,
                views = video.views,
                mediaType = MediaType.VIDEO,
                description = video.description,
                isFollow = videoChannel?.isFollowed ?: false,
                trackId = -1L,
                videoChannelId = videoChannel?.id ?: ""
            )
        }

        /**
         * 從Podcast Response生成資訊
         *
         * @param episode
         *
         * @return MediaModel
         */
        fun buildWith(episode: PodcastEpisode): MediaModel {
            // Without a podcast, image, icon and channel name are empty, trackId is -1 and
            // isFollow is false.
            val podcast = episode.podcast
            // Missing publishDate, views and trackId become -1, while missing duration and played
            // seconds become 0.
            return MediaModel(
                id = episode.id.toString(),
                contentUrl = episode.audioUrl ?: "",
                duration = episode.seconds ?: 0,
                imageUrl = podcast?.imageUrl ?: "",
                iconUrl = podcast?.imageUrl ?: "",
                title = episode.title ?: "",
                channel = podcast?.trackName ?: "",
                publishDate = episode.pubDate ?: -1,
                views = episode.views ?: -1,
                mediaType = MediaType.AUDIO,
                description = episode.description ?: "",
                isFollow = podcast?.isFollowed ?: false,
                trackId = podcast?.trackId ?: -1, // Podcast用
                secondsPassed = episode.playingRecord?.seconds ?: 0L // 取得當前播放長度
            )
        }

        /**
         * A placeholder using the same empty strings and -1 fallbacks as the builders, typed as
         * audio.
         */
        val EMPTY = MediaModel(
            id = "",
            contentUrl = "",
            duration = 0L,
            imageUrl = "",
            iconUrl = "",
            title = "",
            channel = "",
            publishDate = -1L,
            views = -1L,
            mediaType = MediaType.AUDIO,
            trackId = -1L
        )

        /**
         * 判斷資訊播放是否結束
         *
         * @return 資訊是否播放完畢
         */
        fun MediaModel.isEnd() = (duration - 1L) <= secondsPassed && secondsPassed <= duration
    }

    /**
     * 資訊類型列舉
     */
    enum class MediaType {
        /**
         * 聲音
         */
        AUDIO,

        /**
         * 影片
         */
        VIDEO
    }
}
