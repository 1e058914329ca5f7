/*
 * Settings-screen UI events; the only event sends the user to login.
 */
package com.privovio.findingbroker.view.main.other.appsetting.data

sealed class AppSettingUiEvent {
    data object NavigateToLogin : AppSettingUiEvent()
}
