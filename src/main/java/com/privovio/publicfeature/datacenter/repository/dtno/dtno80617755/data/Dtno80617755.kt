/*
 * Holds one ETF classification record: plain strings and flags, plus market, dividend type and
 * attribute as nullable sealed-class values.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno80617755.data

data class Dtno80617755(
    val category1: String,
    val category2: String,
    val market: RepoEtfMarket?,
    val assetsType: String,
    val isEmergingMarket: Boolean,
    val targetArea: String,
    val bondType: String,
    val operationType: String,
    val commodityType: String,
    val dividendType: RepoEtfDividendType?,
    val attribute: RepoEtfAttribute?,
    val isLeveragedCommodity: Boolean
)
