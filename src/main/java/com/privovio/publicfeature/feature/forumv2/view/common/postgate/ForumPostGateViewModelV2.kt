/*
 * Decides whether a post request goes straight to posting or first shows the phone-binding hint.
 * The screen sends requests through setUiRequest. requestPost then loads the user information,
 * checks whether the hint was already shown today for the member ID, and emits one event on
 * uiEvent. When the hint is chosen, it is marked as shown before the event is sent.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.postgate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.publicfeature.domain.usecase.forum.IsForumPhoneBindingHintShownTodayUseCase
import com.privovio.publicfeature.domain.usecase.forum.MarkForumPhoneBindingHintShownUseCase
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.feature.forumv2.view.common.postgate.data.ForumPostGateUiEventV2
import com.privovio.publicfeature.feature.forumv2.view.common.postgate.data.ForumPostGateUiRequestV2
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow

import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * ViewModel gating the post entry path.
 * Users with a bound phone number proceed directly. Otherwise the phone-binding hint
 * is shown once per day per member ID; after that the user may proceed to post.
 */
class ForumPostGateViewModelV2(
    private val getUserInformationUseCase: GetUserInformationUseCase,
    private val isForumPhoneBindingHintShownTodayUseCase: IsForumPhoneBindingHintShownTodayUseCase,
    private val markForumPhoneBindingHintShownUseCase: MarkForumPhoneBindingHintShownUseCase
) : ViewModel() {

    /**
     * The mutable flow is kept private, and collectors see only the read-only uiEvent view.
     */
    private val _uiEvent = eventSharedFlow<ForumPostGateUiEventV2>()

    val uiEvent = _uiEvent.asSharedFlow()

    fun setUiRequest(request: ForumPostGateUiRequestV2) {
        when (request) {
            is ForumPostGateUiRequestV2.RequestPost -> requestPost()
        }
    }

    private fun requestPost() {
        viewModelScope.launch {
            // getOrNull turns a failed lookup into null, so a failure takes the same path as a
            // user without a bound phone.
            val userInfo = getUserInformationUseCase().getOrNull()
            // orEmpty provides a non-null key for the daily check and mark, even when the lookup
            // failed or the member ID is missing.
            val memberId = userInfo?.memberId.orEmpty()
            when {
                // Comparing to true makes a null flag, or a null userInfo, count as not bound.
                userInfo?.isBindingCellphone == true -> {
                    _uiEvent.emit(ForumPostGateUiEventV2.ProceedToPost)
                }
                isForumPhoneBindingHintShownTodayUseCase(memberId) -> {
                    _uiEvent.emit(ForumPostGateUiEventV2.ProceedToPost)
                }
                else -> {
                    // Marking comes before the emit, so the hint is recorded even if no collector
                    // is active. The first request of the day shows the hint, and the next one
                    // proceeds to posting.
                    markForumPhoneBindingHintShownUseCase(memberId)
                    _uiEvent.emit(ForumPostGateUiEventV2.ShowPhoneBindingHint)
                }
            }
        }
    }
}
