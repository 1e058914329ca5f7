package com.privovio.backend2.ocean.service.api.variable

/**
 * Which optional parts of a channel's info to return; sent as the sum of their bits ([value]).
 */
class ChannelNeedInfo : HashSet<ChannelInfoOption>() {
    val value: Long get() = sumOf { it.bit }
}
