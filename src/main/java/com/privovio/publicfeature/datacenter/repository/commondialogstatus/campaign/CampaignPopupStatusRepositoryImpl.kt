/*
 * Keeps the campaign popup's display state in an InsecuritySharedPreferences object: the last show
 * time, a notification hash, the last promo id and whether that promo was clicked. Every getter
 * and setter reads or writes one property inside withContext on the provider's io dispatcher, so
 * callers can suspend from any coroutine context. clear resets all four properties in one io
 * block.
 */
package com.privovio.publicfeature.datacenter.repository.commondialogstatus.campaign

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider; passing another provider changes
 * which dispatcher every read and write below runs on.
 */
class CampaignPopupStatusRepositoryImpl(
    private val insecuritySharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CampaignPopupStatusRepository {

    override suspend fun getLastShowTimeMillis(): Long {
        // withContext returns the block's last expression, so the value read on the io dispatcher
        // is handed back to the suspended caller.
        return withContext(dispatcherProvider.io()) {
            insecuritySharedPreferences.campaignPopupLastShowTimeMillis
        }
    }

    override suspend fun setLastShowTimeMillis(timeMillis: Long) {
        withContext(dispatcherProvider.io()) {
            insecuritySharedPreferences.campaignPopupLastShowTimeMillis = timeMillis
        }
    }

    /**
     * The hash is stored and returned as given; this class does no comparison on it.
     */
    override suspend fun getNotificationDistinctHashCode(): Int {
        return withContext(dispatcherProvider.io()) {
            insecuritySharedPreferences.campaignPopupNotificationDistinctHashCode
        }
    }

    override suspend fun setNotificationDistinctHashCode(hashCode: Int) {
        withContext(dispatcherProvider.io()) {
            insecuritySharedPreferences.campaignPopupNotificationDistinctHashCode = hashCode
        }
    }

    override suspend fun getLastShowPromoId(): String {
        return withContext(dispatcherProvider.io()) {
            insecuritySharedPreferences.campaignPopupLastShowPromoId
        }
    }

    override suspend fun setLastShowPromoId(promoId: String) {
        withContext(dispatcherProvider.io()) {
            insecuritySharedPreferences.campaignPopupLastShowPromoId = promoId
        }
    }

    override suspend fun getLastShowPromoIdClicked(): Boolean {
        return withContext(dispatcherProvider.io()) {
            insecuritySharedPreferences.campaignPopupLastShowPromoIdClicked
        }
    }

    override suspend fun setLastShowPromoIdClicked(clicked: Boolean) {
        withContext(dispatcherProvider.io()) {
            insecuritySharedPreferences.campaignPopupLastShowPromoIdClicked = clicked
        }
    }

    /**
     * Runs all four resets in one withContext block rather than calling the four setters, so there
     * is one dispatcher switch instead of four.
     */
    override suspend fun clear() {
        withContext(dispatcherProvider.io()) {
            // The time resets to -1, while the hash, promo id and clicked flag reset to 0, an
            // empty string and false.
            insecuritySharedPreferences.campaignPopupLastShowTimeMillis = -1
            insecuritySharedPreferences.campaignPopupNotificationDistinctHashCode = 0
            insecuritySharedPreferences.campaignPopupLastShowPromoId = ""
            insecuritySharedPreferences.campaignPopupLastShowPromoIdClicked = false
        }
    }
}
