package com.privovio.backend2.ocean.service.api.variable

/**
 * The channel fields a request asks for.
 */
class ChannelNeedInfo : MutableSet<ChannelInfoOption> by LinkedHashSet()
