/*
 * Wraps CommonUseWeb's remote config label fetch so callers invoke the use case directly.
 */
package com.privovio.findingbroker.repositoryusecase.remoteconfiglabel.get

import com.privovio.backend2.commonuse.service.CommonUseWeb

class GetRemoteConfigLabelUseCase(
    private val commonUseWeb: CommonUseWeb
) {

    suspend operator fun invoke() = commonUseWeb.getRemoteConfigLabel()
}
