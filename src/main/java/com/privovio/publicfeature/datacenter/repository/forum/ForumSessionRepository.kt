/*
 * Declares a single suspend operation; each implementation decides what forum session state it
 * clears.
 */
package com.privovio.publicfeature.datacenter.repository.forum

interface ForumSessionRepository {

    /**
     * 重置 session
     */
    suspend fun reset()
}
