/*
 * Lists the index and futures quote types, each with its DTNO index ID and display name.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno90723684.data

/**
 * 股票櫃買指數_台指原貨_台指電子盤_種類
 */
enum class RepoIndexType(val dtnoIndexId: String, val indexName: String) {
    STOCK_INDEX("TWA00", "加權指數"),
    STOCK_OTC("TWC00", "櫃買指數"),
    TXF1("TX", "台指期貨"),
    TXF1PM("TXPM", "台指電子盤"),
    NONE("", "")
}
