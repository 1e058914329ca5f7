package com.privovio.pocket_domain.common.repository.url.getforgetpassword

/**
 * The forgotten-password page's address.
 */
data class RepoGetForgetPasswordRes(val url: String)
