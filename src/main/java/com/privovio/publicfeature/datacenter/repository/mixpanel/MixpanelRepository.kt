package com.privovio.publicfeature.datacenter.repository.mixpanel

/**
 * Mixpanel app id, client id, user id, filtered event list and daily event dates.
 */
interface MixpanelRepository {
    fun getCMoneyAppId(): Int
    fun getCMoneyClientId(): String
    suspend fun getFilterEventList(): Result<Map<String, String>>
    var userId: String
    /**
     * Kept per user id; 0 when none is stored for that id.
     */
    val lastDailyEventDate: Long
    fun updateDailyEventDate(date: Long)
}
