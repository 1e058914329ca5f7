/*
 * Sends the media feature's paid-media request to the community VideoDetailActivity. The media id
 * goes in as a VideoDetail, the title and preview url are empty strings, and the look comes from a
 * new CommunityVideoStyle's detailStyle each time. parseResult ignores what the page returns, so
 * opening the page is the whole job.
 */
package com.privovio.findingbroker.di

import android.content.Context
import android.content.Intent
import com.privovio.community.page.videodetail.VideoDetail
import com.privovio.community.page.videodetail.VideoDetailActivity
import com.privovio.community.style.video.CommunityVideoStyle
import com.privovio.publicfeature.feature.media.model.manager.media.PaidMediaDetailPageContract
import com.privovio.publicfeature.feature.media.model.manager.media.data.PaidMediaDetailPageContractInputData

/**
 * 開啟付費影音的contract：社群的影音詳細頁（VideoDetailActivity），以影音 id 向影音服務取得播放網址
 */
internal class BrokerKPaidMediaDetailPageContract : PaidMediaDetailPageContract() {
    override fun createIntent(context: Context, input: PaidMediaDetailPageContractInputData): Intent {
        // The input has no title or preview; the page's toolbar shows its style's title.
        return VideoDetailActivity.createIntent(
            context,
            title = "",
            previewUrl = "",
            videoDetail = VideoDetail.CMoneyVideo(input.mediaId),
            style = CommunityVideoStyle().detailStyle
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?) {
        // no result to handle
    }
}
