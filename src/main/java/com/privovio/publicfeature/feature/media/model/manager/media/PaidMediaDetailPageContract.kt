/*
 * Abstract activity-result contract that takes paid media input data and yields Unit; subclasses
 * must build the launch intent.
 */
package com.privovio.publicfeature.feature.media.model.manager.media

import androidx.activity.result.contract.ActivityResultContract
import com.privovio.publicfeature.feature.media.model.manager.media.data.PaidMediaDetailPageContractInputData

abstract class PaidMediaDetailPageContract : ActivityResultContract<PaidMediaDetailPageContractInputData, Unit>()
