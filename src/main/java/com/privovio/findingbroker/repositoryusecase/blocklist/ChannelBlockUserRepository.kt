package com.privovio.findingbroker.repositoryusecase.blocklist

import io.reactivex.Single

/**
 * The channel ids that the current user has blocked.
 */
interface ChannelBlockUserRepository {
    fun getBlocklist(): Single<List<Long>>
}
