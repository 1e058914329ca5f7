/*
 * Holds the login screen's state as one immutable value: entered credentials, visibility and
 * consent flags, an optional campaign, the open dialog, and a WorkingState for each asynchronous
 * step.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login.data

import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

/**
 * A no-argument instance is a blank, idle screen; canLogin is a stored flag, not derived from the
 * other fields, so copy never recomputes it.
 */
data class PocketLoginUiState(
    val idNumber: String = "",
    val password: String = "",
    val isPasswordVisible: Boolean = false,
    val isRememberIdNumber: Boolean = false,
    val hasReadDisclaimer: Boolean = false,
    val canLogin: Boolean = false,
    val campaign: PocketLoginCampaign? = null,
    val dialogType: PocketLoginDialogType = PocketLoginDialogType.None,
    val initUiStateWorkingState: WorkingState = WorkingState.Idle,
    val connectionResolveWorkingState: WorkingState = WorkingState.Idle,
    val checkInitialLoginStateWorkingState: WorkingState = WorkingState.Idle,
    val loginWorkingState: WorkingState = WorkingState.Idle,
    val certificationCheckWorkingState: WorkingState = WorkingState.Idle,
    val certificationInstallWorkingState: WorkingState = WorkingState.Idle,
    val certificationExpandWorkingState: WorkingState = WorkingState.Idle
)
