/*
 * Loads the user's information in a coroutine scope that the model owns and exposes the result as
 * a read-only profile UI state flow. initPersonalProfile sets the working state to Loading, then
 * to Error or Loaded. After Loaded, it replaces the whole state with one built from the user
 * record.
 */
package com.privovio.publicfeature.feature.common.view.personal.profile

import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.personal.profile.data.PersonalProfileUiState
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class PersonalProfileModel(
    private val getUserInformationUseCase: GetUserInformationUseCase,
) : PersonalProfileModelDelegate {

    override val personalProfileCoroutineScope: CloseableCoroutineScope =
        CloseableCoroutineScope()

    private val _uiState: MutableStateFlow<PersonalProfileUiState> =
        MutableStateFlow(PersonalProfileUiState())

    override val personalProfileUiState: StateFlow<PersonalProfileUiState> =
        _uiState.asStateFlow()

    override fun initPersonalProfile() {
        // Each call launches its own coroutine, so calling again while a load runs starts a
        // second, independent load.
        personalProfileCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    workingState = WorkingState.Loading
                )
            }

            // getOrThrow turns a failed result into an exception, so a failed result and a thrown
            // exception both take the same Error path.
            val userInformation = try {
                getUserInformationUseCase.invoke().getOrThrow()
            } catch (exception: Exception) {
                _uiState.update {
                    it.copy(
                        workingState = WorkingState.Error(exception)
                    )
                }
                // Returning here keeps the Error state from being overwritten by the steps below.
                return@launch
            }

            _uiState.update {
                it.copy(
                    workingState = WorkingState.Loaded
                )
            }

            val appAuthorization = userInformation.authorization
            val isGuest = userInformation.isGuest
            val headshotUrl = userInformation.avatarUrl
            val email = userInformation.email
            // An empty name falls back to the member id: name "" with memberId "A12" shows "A12".
            val displayName = userInformation.name.ifEmpty { userInformation.memberId }

            // Guest status is checked first: a guest with Vip1 is GuestProfessional, any other
            // guest is GuestFree, a non-guest with Vip1 is Professional, and everyone else is
            // Free.
            val identityType = when {
                isGuest && appAuthorization is AppAuthorization.Vip1 -> PersonalProfileUiState.IdentityType.GuestProfessional
                isGuest -> PersonalProfileUiState.IdentityType.GuestFree
                appAuthorization is AppAuthorization.Vip1 -> PersonalProfileUiState.IdentityType.Professional
                else -> PersonalProfileUiState.IdentityType.Free
            }

            // Only Vip1 yields a date, formatted as yyyy-MM-dd. A null expireMillis, or any other
            // authorization, ends as an empty string through the elvis operator.
            val vipExpiredDate = when (appAuthorization) {
                is AppAuthorization.Vip1 -> {
                    appAuthorization.expireMillis
                        ?.taiwanTime
                        ?.time
                        ?.formatToString("yyyy-MM-dd")
                }

                else -> {
                    null
                }
            } ?: ""

            val state = PersonalProfileUiState(
                userAvatarUrl = headshotUrl,
                userName = displayName,
                email = email,
                identityType = identityType,
                expiredDate = vipExpiredDate,
            )

            // Assigns a new state instead of copying, so any field not passed above, including the
            // working state, takes PersonalProfileUiState's default.
            _uiState.value = state
        }
    }
}
