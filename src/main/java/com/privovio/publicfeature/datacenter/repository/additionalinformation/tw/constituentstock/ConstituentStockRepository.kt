/*
 * Declares a suspending lookup of one commodity's constituent-stock data, reporting failure
 * through the returned Result.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.constituentstock

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.constituentstock.data.RepoConstituentStockRes

interface ConstituentStockRepository {

    suspend fun getByCommodityId(commodityId: String): Result<RepoConstituentStockRes>
}
