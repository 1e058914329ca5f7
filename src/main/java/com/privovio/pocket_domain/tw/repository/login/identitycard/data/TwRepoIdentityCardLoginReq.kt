package com.privovio.pocket_domain.tw.repository.login.identitycard.data

/**
 * 身分證登入 repository req
 *
 * @property account 账号
 * @property pwd 密码
 * @property pushToken pushToken
 */
data class TwRepoIdentityCardLoginReq(
    val account: String,
    val pwd: String,
    val pushToken: String
)
