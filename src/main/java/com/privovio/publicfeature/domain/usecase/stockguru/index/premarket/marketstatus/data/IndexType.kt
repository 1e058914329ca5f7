/*
 * Pairs each market index identifier with its display name; NONE carries empty strings for both
 * fields.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.premarket.marketstatus.data

enum class IndexType(val indexId: String, val indexName: String) {
    STOCK_INDEX("TWA00", "加權指數"),
    STOCK_OTC("TWC00", "櫃買指數"),
    TXF1("TXF1", "台指期貨"),
    TXF1PM("TXF1PM", "台指電子盤"),
    NONE("", "");
}
