package com.privovio.publicfeature.feature.media.view.podcast.detail

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.domain.usecase.kol.data.KolSentimentType
import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.view.data.MediaStockOpinionUiModel
import com.privovio.publicfeature.feature.media.view.podcast.detail.data.PodcastDetailUiState

// Sample content for previewing PodcastDetailContent.
internal val podcastDetailContentPreview: @Composable () -> Unit = {
    val media = MediaModel(
        "1234",
        "https://audio.example/episode.mp3",
        1800L,
        "",
        "",
        "EP122 投資好難特別篇 - 跟著籌碼走，破解大盤迷思",
        "投資好難",
        1700000000L,
        8765L,
        MediaModel.MediaType.AUDIO,
        progress = 100L,
    )
    val episodes = listOf(
        MediaModel(
            "2",
            "",
            1200L,
            "",
            "",
            "EP121 美股盤後分析",
            "投資好難",
            1699000000L,
            5432L,
            MediaModel.MediaType.AUDIO,
            progress = 100L,
        ),
    )
    val highlights = listOf(
        "美股市場反彈：科技股領漲，標普 500 超過 85% 成分股上漲。",
        "關稅政策影響：縮小對等關稅範圍並豁免部分產業與國家。",
    )
    val sampleKolData = listOf(
        MediaStockOpinionUiModel(
            stockCode = "TSLA",
            stockName = "特斯拉",
            summary = "大型科技股引領市場，但近期開始拋售。",
            status = KolSentimentType.Bullish,
        ),
    )
    val previewState = PodcastDetailUiState(
        media = media,
        relatedVideos = episodes,
        progressSeconds = 360L,
        durationSeconds = 1800L,
        highlights = highlights,
        stockOpinions = sampleKolData,
    )
    PodcastDetailContent(
        uiState = previewState,
        onAction = {},
    )
}
