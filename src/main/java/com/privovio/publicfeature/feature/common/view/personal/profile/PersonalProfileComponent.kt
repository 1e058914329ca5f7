/*
 * Shows the personal profile screen from the delegate's UI state and passes every click callback
 * straight to PersonalProfileView. It starts the profile load once and shows a short toast when
 * the working state turns into an error.
 */
package com.privovio.publicfeature.feature.common.view.personal.profile

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.personal.profile.PersonalProfileView

@Composable
fun PersonalProfileComponent(
    onNickNameClick: () -> Unit,
    onUpgradeClick: () -> Unit,
    onGuestLoginClick: () -> Unit,
    model: PersonalProfileModelDelegate,
    onNavigateToPersonalPage: (() -> Unit)? = null,
    onMemberCenterClick: (() -> Unit)? = null
) {
    val state by model.personalProfileUiState.collectAsStateWithLifecycle()

    PersonalProfileView(
        uiState = state,
        onProfileInformationClick = onNickNameClick,
        onUpgradeClick = onUpgradeClick,
        onGuestLoginClick = onGuestLoginClick,
        onNavigateToPersonalPage = onNavigateToPersonalPage,
        onMemberCenterClick = onMemberCenterClick
    )

    // Keyed on Unit, so the load starts once when this enters composition, not on each
    // recomposition. Until it finishes, the view shows the flow's initial state.
    LaunchedEffect(key1 = Unit) {
        model.initPersonalProfile()
    }

    val workingState = state.workingState
    val context = LocalContext.current
    // Restarts only when the working state value changes, so recomposing with the same Error does
    // not repeat the toast.
    LaunchedEffect(key1 = workingState) {
        if (workingState is WorkingState.Error) {
            Toast.makeText(
                context,
                R.string.public_feature_feature_error_message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
