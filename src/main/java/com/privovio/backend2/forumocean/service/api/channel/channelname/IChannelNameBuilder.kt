package com.privovio.backend2.forumocean.service.api.channel.channelname

/**
 * Builds the name of a forum channel (the feed of a stock, a member, a group, ...).
 */
interface IChannelNameBuilder {
    fun create(): String
}
