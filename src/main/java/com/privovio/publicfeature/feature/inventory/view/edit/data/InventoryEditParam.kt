package com.privovio.publicfeature.feature.inventory.view.edit.data

import android.os.Parcelable
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import kotlinx.parcelize.Parcelize

/**
 * Inventory edit 的參數
 * @param broker 證券商資料
 * @param canSelectBroker 是否可以修改目前所選證券商
 * @param isOpenAddManuallyDialog 開啟後自動開啟側拉表單之後打開 add manually dialog
 * @param isOpenSearchStockPage 開啟後自動開啟側拉表單之後打開 搜尋股票 頁面
 * @param isShowClosePositionsDialog 在開啟 紀錄庫存意義 dialog
 * @param isAutoStartImageRecognition 是否開啟後自動開啟側拉表單之後打開 image recognition dialog
 * @param isShowProfitOrLossFeatureBubbleHint 是否顯示未實現損益視算功能 bubble hint
 * @param isFeeSettingsEnabled 是否開啟手續費設定功能
 */
@Parcelize
data class InventoryEditParam(
    val broker: InventoryBroker,
    val canSelectBroker: Boolean,
    val isOpenAddManuallyDialog: Boolean,
    val isOpenSearchStockPage: Boolean,
    val isShowClosePositionsDialog: Boolean,
    val isAutoStartImageRecognition: Boolean,
    val isShowProfitOrLossFeatureBubbleHint: Boolean,
    val isFeeSettingsEnabled: Boolean,
) : Parcelable
