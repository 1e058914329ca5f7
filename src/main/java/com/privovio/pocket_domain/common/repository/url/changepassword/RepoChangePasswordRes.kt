package com.privovio.pocket_domain.common.repository.url.changepassword

/**
 * The change-password page's address.
 */
data class RepoChangePasswordRes(val url: String)
