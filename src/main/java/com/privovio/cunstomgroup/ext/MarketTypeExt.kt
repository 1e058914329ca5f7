package com.privovio.cunstomgroup.ext

import com.privovio.cunstomgroup.model.setting.MarketType

/**
 * A market type that could not be read counts as Unknown.
 */
fun MarketType?.orDefault(): MarketType = this ?: MarketType.Unknown
