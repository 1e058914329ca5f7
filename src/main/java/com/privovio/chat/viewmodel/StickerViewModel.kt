/*
 * Holds a chat screen's sticker state: the tab map fetched through the use case, the sender's
 * history from the DAO, and a scroll-to-top event. Setting a user id switches the DAO query that
 * the history mediator follows, so history stays empty until a real id arrives. Bitmap loads go
 * straight to the use case.
 */
package com.privovio.chat.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.chat.base.model.variable.MutableEvent
import com.privovio.chat.model.StickerUseCase
import com.privovio.chat.model.localdb.sticker.StickerDao
import com.privovio.chat.model.localdb.sticker.StickerHistory
import com.privovio.chat.view.sticker.ChatStickerTab
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StickerViewModel(
    private val stickerUseCase: StickerUseCase,
    private val stickerDao: StickerDao
) : ViewModel() {
  companion object {
    /**
     * Sentinel for no user yet; the history mediator skips it, but addHistory still stamps rows
     * with it.
     */
    private const val DEFAULT_USER_ID = -1L
  }

  private val _userId by lazy { MutableLiveData(DEFAULT_USER_ID) }

  private val _stickersMap by lazy { MutableLiveData<Map<Int, ChatStickerTab>>(emptyMap()) }

  val stickersMap get() = _stickersMap as LiveData<Map<Int, ChatStickerTab>>

  private val _stickerHistoryList by lazy {
    MediatorLiveData<List<Pair<Int, Int>>>().apply {
      // Tracks the attached query so the next id can detach it.
      var shownHistory: LiveData<List<StickerHistory>>? = null
      addSource(_userId) { id ->
        if (id != DEFAULT_USER_ID) {
          // Each user id replaces the query of the one before as the source of this mediator.
          shownHistory?.let(::removeSource)
          val historyList = stickerDao.getAll(id)
          shownHistory = historyList
          addSource(historyList) { list ->
            // Pair<PackageId, StickerId>
            value = list.map { it.packageId to it.stickerId }
          }
        }
      }
    }
  }

  val stickerHistoryList get() = _stickerHistoryList as LiveData<List<Pair<Int, Int>>>

  private val _isNeedScrollToTop by lazy { MutableEvent<Boolean>(null) }

  val isNeedScrollToTop get() = _isNeedScrollToTop as LiveData<Boolean>

  init {
    initStickers()
  }

  private fun initStickers() {
    viewModelScope.launch {
      // A failed or null fetch leaves the previous map in place.
      stickerUseCase.fetchConfig().getOrNull()?.let {
        _stickersMap.value = it
      }
    }
  }

  fun addHistory(packageId: Int, stickerId: Int) {
    // Inserts on the IO dispatcher; the new row reaches stickerHistoryList through the DAO query
    // only if its sender matches the current id.
    viewModelScope.launch(Dispatchers.IO) {
      val history = StickerHistory(
          packageId = packageId,
          stickerId = stickerId,
          senderId = _userId.value!!,
          sendTime = System.currentTimeMillis()
      )
      stickerDao.insert(history)
    }
  }

  fun setNeedToScrollTop(isNeed: Boolean) {
    // Launching on viewModelScope sets the value on the main thread, as setValue requires,
    // whatever thread calls this.
    viewModelScope.launch { _isNeedScrollToTop.value = isNeed }
  }

  fun setUserId(userId: Long) {
    viewModelScope.launch { _userId.value = userId }
  }

  suspend fun getSticker(folderId: Int, stickerId: Int): Bitmap? {
    return stickerUseCase.getSticker(folderId, stickerId)
  }

  suspend fun getFolderIcon(folderId: Int, isColor: Boolean): Bitmap? {
    return stickerUseCase.getFolderIcon(folderId, isColor)
  }

  fun refreshFromCache() {
    // Reruns the same fetch as initStickers, replacing the map only on success.
    viewModelScope.launch {
      stickerUseCase.fetchConfig().getOrNull()?.let {
        _stickersMap.value = it
      }
    }
  }
}
