/*
 * Sealed set of choices for the title's left slot; only the material-info switch carries data, a
 * show flag.
 */
package com.privovio.publicfeature.feature.stockguru.model.title

sealed class StockGuruTitleLeftSlotType {

    data object None : StockGuruTitleLeftSlotType()

    data class MaterialInfoNoticeSwitch(val isShowMaterialInfo: Boolean) : StockGuruTitleLeftSlotType()

    data object ExtraQuestionButton : StockGuruTitleLeftSlotType()

    data object SwitchBottomBar : StockGuruTitleLeftSlotType()
}
