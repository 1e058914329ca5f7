/*
 * Abstract activity-result contract that takes video player input data and yields Unit; subclasses
 * must build the launch intent.
 */
package com.privovio.publicfeature.feature.media.model.manager.video

import androidx.activity.result.contract.ActivityResultContract
import com.privovio.publicfeature.feature.media.model.manager.video.data.FeaturedVideoPlayerPageContractInputData

abstract class FeaturedVideoPlayerPageContract : ActivityResultContract<FeaturedVideoPlayerPageContractInputData, Unit>()
