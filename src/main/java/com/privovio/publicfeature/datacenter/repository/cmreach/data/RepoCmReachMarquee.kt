package com.privovio.publicfeature.datacenter.repository.cmreach.data

/**
 * 跑馬燈內容 model。
 */
data class RepoCmReachMarquee(
    val text: String,
    val clickUrl: String?,
    val iconUrl: String?,
    val textColor: String?,
    val backgroundColor: String?,
)
