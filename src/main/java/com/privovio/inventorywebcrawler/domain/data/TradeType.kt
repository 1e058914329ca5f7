/*
 * Trade categories, each mapped to a fixed integer code from 0 to 3.
 */
package com.privovio.inventorywebcrawler.domain.data

enum class TradeType(val value: Int) {
    CURRENT_SHARES(0), // 現股
    MARGIN_PURCHASE(1), // 融資
    SHORT_SALE(2), // 融券
    OTC(3); // 借券
}
