package com.privovio.publicfeature.feature.common.model.manager.externallink

import androidx.activity.result.contract.ActivityResultContract

/**
 * @description 解析外跳連結
 */
abstract class ExternalLinkContract : ActivityResultContract<String, Unit>()
