package com.privovio.publicfeature.datacenter.repository.redirectauthorization.accesstoken.data

/**
 * 以 access token 登入後導向目標頁的網址
 *
 * @property url 登入網址
 */
data class RepoExchangeAccessTokenRes(
    val url: String
)
