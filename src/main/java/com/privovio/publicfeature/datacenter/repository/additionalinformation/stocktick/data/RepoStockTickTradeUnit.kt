/*
 * Two-value enum separating board-lot trades from odd-lot trades.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktick.data

enum class RepoStockTickTradeUnit {
    BoardLot,
    OddLot,
}
