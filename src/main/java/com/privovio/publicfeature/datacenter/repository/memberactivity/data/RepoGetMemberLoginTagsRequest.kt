/*
 * Carries the list of app IDs whose member login tags are requested.
 */
package com.privovio.publicfeature.datacenter.repository.memberactivity.data

data class RepoGetMemberLoginTagsRequest(
    val appIds: List<Int>
)
