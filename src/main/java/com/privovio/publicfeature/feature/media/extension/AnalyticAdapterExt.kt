/*
 * Wraps media analytics events as AnalyticsAdapter extensions that build each event with its
 * parameter and hand it to logEvent. The video helpers turn the numeric media ID into the string
 * that EventParam.Id takes, and the podcast helpers carry the source in EventParam.From.
 */
package com.privovio.publicfeature.feature.media.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.media.Media
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

fun AnalyticsAdapter.logVideoRecordOpened(mediaId: Long) =
    logEvent(
        event = Media.Video.VideoOpen(id = EventParam.Id(mediaId.toString())),
    )

fun AnalyticsAdapter.logVideoLiveOpened(mediaId: Long) =
    logEvent(
        event = Media.Video.LiveOpened(id = EventParam.Id(mediaId.toString())),
    )

fun AnalyticsAdapter.logVideoPurchasedOpened(mediaId: Long) =
    logEvent(
        event = Media.Video.PurchasedOpened(id = EventParam.Id(mediaId.toString())),
    )

/**
 * The video helpers omit these flags, but both podcast helpers pass the same six positional flags
 * ahead of the event, with only the second set to true.
 */
fun AnalyticsAdapter.logPodcastFollowed(from: String) =
    logEvent(
        false,
        true,
        false,
        false,
        false,
        false,
        event = Media.Podcast.Followed(from = EventParam.From(from)),
    )

fun AnalyticsAdapter.logPodcastUnfollowed(from: String) =
    logEvent(
        false,
        true,
        false,
        false,
        false,
        false,
        event = Media.Podcast.Unfollowed(from = EventParam.From(from)),
    )
