/*
 * Pairs a domain topic with the title shown for it.
 */
package com.privovio.publicfeature.feature.stockguru.model.remainedtopic

import com.privovio.publicfeature.domain.model.stockguru.topic.Topic

data class RemainedTopicItem(
    val topic: Topic,

    val title: String
)
