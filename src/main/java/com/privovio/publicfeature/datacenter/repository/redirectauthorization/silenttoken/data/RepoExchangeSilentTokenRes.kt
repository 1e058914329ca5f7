package com.privovio.publicfeature.datacenter.repository.redirectauthorization.silenttoken.data

/**
 * silent renew 授權後導向目標頁的網址
 *
 * @property url silent renew 網址
 */
data class RepoExchangeSilentTokenRes(
    val url: String
)
