/*
 * Exposes clearCommodityCache as a suspend function value that takes the class to clear.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import kotlin.reflect.KClass

internal val clearCommodityCacheAction: suspend (KClass<*>) -> Unit = { kClass ->
    clearCommodityCache(kClass)
}
