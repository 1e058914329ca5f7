package com.privovio.pocket_domain.common.repository.url.editprofile

/**
 * The edit-profile page's address.
 */
data class RepoGetEditProfileRes(val url: String)
