package com.privovio.publicfeature.additionalinformation.common.expired

import kotlin.reflect.KClass

/**
 * Told by [DataSourceExpiredEventManageUseCase] when the data of [kClass] expires, so that its
 * cached data can be cleared.
 */
interface OnTypeInvalidListener {
    suspend fun onInvalid(kClass: KClass<*>)
}
