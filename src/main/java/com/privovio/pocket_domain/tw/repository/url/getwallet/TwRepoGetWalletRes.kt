package com.privovio.pocket_domain.tw.repository.url.getwallet

/**
 * The wallet page's address.
 */
data class TwRepoGetWalletRes(val url: String)
