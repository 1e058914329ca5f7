/*
 * Builds a fixed VideoDetailUiState from hand-written media, summary and sentiment values and
 * renders it through MediaPlayerContent, so the video detail screen can be previewed without live
 * data. All values are built inside the single composable lambda on each composition, and nothing
 * is shared or changed between calls.
 */
package com.privovio.publicfeature.feature.media.view.video.detail

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.domain.usecase.kol.data.KolSentimentType
import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.view.data.MediaStockOpinionUiModel
import com.privovio.publicfeature.feature.media.view.video.detail.data.VideoDetailUiState

@Suppress("ktlint:standard:class-naming")
/**
 * Contains dummy data for preview components instead of using real model states.
 */
object ComposableSingletonsVideoDetailScreen {
    // Main content Preview
    @Suppress("ktlint:standard:function-naming")
    val `lambda` = @Composable {
        // Its duration of 754 seconds is repeated in the state's duration below, so the player and
        // the video header show the same length.
        val mockMainVideo = MediaModel(
            channelId = "abc1",
            mediaId = "abc1",
            coverImageUrl = "",
            contentUrl = "",
            title = "投資好難特別篇-中國還能投資嗎？",
            channelName = "投資好難",
            mediaDate = 1700000000L,
            watchCount = 18452L,
            type = MediaModel.MediaType.VIDEO,
            duration = 754L,
            lastPlayPosition = -1L
        )
        val mockRecommendedList = listOf(
            MediaModel(
                channelId = "rec1",
                mediaId = "rec1",
                coverImageUrl = "",
                contentUrl = "",
                title = "美股盤後分析：科技股強勢領漲",
                channelName = "美股觀察",
                mediaDate = 1699000000L,
                watchCount = 5432L,
                type = MediaModel.MediaType.VIDEO,
                duration = 1200L,
                lastPlayPosition = -1L
            ),
            MediaModel(
                channelId = "rec2",
                mediaId = "rec2",
                coverImageUrl = "",
                contentUrl = "",
                title = "聯準會 12 月會議重點解讀",
                channelName = "投資好難",
                mediaDate = 1701000000L,
                watchCount = 8765L,
                type = MediaModel.MediaType.VIDEO,
                duration = 600L,
                lastPlayPosition = -1L
            )
        )

        val mockMarketSummary = listOf(
            "美股市場反彈：受川普可能放寬關稅消息影響，科技股領漲。",
            "關稅政策影響：縮小對等關稅範圍並豁免部分產業與國家。",
            "指數表現與市場氛圍：標普 500 超過 85% 成分股上漲。"
        )

        // One Bullish and one Bearish entry, so both sentiment styles appear in the preview.
        val mockStockSentiments = listOf(
            MediaStockOpinionUiModel(
                stockId = "TSLA",
                name = "特斯拉",
                summary = "大型科技股引領市場，但近期開始拋售。",
                sentiment = KolSentimentType.Bullish
            ),
            MediaStockOpinionUiModel(
                stockId = "AAPL",
                name = "蘋果",
                summary = "估值偏高，謹慎觀望。",
                sentiment = KolSentimentType.Bearish
            )
        )

        // currentPosition 125 lies inside duration 754, so the progress shows about a sixth of the
        // video played (125 / 754 ≈ 0.17).
        val mockUiState = VideoDetailUiState(
            mainVideo = mockMainVideo,
            recommendedList = mockRecommendedList,
            marketSummary = mockMarketSummary,
            stockSentiments = mockStockSentiments,
            currentPosition = 125L,
            duration = 754L
        )

        // The action handler is empty, so taps in the preview, such as on a recommended video, do
        // nothing.
        MediaPlayerContent(
            mockUiState,
            { }
        )
    }
}
