/*
 * Contract that opens a stock page from StockPageInputData and returns nothing.
 */
package com.privovio.publicfeature.feature.stockguru.model.manager.stock

import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.Keep

@Keep
abstract class StockPageContract : ActivityResultContract<StockPageInputData, Unit>()
