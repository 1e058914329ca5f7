package com.privovio.publicfeature.datacenter.repository.onelink.data.createchannelredirectlink

/**
 * 建立導流連結時的 Response
 *
 * @property channelRedirectLink onelink 導流連結
 */
data class RepoCreateChannelRedirectLinkResponse(
    val channelRedirectLink: String?
)
