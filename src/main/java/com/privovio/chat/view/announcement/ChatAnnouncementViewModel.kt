/*
 * Holds one room's announcements for display and removes single announcements through the use
 * case. setCurrent stores the given list and publishes a display list. deleteAnnouncement passes
 * the stored list to the use case and, on success, replaces it with the returned list and
 * republishes. Each display item gets a deletion flag derived from the role. isLoading brackets
 * the delete call, and a failure is reported once through deleteErrorEvent.
 */
package com.privovio.chat.view.announcement

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.backend2.chat.service.api.variable.Role
import com.privovio.chat.base.model.variable.Event
import com.privovio.chat.base.model.variable.MutableEvent
import com.privovio.chat.model.variable.ChatAnnouncement
import com.privovio.chat.view.announcement.data.ShowAnnouncement
import com.privovio.chat.view.announcement.usecase.ChatAnnouncementUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatAnnouncementViewModel(
    private val roomId: Long,
    private val role: Role,
    private val chatAnnouncementUseCase: ChatAnnouncementUseCase
) : ViewModel() {

    /**
     * Working copy sent to the use case as current; setCurrent appends to it, and a successful
     * delete overwrites it with the use case's result.
     */
    private val origin = mutableListOf<ChatAnnouncement>()

    private val _showAnnouncement = MutableLiveData<List<ShowAnnouncement>>()

    /**
     * @see ShowAnnouncement
     */
    val showAnnouncements: LiveData<List<ShowAnnouncement>> = _showAnnouncement

    private val _deleteErrorEvent = MutableEvent<Unit>()

    /** 點擊刪除，發生錯誤 */
    val deleteErrorEvent: Event<Unit> = _deleteErrorEvent

    private val _isLoading = MutableLiveData(false)
    /** 是否讀取中 */
    val isLoading: LiveData<Boolean> = _isLoading

    fun setCurrent(origin: List<ChatAnnouncement>) {
        this.origin.addAll(origin)
        viewModelScope.launch {
            // The parameter shadows the field here, so only the argument list is published.
            _showAnnouncement.value = parseAnnouncements(origin)
        }
    }

    fun deleteAnnouncement(announcement: ShowAnnouncement) {
        viewModelScope.launch {
            _isLoading.value = true

            val result = chatAnnouncementUseCase.deleteAnnouncement(
                roomId = roomId,
                current = origin,
                target = announcement.message.id,
                createTime = announcement.createTime
            )

            // On failure both the working copy and the shown list stay unchanged.
            if (result.isFailure) {
                _deleteErrorEvent.value = Unit
            } else {
                result.getOrThrow().run {
                    // Clearing and refilling keeps the same list instance.
                    origin.clear()
                    origin.addAll(this)
                    _showAnnouncement.value = parseAnnouncements(this)
                }
            }

            // Runs after both branches, so loading is always reset once the call returns.
            _isLoading.value = false
        }
    }

    private suspend fun parseAnnouncements(origin: List<ChatAnnouncement>): List<ShowAnnouncement> {
        // Mapping runs on Dispatchers.Default; withContext resumes in the caller's context before
        // the LiveData is set.
        return withContext(Dispatchers.Default) {
            // Computed once per call, so every item in one result shares the same flag.
            val canDeleteAnnouncement: Boolean = canDeleteAnnouncement()

            origin.map {
                ShowAnnouncement(
                    message = it.message,
                    createTime = it.createTime,
                    isSupervisor = canDeleteAnnouncement
                )
            }
        }
    }

    /**
     * For example, OWNER gives true for every item and USER gives false.
     */
    private fun canDeleteAnnouncement(): Boolean {
        return when (role) {
            Role.OWNER,
            Role.SUPERVISOR,
            Role.ADMIN,
            Role.DEV -> true
            Role.LIMIT,
            Role.VISIT,
            Role.USER -> false
        }
    }
}
