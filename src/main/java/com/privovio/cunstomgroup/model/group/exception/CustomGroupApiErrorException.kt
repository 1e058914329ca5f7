package com.privovio.cunstomgroup.model.group.exception

import com.privovio.cunstomgroup.model.group.CustomGroupApi
import com.privovio.cunstomgroup.model.group.CustomGroupProvider

/**
 * A custom group request that failed: which operation ([api], whose getActionName names it for the
 * user), what kind of failure ([code]) and the failure itself.
 */
class CustomGroupApiErrorException(
    action: CustomGroupApi.IGetAction,
    val code: CustomGroupProvider.ErrorCode,
    val exception: Throwable
) : Exception(exception) {
    val api: CustomGroupApi.IGetAction = action
}
