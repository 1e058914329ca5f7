package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.net.data

/**
 * MTM note net response
 *
 * @property date 日期
 * @property cashBalance 現金餘額
 * @property holdingsValue 持股市值
 * @property stockValue 股票市值
 * @property netAssetValue 淨值
 * @property dailyReturn 日報酬％
 * @property cumulativeReturn 累積報酬％
 * @property unitTimestamp 日期轉換Unix Timestamp
 */
data class MTMNoteNetResponse(
    val date: String,
    val cashBalance: String,
    val holdingsValue: String,
    val stockValue: String,
    val netAssetValue: String,
    val dailyReturn: String,
    val cumulativeReturn: String,
    val unitTimestamp: String
)
