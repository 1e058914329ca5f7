/*
 * Pairs a commodity id with its sorted concept stock ids.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.constituentstock.data

data class RepoConstituentStockRes(
    val commodityId: String,
    val conceptStockIds: List<String>
)
