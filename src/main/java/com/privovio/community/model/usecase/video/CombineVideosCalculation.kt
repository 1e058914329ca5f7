/*
 * Merges two video sources into one list ordered newest first, cut off at a time both lists can
 * cover. The oldest release time in each list sets the cutoff, and every item is turned into a
 * VideoPost through impl before the filter and sort.
 */
package com.privovio.community.model.usecase.video

import com.privovio.community.variable.video.CMoneyVideo
import com.privovio.community.variable.video.VideoPost
import com.privovio.community.variable.video.YoutubeVideo
import java.util.Calendar

internal class CombineVideosCalculation(
    private val cmoneyVideos: List<CMoneyVideo>,
    private val youtubeVideos: List<YoutubeVideo>,
    private val hasMoreVideos: Boolean,
    private val impl: CombineVideosUseCaseImpl,
) {

    fun combine(): List<VideoPost> {
        val oldestCMoneyVideoTime = cmoneyVideos.minByOrNull { item -> item.releaseTime }?.releaseTime
        val oldestYoutubeVideoTime = youtubeVideos.minByOrNull { it.pubDate }?.pubDate

        // With more videos to load, the later of the two oldest times is used: with oldest times
        // 100 and 200, only posts at or after 200 stay, because older posts from one source may
        // not line up with what the other has fetched. With nothing more to load, the earlier time
        // keeps every post.
        val separationTime = when {
            oldestYoutubeVideoTime == null && oldestCMoneyVideoTime == null -> null
            oldestYoutubeVideoTime == null -> oldestCMoneyVideoTime
            oldestCMoneyVideoTime == null -> oldestYoutubeVideoTime
            else -> if (hasMoreVideos) {
                maxOf(
                    a = oldestCMoneyVideoTime,
                    b = oldestYoutubeVideoTime
                )
            } else {
                minOf(
                    a = oldestCMoneyVideoTime,
                    b = oldestYoutubeVideoTime
                )
            }
        }
        if (separationTime == null) {
            return emptyList()
        }

        return mutableListOf<VideoPost>()
            .apply {
                addAll(cmoneyVideos.map(impl::toCMoneyPost))
                addAll(youtubeVideos.map(impl::toYoutubePost))
            }
            .filter { item ->
                item.time >= separationTime
            }
            .sortedByDescending { item ->
                item.time
            }
    }

}
