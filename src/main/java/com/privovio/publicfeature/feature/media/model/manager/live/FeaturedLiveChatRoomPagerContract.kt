/*
 * Abstract activity-result contract that takes live chat room input data and yields Unit;
 * subclasses must build the launch intent.
 */
package com.privovio.publicfeature.feature.media.model.manager.live

import androidx.activity.result.contract.ActivityResultContract
import com.privovio.publicfeature.feature.media.model.manager.live.data.FeaturedLiveChatRoomPagerContractInputData

abstract class FeaturedLiveChatRoomPagerContract : ActivityResultContract<FeaturedLiveChatRoomPagerContractInputData, Unit>()
