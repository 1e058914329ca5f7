package com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.net.data

/**
 * MTM淨值
 *
 * @property date 日期
 * @property cashBalance 現金淨額
 * @property holdingsValue 持股淨值
 * @property stockValue 股值
 * @property netAssetValue 淨資產
 * @property dailyReturn 當日報酬
 * @property cumulativeReturn 累計報酬
 */
data class MTMNoteNet(

        val date: String,

        val cashBalance: String,

        val holdingsValue: String,

        val stockValue: String,

        val netAssetValue: String,

        val dailyReturn: String,

        val cumulativeReturn: String,

        val unitTimestamp: String,

)
