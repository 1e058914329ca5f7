/*
 * Starts two independent coroutines when constructed: one loads an invite image and the other
 * loads the user's invite data, each exposed through a read-only StateFlow. The state moves from
 * Pending to Loading, then to Finish or Error. Failures from either call go to the exception
 * handler.
 */
package com.privovio.publicfeature.order.feature.invite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.pocket_domain.common.model.exception.PocketException
import com.privovio.pocket_domain.tw.usecase.mgm.TwGetMgmUseCase
import com.privovio.publicfeature.order.usecase.exceptionhandler.ExceptionHandler
import com.privovio.publicfeature.order.usecase.invite.GetRegisterInviteImageUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class InviteCodeViewModel(
    getRegisterInviteImageUseCase: GetRegisterInviteImageUseCase,
    getMgmUseCase: TwGetMgmUseCase,
    exceptionHandler: ExceptionHandler,
) : ViewModel() {

    private val _image = MutableStateFlow("")
    val image: StateFlow<String> = _image.asStateFlow()

    private val _state = MutableStateFlow<InviteCodeState>(InviteCodeState.Pending())
    val state: StateFlow<InviteCodeState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            val imageResult = getRegisterInviteImageUseCase()
            // Any failure is reported first; the image then keeps its initial empty string.
            imageResult.exceptionOrNull()?.let(exceptionHandler::invoke)
            if (imageResult.isSuccess) {
                _image.value = imageResult.getOrThrow()
            }
        }

        viewModelScope.launch {
            _state.value = InviteCodeState.Loading()
            getMgmUseCase()
                .onSuccess {
                    _state.value = InviteCodeState.Finish(
                        inviteCount = it.promoteCount,
                        inviteCode = it.mgm,
                    )
                }
                .onFailure {
                    exceptionHandler(it)
                    _state.value = InviteCodeState.Error(
                        message = (it as? PocketException)?.message
                    )
                }
        }
    }
}
