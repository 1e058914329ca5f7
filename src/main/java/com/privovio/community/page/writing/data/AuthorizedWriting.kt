package com.privovio.community.page.writing.data

/**
 * An article the member may read: its id and the address that opens it with the member's access.
 */
data class AuthorizedWriting(
    val id: Long,
    val url: String
)
