/*
 * Contract exposing the filtered event map plus app, client and user ids.
 */
package com.privovio.publicfeature.datacenter.repository.firebase

interface FirebaseRepository {
    suspend fun getFilterEventList(): Result<Map<String, String>>

    val cMoneyAppId: Int

    var userId: String

    val cMoneyClientId: String
}
