package com.privovio.publicfeature.datacenter.repository.onelink.data.createchannelredirectlink

/**
 * 行銷企劃管道
 *
 * @property category 管道所屬的主大類
 * @property medium 管道所屬的次類
 */
data class RepoChannelItem(
    val category: RepoChannelItemCategory?,
    val medium: String
)
