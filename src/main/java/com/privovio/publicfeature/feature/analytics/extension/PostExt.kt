/*
 * Wraps each forum post interaction in a Post event and passes it to the adapter's logEvent, so
 * callers pass only plain strings and never build event objects. Every function is a stateless
 * one-line extension with no required call order.
 */
package com.privovio.publicfeature.feature.analytics.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.forum.Post

/**
 * 點擊新增文章
 */
fun AnalyticsAdapter.logPostAddClicked(from: String) {
    logEvent(event = Post.AddClicked(from))
}

fun AnalyticsAdapter.logPostEditClicked(tab: String) {
    logEvent(event = Post.EditClicked(tab))
}

/**
 * The four strings go to PublishClicked by position, so swapping title and tag at a call site
 * would log each under the other's field.
 */
fun AnalyticsAdapter.logPostPublishClicked(from: String, title: String, tag: String, image: String) {
    logEvent(event = Post.PublishClicked(from, title, tag, image))
}

fun AnalyticsAdapter.logPostEngagementClicked(from: String, tab: String, articleId: String) {
    logEvent(event = Post.EngagementClicked(from, tab, articleId))
}

fun AnalyticsAdapter.logPostReplyClicked(from: String, articleId: String) {
    logEvent(event = Post.ReplyClicked(from, articleId))
}

fun AnalyticsAdapter.logPostReportClicked(from: String, articleId: String) {
    logEvent(event = Post.ReportClicked(from, articleId))
}

fun AnalyticsAdapter.logPostBlockUserClicked(from: String, articleId: String) {
    logEvent(event = Post.BlockUserClicked(from, articleId))
}
