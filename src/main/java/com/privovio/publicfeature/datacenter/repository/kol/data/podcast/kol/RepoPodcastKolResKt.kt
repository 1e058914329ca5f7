@file:JvmName("RepoPodcastKolResKt")

package com.privovio.publicfeature.datacenter.repository.kol.data.podcast.kol

import com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.kol.TwPodcastKolResponseBody

fun TwPodcastKolResponseBody.toRepoPodcastKolRes(): RepoPodcastKolRes {
    // A null data or twPodcastKols gives an empty list instead of failing. The mapping keeps the
    // source order.
    val podcastKolList = this.data?.twPodcastKols?.map {
        it.toRepoPodcastKol()
    } ?: emptyList()
    return RepoPodcastKolRes(podcastKolList)
}
