package com.privovio.pocket_data.tw.repository.login.remote.identitycard.data

/**
 * web api 登入
 */
data class TwIdentityCardLoginReq(
    /**
     * 身分證號
     */
    val account: String,
    /**
     * 密碼
     */
    val pwd: String,
    /**
     * 推播唯一碼
     */
    val pushToken: String,
    /**
     * 登入據點
     */
    val deviceName: String
)
