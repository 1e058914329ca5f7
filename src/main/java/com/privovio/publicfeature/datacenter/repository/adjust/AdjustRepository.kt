/*
 * Gives access to the event token map, wrapped in a Result so callers can handle failure.
 */
package com.privovio.publicfeature.datacenter.repository.adjust

interface AdjustRepository {

    suspend fun getEventTokenMap(): Result<Map<String, String>>
}
