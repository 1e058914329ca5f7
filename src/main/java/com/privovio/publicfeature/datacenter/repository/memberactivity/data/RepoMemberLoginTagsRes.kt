/*
 * Pairs nullable first and last login times with the single app ID they belong to.
 */
package com.privovio.publicfeature.datacenter.repository.memberactivity.data

data class RepoMemberLoginTagsRes(
    val firstLoginTimeInMillis: Long?,
    val lastLoginTimeInMillis: Long?,
    val appId: Int
)
