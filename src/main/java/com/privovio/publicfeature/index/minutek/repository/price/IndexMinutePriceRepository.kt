/*
 * Declares a source that streams lists of per-minute open, high, low, close and volume records for
 * a commodity id.
 */
package com.privovio.publicfeature.index.minutek.repository.price

import io.reactivex.Flowable

interface IndexMinutePriceRepository {
    /**
     * 依照商品id 取出指數 分k 開高低收量
     */
    fun getData(commodityId: String): Flowable<List<RepoIndexMinutePriceRes>>
}
