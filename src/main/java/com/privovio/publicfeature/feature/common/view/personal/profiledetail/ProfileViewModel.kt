/*
 * Holds the profile screen's state and runs the avatar change. init loads the current user once,
 * maps its authorization and guest flag to a ProfileType, and replaces uiState wholesale.
 * changeProfileImage uploads a picked photo and writes the returned URL into both the stored user
 * information and uiState. It then reports success or failure through changeProfileUrlEvent. Both
 * run in viewModelScope, so their results arrive only while the view model is alive.
 */
package com.privovio.publicfeature.feature.common.view.personal.profiledetail

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.model.centralizedimage.UploadImageType
import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.domain.usecase.centralizedimage.UploadImageUseCase
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.domain.usecase.user.UpdateUserInformationUseCase
import com.privovio.publicfeature.feature.common.view.personal.profiledetail.data.ProfileType
import com.privovio.publicfeature.feature.common.view.personal.profiledetail.data.ProfileUiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow

class ProfileViewModel(
    private val getUserInformationUseCase: GetUserInformationUseCase,
    private val uploadImageUseCase: UploadImageUseCase,
    private val updateUserInformationUseCase: UpdateUserInformationUseCase
) : ViewModel() {
    /**
     * init replaces the whole state, while changeProfileImage patches only headImagePath and keeps
     * the other fields.
     */
    private val _uiState = MutableStateFlow(ProfileUiState())
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    /**
     * Carries one-shot results. With no replay, a collector that subscribes late misses earlier
     * results. The one-slot buffer with DROP_OLDEST lets emit return without suspending and keeps
     * only the newest result when nobody is collecting.
     */
    private val _changeProfileUrlEvent = MutableSharedFlow<Boolean>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val changeProfileUrlEvent: SharedFlow<Boolean> = _changeProfileUrlEvent
        .asSharedFlow()

    fun init() {
        viewModelScope.launch {
            // If loading fails, uiState stays at its default ProfileUiState and no event is sent.
            val userInformation = getUserInformationUseCase().getOrNull() ?: return@launch

            val userType = getPublicRowAccountDetailsType(
                authorization = userInformation.authorization,
                isGuest = userInformation.isGuest
            )
            val uiState = ProfileUiState(
                headImagePath = userInformation.avatarUrl,
                account = userInformation.email,
                type = userType,
                nickname = userInformation.name,
                expiredTime = userInformation.authorization.expireMillis
            )
            _uiState.update { uiState }
        }
    }

    /**
     * 依據使用者權限得到對應 profile type
     */
    private fun getPublicRowAccountDetailsType(
        authorization: AppAuthorization,
        isGuest: Boolean
    ): ProfileType {
        // For Civilian, isGuest decides the type: true gives Guest and false gives Free. Any Vip1
        // gives Pro, whatever isGuest is.
        return when (authorization) {
            AppAuthorization.Civilian -> {
                if (isGuest) ProfileType.Guest
                else ProfileType.Free
            }
            is AppAuthorization.Vip1 -> {
                ProfileType.Pro
            }
        }
    }

    /**
     * 更換大頭貼
     */
    fun changeProfileImage(photoUri: Uri) {
        viewModelScope.launch {
            val result = uploadImageUseCase(
                imagePath = photoUri.toString(),
                type = UploadImageType.ProfileMember
            )
            if (result.isSuccess) {
                val url = result.getOrThrow()
                //更新新的icon url
                val userInformation = getUserInformationUseCase().getOrNull() ?: run {
                    _changeProfileUrlEvent.emit(false)
                    return@launch
                }
                val newUserInformation = userInformation.copy(avatarUrl = url)
                updateUserInformationUseCase(newUserInformation)
                _uiState.update { it.copy(headImagePath = url) }
            }
            // Reached after an upload failure (false) or a full success (true), so each call emits
            // exactly one event.
            _changeProfileUrlEvent.emit(result.isSuccess)
        }
    }
}
