/*
 * Declares what the profile component needs from its model: a coroutine scope for the loading
 * work, a read-only UI state flow, and the call that starts loading.
 */
package com.privovio.publicfeature.feature.common.view.personal.profile

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.personal.profile.data.PersonalProfileUiState
import kotlinx.coroutines.flow.StateFlow

interface PersonalProfileModelDelegate {

    val personalProfileCoroutineScope: CloseableCoroutineScope

    val personalProfileUiState: StateFlow<PersonalProfileUiState>

    fun initPersonalProfile()
}
