/*
 * Column article with its pCoin unlock price, unlock count and unlock state.
 */
package com.privovio.publicfeature.feature.club.view.club.common.data.column

data class ForumColumnContent(
    val title: String,
    val content: String,
    val pCoinForUnlock: Long,
    val unlockCount: Long,
    val authType: ForumColumnAuthType
)
