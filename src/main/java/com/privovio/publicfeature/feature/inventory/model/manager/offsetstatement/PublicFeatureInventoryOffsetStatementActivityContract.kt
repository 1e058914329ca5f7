package com.privovio.publicfeature.feature.inventory.model.manager.offsetstatement

import androidx.activity.result.contract.ActivityResultContract

/**
 * Public feature inventory offset statement activity contract
 */
abstract class PublicFeatureInventoryOffsetStatementActivityContract :
    ActivityResultContract<Unit, Unit>()
