/*
 * Wraps a list of stock ids in one value with data-class equality.
 */
package com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.data

data class IndustrialChainStockParams(val stockIds: List<String>)
