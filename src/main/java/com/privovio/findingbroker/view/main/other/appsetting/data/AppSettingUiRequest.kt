/*
 * User actions from the settings screen; a logout click is the only request.
 */
package com.privovio.findingbroker.view.main.other.appsetting.data

sealed class AppSettingUiRequest {
    data object ClickLogout : AppSettingUiRequest()
}
