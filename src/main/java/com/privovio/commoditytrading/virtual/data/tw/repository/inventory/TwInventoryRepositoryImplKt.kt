@file:JvmName("TwInventoryRepositoryImplKt")

package com.privovio.commoditytrading.virtual.data.tw.repository.inventory

import com.privovio.commoditytrading.virtual.data.tw.repository.inventory.tseotc.remote.getall.data.TwGetTseOtcAllInventoryRes
import com.privovio.commoditytrading.virtual.domain.tw.repository.inventory.tseotc.getall.data.TwRepoGetTseOtcAllInventoryRes

/**
 * 將[TwGetTseOtcAllInventoryRes.BuySellType]轉換成[TwRepoGetTseOtcAllInventoryRes.BuySellType]
 */
internal fun TwGetTseOtcAllInventoryRes.BuySellType.mapToResGetTseOtcAllInventoryBuySellType(): TwRepoGetTseOtcAllInventoryRes.BuySellType {
    // This when has no else branch, so adding a new remote constant fails to compile until its
    // mapping is added here.
    return when (this) {
        TwGetTseOtcAllInventoryRes.BuySellType.Buy -> TwRepoGetTseOtcAllInventoryRes.BuySellType.Buy
        TwGetTseOtcAllInventoryRes.BuySellType.Sell -> TwRepoGetTseOtcAllInventoryRes.BuySellType.Sell
    }
}

/**
 * 將[TwGetTseOtcAllInventoryRes.TransactionType]轉換成[TwRepoGetTseOtcAllInventoryRes.TransactionType]
 */
internal fun TwGetTseOtcAllInventoryRes.TransactionType.mapToResGetTseOtcAllInventoryTransactionType(): TwRepoGetTseOtcAllInventoryRes.TransactionType {
    // The same exhaustive check applies here: each of the three remote transaction types maps
    // one-to-one to the constant of the same name.
    return when (this) {
        TwGetTseOtcAllInventoryRes.TransactionType.Money -> TwRepoGetTseOtcAllInventoryRes.TransactionType.Money
        TwGetTseOtcAllInventoryRes.TransactionType.MarginPurchase -> TwRepoGetTseOtcAllInventoryRes.TransactionType.MarginPurchase
        TwGetTseOtcAllInventoryRes.TransactionType.ShortSale -> TwRepoGetTseOtcAllInventoryRes.TransactionType.ShortSale
    }
}
