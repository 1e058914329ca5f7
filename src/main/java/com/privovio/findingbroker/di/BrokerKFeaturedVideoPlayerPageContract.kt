package com.privovio.findingbroker.di

import android.content.Context
import android.content.Intent
import com.privovio.community.page.videodetail.VideoDetail
import com.privovio.community.page.videodetail.VideoDetailActivity
import com.privovio.community.style.video.CommunityVideoStyle
import com.privovio.publicfeature.feature.media.model.manager.video.FeaturedVideoPlayerPageContract
import com.privovio.publicfeature.feature.media.model.manager.video.data.FeaturedVideoPlayerPageContractInputData

/**
 * 開啟精選影音的contract：社群的影音詳細頁（VideoDetailActivity），以影音 id 向影音服務取得播放網址
 */
internal class BrokerKFeaturedVideoPlayerPageContract : FeaturedVideoPlayerPageContract() {
    override fun createIntent(context: Context, input: FeaturedVideoPlayerPageContractInputData): Intent {
        // The page plays the url the media service gives for the id; input.url and videoType are not forwarded.
        return VideoDetailActivity.createIntent(
            context,
            title = input.title,
            previewUrl = "",
            videoDetail = VideoDetail.CMoneyVideo(input.mediaId),
            style = CommunityVideoStyle().detailStyle
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?) {
        // no result to handle
    }
}
