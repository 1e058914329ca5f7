package com.privovio.publicfeature.datacenter.repository.onelink.data.createchannelredirectlink

/**
 * 建立導流連結時的 Request
 *
 * @property channelRedirectInfo 管道導流資訊
 * @property channelItemRequest 行銷企劃管道
 */
data class RepoCreateChannelRedirectLinkRequest(
    val channelRedirectInfo: RepoChannelRedirectInfo,
    val channelItemRequest: RepoChannelItem? = null
)
