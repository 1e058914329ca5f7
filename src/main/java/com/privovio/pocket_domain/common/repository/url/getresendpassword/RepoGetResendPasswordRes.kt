package com.privovio.pocket_domain.common.repository.url.getresendpassword

/**
 * The resend-password page's address.
 */
data class RepoGetResendPasswordRes(val url: String)
