/*
 * Maps each screen a user can arrive from to three analytics labels: one for stock-time events,
 * one for adding a broker and one for adding a combination. Each log method sends its event
 * through analyticsAdapter only when the matching label is non-empty. Callers pick an entry and
 * call the log methods they need. The start and end stock-time calls read the same stockEvent
 * label, so both ends of a pair share one label.
 */
package com.privovio.findingbroker.internal

import com.privovio.findingbroker.ext.logOpbAddedOptionalBrokersSucceed
import com.privovio.findingbroker.ext.logOpcAddCombinationSucceed
import com.privovio.findingbroker.ext.logStkEndTime
import com.privovio.findingbroker.ext.logStkReachedStartTime
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter

enum class PageFrom(
    private val stockEvent: String,
    private val addBrokerEvent: String,
    private val addCombinationEvent: String
) {
    /**
     * All three labels are empty, so every log method on this entry sends nothing.
     */
    Unknown(
        "",
        "",
        ""
    ),
    KeyBrokerMystery(
        "神秘券商",
        "神秘券商",
        "神秘券商"
    ),
    KeyBrokerMainForce(
        "關鍵券商-主力圈關注",
        "關鍵券商-主力圈關注",
        "關鍵券商-主力圈關注"
    ),
    KeyBrokerTomorrowTrade(
        "小心隔日沖",
        "小心隔日沖",
        "小心隔日沖"
    ),
    KeyBrokerFocus(
        "股民最關注",
        "股民最關注",
        "股民最關注"
    ),
    /**
     * The broker-tracker entries share one stock label but keep separate broker-add labels, so
     * broker additions can be told apart by screen.
     */
    BrokerTrackerEdit(
        "追蹤分點(單一分點)",
        "追蹤分點(編輯)",
        "追蹤分點(單一分點)"
    ),
    BrokerTrackerSingleBroker(
        "追蹤分點(單一分點)",
        "追蹤分點(單一分點Top15頁面)",
        "追蹤分點(單一分點)"
    ),
    BrokerTrackerSingleStock(
        "追蹤分點(單一分點)",
        "追蹤分點(單一分點進入個股頁)",
        "追蹤分點(單一分點)"
    ),
    BrokerTrackerTotal(
        "追蹤分點(分點合計)",
        "追蹤分點(分點合計)",
        "追蹤分點(分點合計)"
    ),
    BrokerCombination(
        "分點組合",
        "分點組合",
        "分點組合"
    ),
    SearchBroker(
        "搜尋-找券商分點",
        "搜尋-找券商分點",
        "搜尋-找券商分點"
    ),
    SearchStock(
        "搜尋-找股票",
        "搜尋-找股票",
        "搜尋-找股票"
    ),
    SearchCombination(
        "找組合",
        "找組合-查看組合",
        "找組合-查看組合"
    ),
    /**
     * Only the combination label is set, so this entry sends combination additions and nothing
     * else.
     */
    SearchCombinationAdd(
        "",
        "",
        "找組合-加入自選組合"
    ),
    ;

    fun logStockTimeStartEvent() {
        if (stockEvent.isNotEmpty()) {
            analyticsAdapter.logStkReachedStartTime(stockEvent)
        }
    }

    fun logStockTimeEndEvent() {
        if (stockEvent.isNotEmpty()) {
            analyticsAdapter.logStkEndTime(stockEvent)
        }
    }

    /**
     * Sends the broker's id and name along with this entry's label.
     */
    fun logAddBrokerEvent(broker: Broker) {
        if (addBrokerEvent.isNotEmpty()) {
            analyticsAdapter.logOpbAddedOptionalBrokersSucceed(
                broker.id,
                broker.name,
                addBrokerEvent
            )
        }
    }

    fun logAddCombinationEvent(combination: Combination) {
        if (addCombinationEvent.isNotEmpty()) {
            analyticsAdapter.logOpcAddCombinationSucceed(combination, addCombinationEvent)
        }
    }
}
