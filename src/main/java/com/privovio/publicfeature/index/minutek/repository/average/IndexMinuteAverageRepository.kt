/*
 * Declares a source that streams lists of per-minute average prices for a given commodity id.
 */
package com.privovio.publicfeature.index.minutek.repository.average

import io.reactivex.Flowable

interface IndexMinuteAverageRepository {
    /**
     * 依照商品id 取出指數 分k 成交均價
     */
    fun getData(commodityId: String): Flowable<List<RepoIndexMinuteAverageRes>>
}
