package com.privovio.publicfeature.feature.common.model.manager.internaltional.contract

import androidx.activity.result.contract.ActivityResultContract
import com.privovio.publicfeature.feature.common.model.manager.internaltional.contract.data.InternationalCommodityInputData

/**
 * 海外商品
 */
abstract class InternationalCommodityContract : ActivityResultContract<InternationalCommodityInputData, Unit>()
