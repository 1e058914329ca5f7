package com.privovio.pocket_domain.common.repository.url.getunlockpassword

/**
 * The unlock-password page's address.
 */
data class RepoGetUnlockPasswordRes(val url: String)
