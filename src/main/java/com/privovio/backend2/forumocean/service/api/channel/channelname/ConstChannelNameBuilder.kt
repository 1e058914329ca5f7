package com.privovio.backend2.forumocean.service.api.channel.channelname

/**
 * A channel whose name is already known.
 */
class ConstChannelNameBuilder(private val channelName: String) : IChannelNameBuilder {
    override fun create(): String = channelName
}
