/*
 * Declares a suspending read of the purchase alert setting as a Result that may hold null.
 */
package com.privovio.publicfeature.datacenter.repository.purchasealertv5

import com.privovio.publicfeature.datacenter.repository.purchasealertv5.data.RepoPurchaseAlertV5Setting

interface PurchaseAlertV5Repository {
    suspend fun getSetting(): Result<RepoPurchaseAlertV5Setting?>
}
