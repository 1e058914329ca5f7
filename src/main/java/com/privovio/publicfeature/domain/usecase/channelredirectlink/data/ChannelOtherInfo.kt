package com.privovio.publicfeature.domain.usecase.channelredirectlink.data

/**
 * Other custom information.
 */
data class ChannelOtherInfo(
    val category: ChannelCategory?,
    val medium: String
)
