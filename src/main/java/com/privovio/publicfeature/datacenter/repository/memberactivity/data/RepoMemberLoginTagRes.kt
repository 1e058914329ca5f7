/*
 * Holds a member's first and last login times, either of which may be null.
 */
package com.privovio.publicfeature.datacenter.repository.memberactivity.data

data class RepoMemberLoginTagRes(
    val firstLoginTimeInMillis: Long?,
    val lastLoginTimeInMillis: Long?,
)
