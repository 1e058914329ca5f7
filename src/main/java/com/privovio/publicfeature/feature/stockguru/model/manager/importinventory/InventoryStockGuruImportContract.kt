/*
 * Activity contract for the inventory import: it is launched with no input and yields an
 * InventoryStockGuruImportResultData.
 */
package com.privovio.publicfeature.feature.stockguru.model.manager.importinventory

import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.Keep

@Keep
abstract class InventoryStockGuruImportContract : ActivityResultContract<Unit, InventoryStockGuruImportResultData>()
