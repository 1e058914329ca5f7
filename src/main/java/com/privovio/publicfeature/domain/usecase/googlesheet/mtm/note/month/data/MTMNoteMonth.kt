package com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.month.data

/**
 * @property yearAndMonth 年月
 * @property monthEndNetAssetValue 月底淨值
 * @property monthlyReturn 月報酬
 */
data class MTMNoteMonth(
    val yearAndMonth: String,
    val monthEndNetAssetValue: String,
    val monthlyReturn: String,
    val unitTimestamp: String,
)
