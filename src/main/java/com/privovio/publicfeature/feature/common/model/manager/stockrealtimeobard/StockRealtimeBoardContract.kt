/*
 * Declares, without implementing, a launch contract that takes board input data and yields Unit;
 * subclasses supply createIntent and parseResult.
 */
package com.privovio.publicfeature.feature.common.model.manager.stockrealtimeobard

import androidx.activity.result.contract.ActivityResultContract
import com.privovio.publicfeature.feature.common.model.manager.stockrealtimeobard.data.StockRealtimeBoardInputData

abstract class StockRealtimeBoardContract : ActivityResultContract<StockRealtimeBoardInputData, Unit>()
