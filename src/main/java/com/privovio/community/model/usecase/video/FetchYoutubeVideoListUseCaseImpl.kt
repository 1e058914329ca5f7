/*
 * Implements the YouTube list use case by passing the channel id, amount and optional time
 * straight to the repository, where time becomes the untilPubDate bound, and returns the
 * repository's Result as it comes.
 */
package com.privovio.community.model.usecase.video

import com.privovio.community.model.youtubevideo.YoutubeVideoRepository
import com.privovio.community.variable.video.YoutubeVideo

internal class FetchYoutubeVideoListUseCaseImpl(
    private val youtubeVideoRepository: YoutubeVideoRepository
) : FetchYoutubeVideoListUseCase {

    override suspend fun invoke(
        youtubeChannelId: String,
        amount: Int,
        time: Long?
    ): Result<List<YoutubeVideo>> {
        return youtubeVideoRepository.fetchVideoList(
            youtubeChannelId = youtubeChannelId,
            amount = amount,
            untilPubDate = time
        )
    }

}
