/*
 * Bundles paging and ordering for a battle competition listing. With all defaults it requests 20
 * results starting at index 0, ordered by remaining time, with no extra ordering terms.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.battle.data

import com.privovio.commoditytrading.virtual.data.tw.model.data.DataTwBattleOrderType
import com.privovio.commoditytrading.virtual.data.tw.model.data.DataTwOrderBy

data class TwGetBattleCompetitionListRequest(
    /**
     * 搜尋開始結果處
     */
    val fetchIndex: Int = 0,
    /**
     * 搜尋筆數大小
     */
    val fetchSize: Int = 20,
    /**
     * 搜尋排序方式
     */
    val orderType: DataTwBattleOrderType = DataTwBattleOrderType.RemainingTimeNewToOld,
    val orderByList: List<DataTwOrderBy> = listOf()
)
