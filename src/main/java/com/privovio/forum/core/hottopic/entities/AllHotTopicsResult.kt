package com.privovio.forum.core.hottopic.entities

/**
 * The all of hot topics result.
 *
 * @property topics List of hot topic.
 * @property videoTopic Video topic if exist else null.
 */
data class AllHotTopicsResult(
    val topics: List<HotTopic>,
    val videoTopic: HotTopic?
)
