/*
 * Declares suspend getters and setters recording the last campaign popup shown: its promo id,
 * whether it was clicked, when it was shown and a notification hash code, with clear() to reset
 * them.
 */
package com.privovio.publicfeature.datacenter.repository.commondialogstatus.campaign

interface CampaignPopupStatusRepository {

    suspend fun setLastShowPromoId(promoId: String)

    suspend fun getLastShowPromoId(): String

    suspend fun setLastShowPromoIdClicked(clicked: Boolean)

    suspend fun getLastShowPromoIdClicked(): Boolean

    suspend fun setLastShowTimeMillis(timeMillis: Long)

    suspend fun getLastShowTimeMillis(): Long


    suspend fun setNotificationDistinctHashCode(hashCode: Int)

    suspend fun getNotificationDistinctHashCode(): Int


    suspend fun clear()
}
