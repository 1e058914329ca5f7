/*
 * Declares three plain daily read states with no fields or behavior.
 */
package com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.daily.data

enum class RepoIndexGuruDailyReadStatus {
    Old,
    New,
    None
}
