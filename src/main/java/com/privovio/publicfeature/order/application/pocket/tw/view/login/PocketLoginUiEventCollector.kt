/*
 * Turns one-off login UI events into platform actions: opening a URL in Custom Tabs, showing the
 * biometric login dialog, launching the disclaimer screen or finishing the login. Some events feed
 * back into the view model as new UI requests, so a biometric check or a confirmed biometric
 * dialog leads to a follow-up request that the view model handles in turn.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher

import com.privovio.publicfeature.feature.common.extension.createDefaultCustomTabsIntent
import com.privovio.publicfeature.feature.common.extension.openUrlWithCustomTabs
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginType
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiEvent
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiRequest
import com.privovio.publicfeature.order.ext.isDeviceSupportBiometric
import com.privovio.publicfeature.order.feature.disclaimer.DisclaimerContract

import kotlinx.coroutines.flow.FlowCollector

internal class PocketLoginUiEventCollector(
    private val context: Context,
    private val viewModel: PocketLoginViewModel,
    private val disclaimerLauncher: ManagedActivityResultLauncher<DisclaimerContract.ExtraData, DisclaimerContract.Result>,
    private val onLoginFinished: () -> Unit,
) : FlowCollector<PocketLoginUiEvent> {
    override suspend fun emit(value: PocketLoginUiEvent) {
        // Both exit survey events end in Unit, so this collector takes no action for them.
        when (value) {
            is PocketLoginUiEvent.OpenCustomTabs -> {
                openUrlWithCustomTabs(context, url = value.url) {
                    context.createDefaultCustomTabsIntent()
                }
            }

            is PocketLoginUiEvent.ShowBiometricLoginDialog -> {
                // On a device without biometric support the event is dropped, and no login request
                // is sent.
                if (context.isDeviceSupportBiometric()) {
                    context.showBiometricLoginDialog {
                        viewModel.setUiRequest(PocketLoginUiRequest.Login(PocketLoginType.Biometric))
                    }
                }
            }

            // Unlike the dialog branch, this branch always answers the view model:
            // ShowBiometricEnableDialog when biometrics are supported, DisableBiometric otherwise.
            PocketLoginUiEvent.CheckIsDeviceSupportBiometric -> {
                if (context.isDeviceSupportBiometric()) {
                    viewModel.setUiRequest(PocketLoginUiRequest.ShowBiometricEnableDialog)
                } else {
                    viewModel.setUiRequest(PocketLoginUiRequest.DisableBiometric)
                }
            }

            is PocketLoginUiEvent.ShowDisclaimer -> {
                // The disclaimer result returns through the launcher's own registered callback,
                // not through this collector.
                disclaimerLauncher.launch(DisclaimerContract.ExtraData(value.type))
            }

            PocketLoginUiEvent.FinishLogin -> {
                onLoginFinished()
            }

            is PocketLoginUiEvent.LaunchExitSurvey,
            PocketLoginUiEvent.ExitSurveyNotNeeded -> Unit
        }
    }
}
