/*
 * Runs a competition sign-up form for the given groupId. On creation it loads the member profile
 * into a single state flow and keeps a submit-enabled flag in step with the form fields. On submit
 * it checks the email, then the phone, and sends a registration request. The field setters, the
 * profile load and the flag observer all write into the same state, which the UI reads. The result
 * of a submit goes out as an event rather than as state, and format errors stay in state until a
 * later submit passes both checks.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.registration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.commoditytrading.virtual.domain.common.usecase.cmoney.member.GetMyCMoneyMemberProfileUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.competition.TwRegisterCompetitionUseCase
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.registration.data.ArenaCompetitionRegisterUiEvent
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.registration.data.ArenaCompetitionRegisterUiState
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.registration.data.FormatErrorState
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.registration.data.QuestionType
import com.privovio.publicfeature.order.usecase.exceptionhandler.ExceptionHandler
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.loginlibrary.util.Tools
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 競賽報名 viewmodel
 *
 * @property getMyCMoneyMemberProfileUseCase [GetMyCMoneyMemberProfileUseCase]
 * @property registerCompetitionUseCase 報名使用
 * @property exceptionHandler [ExceptionHandler]
 */
class ArenaCompetitionRegisterViewModel(
    private val groupId: Long,
    private val getMyCMoneyMemberProfileUseCase: GetMyCMoneyMemberProfileUseCase,
    private val registerCompetitionUseCase: TwRegisterCompetitionUseCase,
    private val exceptionHandler: ExceptionHandler
) : ViewModel() {

    /**
     * Holds all form data; every write goes through update, so the profile load, the setters and
     * the flag observer can each change their own fields without overwriting the others' changes.
     */
    private val _uiState = MutableStateFlow(value = ArenaCompetitionRegisterUiState())
    val uiState: StateFlow<ArenaCompetitionRegisterUiState> = _uiState.asStateFlow()

    /**
     * Submit outcomes travel here, apart from uiState, so a success or an error is not kept as
     * part of the form state.
     */
    private val _uiEvent: MutableSharedFlow<ArenaCompetitionRegisterUiEvent> = eventSharedFlow<ArenaCompetitionRegisterUiEvent>()
    val uiEvent: SharedFlow<ArenaCompetitionRegisterUiEvent> = _uiEvent.asSharedFlow()

    /**
     * Both coroutines run in viewModelScope; the combine starts from the current state, so the
     * flag is recomputed when the profile values arrive, whichever coroutine runs first.
     */
    init {
        initData()
        observeSubmitEnabled()
    }

    /**
     * Setters do not validate or clear formatErrorState; an earlier error stays visible until the
     * next submit.
     */
    fun updateEmail(email: String) {
        _uiState.update { it.copy(email = email) }
    }

    fun updateCellphone(cellphone: String) {
        _uiState.update { it.copy(cellphone = cellphone) }
    }

    fun updateIsAgree(isAgree: Boolean) {
        _uiState.update { it.copy(isAgree = isAgree) }
    }

    private fun updateFormatErrorState(state: FormatErrorState) {
        _uiState.update { it.copy(formatErrorState = state) }

    }

    /**
     * Reads the fields from the state at launch time and checks email before cellphone, so with
     * both invalid only the Email error is set. This method does not check submitEnabled itself.
     */
    fun submit() {
        viewModelScope.launch {
            val email = _uiState.value.email
            if (!Tools.isEmail(email)) {
                updateFormatErrorState(state = FormatErrorState.Email)
                return@launch
            }

            val cellphone = _uiState.value.cellphone
            if (!Tools.isPhone(cellphone)) {
                updateFormatErrorState(state = FormatErrorState.Cellphone)
                return@launch
            }

            // Reached only when both checks pass, so a stale error from an earlier attempt is
            // cleared before the request is sent.
            _uiState.update { it.copy(formatErrorState = null) }
            val contactInfoList = getContactInfoList(email = email, cellphone = cellphone)
            val request =
                TwRegisterCompetitionUseCase.Request(
                    groupId = groupId,
                    contactInfoList = contactInfoList
                )
            // The call returns a Result. On success it emits SubmitSuccess. On failure the error
            // first goes to exceptionHandler, then the same error is emitted as SubmitError.
            registerCompetitionUseCase
                .invoke(
                    request = request
                )
                .apply {
                    if (isSuccess) {
                        _uiEvent.emit(ArenaCompetitionRegisterUiEvent.SubmitSuccess)
                    }
                }.onFailure { error ->
                    exceptionHandler.invoke(error)
                    _uiEvent.emit(ArenaCompetitionRegisterUiEvent.SubmitError(error))
                }
        }
    }

    /**
     * Copies the nickname as is. A null email or cellphone becomes an empty string, which keeps
     * submitEnabled false until the user types one. If the load fails, the fields keep their
     * defaults and only the handler is told.
     */
    private fun initData() {
        viewModelScope.launch {
            getMyCMoneyMemberProfileUseCase.invoke()
                .onSuccess { member ->
                    _uiState.update {
                        it.copy(
                            name = member.nickname,
                            email = member.email.orEmpty(),
                            cellphone = member.cellphone.orEmpty()
                        )
                    }
                }.onFailure {
                    exceptionHandler.invoke(it)
                }
        }
    }

    private fun observeSubmitEnabled() {
        // This collector lives as long as viewModelScope; collectLatest drops a pending write if a
        // newer flag value arrives.
        viewModelScope.launch {
            // Each field is de-duplicated, so writing submitEnabled back into the same state
            // does not re-trigger this computation. Enabled requires non-blank name, email and
            // cellphone plus agreement.
            combine(
                _uiState.map { it.name }.distinctUntilChanged(),
                _uiState.map { it.email }.distinctUntilChanged(),
                _uiState.map { it.cellphone }.distinctUntilChanged(),
                _uiState.map { it.isAgree }.distinctUntilChanged()
            ) { name, email, cellphone, isAgree ->
                return@combine name.isNotBlank() && email.isNotBlank() && cellphone.isNotBlank() && isAgree
            }.collectLatest { enable: Boolean ->
                _uiState.update { it.copy(submitEnabled = enable) }
            }
        }
    }

    /**
     * Always returns exactly two entries, email first and cellphone second, each labelled by its
     * QuestionType title.
     */
    private fun getContactInfoList(
        email: String,
        cellphone: String
    ): List<TwRegisterCompetitionUseCase.Request.ContactInfo> {
        return listOf(
            TwRegisterCompetitionUseCase.Request.ContactInfo(
                fieldName = QuestionType.Email.title,
                information = email
            ),
            TwRegisterCompetitionUseCase.Request.ContactInfo(
                fieldName = QuestionType.Cellphone.title,
                information = cellphone
            )
        )
    }
}
