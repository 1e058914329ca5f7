/*
 * Parcelable result of the inventory import contract; its one flag says whether the import state
 * needs refreshing.
 */
package com.privovio.publicfeature.feature.stockguru.model.manager.importinventory

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class InventoryStockGuruImportResultData(
    /**
     * 是否需要更新匯入庫存股狀態
     */
    val isModify: Boolean,
) : Parcelable
