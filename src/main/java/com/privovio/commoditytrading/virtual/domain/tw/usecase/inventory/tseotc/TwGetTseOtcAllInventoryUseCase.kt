package com.privovio.commoditytrading.virtual.domain.tw.usecase.inventory.tseotc

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwBuySellType
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwTransactionType
import com.privovio.commoditytrading.virtual.domain.tw.repository.inventory.tseotc.getall.data.TwRepoGetTseOtcAllInventoryRes

/**
 * Maps each repository transaction type one-to-one onto the domain enum. With no else branch, a
 * new repository constant stops compilation until it is mapped here.
 */
private fun TwRepoGetTseOtcAllInventoryRes.TransactionType.mapToResTwTransactionType(): TwTransactionType = when (this) {
    TwRepoGetTseOtcAllInventoryRes.TransactionType.MarginPurchase -> {
        TwTransactionType.MarginPurchase
    }

    TwRepoGetTseOtcAllInventoryRes.TransactionType.Money -> {
        TwTransactionType.Money
    }

    TwRepoGetTseOtcAllInventoryRes.TransactionType.ShortSale -> {
        TwTransactionType.ShortSale
    }
}

/**
 * Same exhaustive one-to-one mapping for the buy/sell side.
 */
private fun TwRepoGetTseOtcAllInventoryRes.BuySellType.mapToResTwBuySellType(): TwBuySellType = when (this) {
    TwRepoGetTseOtcAllInventoryRes.BuySellType.Buy -> {
        TwBuySellType.Buy
    }

    TwRepoGetTseOtcAllInventoryRes.BuySellType.Sell -> {
        TwBuySellType.Sell
    }
}
