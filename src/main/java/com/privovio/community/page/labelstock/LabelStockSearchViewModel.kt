/*
 * Loads stock tags through the repository and narrows them by typed text. The matches are exposed
 * as LiveData and any failure as a one-shot event. fetchStockTags and filterStockTags both hand
 * the repository the same dealResult callback, which unwraps the outcome and posts it on the main
 * thread. Only the newest filter job is kept, so each new input cancels the search started for the
 * previous one.
 */
package com.privovio.community.page.labelstock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.model.labelstock.LabelStockRepository
import com.privovio.community.source.CommunityError
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.head.StockTag
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class LabelStockSearchViewModel(
    private val repository: LabelStockRepository,
    private val sharedPreferences: CommunitySharedPreferences
) : ViewModel() {

    private val _error: MutableEvent<CommunityError?> by lazy {
        MutableEvent<CommunityError?>().apply { value = null }
    }
    val error: Event<CommunityError?> = _error

    private val _showStockTags: MutableLiveData<List<StockTag>> by lazy {
        MutableLiveData<List<StockTag>>().apply { value = emptyList() }
    }
    val showStockTags : LiveData<List<StockTag>> = _showStockTags

    /**
     * Rebuilt from shared preferences on every read, so each fetch sends the user as stored at
     * that moment.
     */
    private val user: User
        get() = User.Builder().build(sharedPreferences)

    /**
     * Holds the newest filter coroutine so the next call can cancel it before launching its own.
     */
    private var latestSearch: Job? = null

    fun fetchStockTags() {
        viewModelScope.launch {
            val clientCalendar = Calendar.getInstance(Locale.TAIWAN)
            val nowCompareCalendar = getNowCompareTime()
            repository.getStockTags(
                clientCalendar,
                nowCompareCalendar,
                user,
                this@LabelStockSearchViewModel::dealResult
            )
        }
    }

    /**
     * Returns today's 08:30:00.000 until that moment has passed, then tomorrow's. At 07:00 it
     * gives today at 08:30, and at 09:00 it gives the next day at 08:30.
     */
    private fun getNowCompareTime(): Calendar {
        val current = Calendar.getInstance(Locale.TAIWAN)
        val clock = Calendar.getInstance(Locale.TAIWAN)
        clock.set(Calendar.HOUR_OF_DAY, 8)
        clock.set(Calendar.MINUTE, 30)
        clock.set(Calendar.SECOND, 0)
        clock.set(Calendar.MILLISECOND, 0)
        if(current.after(clock)) {
            clock.add(Calendar.DATE, 1)
        }
        return clock
    }

    fun filterStockTags(input: String){
        latestSearch?.cancel()
        latestSearch = viewModelScope.launch {
            repository.filterTags(
                input,
                this@LabelStockSearchViewModel::dealResult
            )
        }
    }

    /**
     * A failure carrying a CommunityError, or a bare CommunityError, goes to error. A list keeps
     * only its StockTag elements, so [tagA, "x"] shows [tagA]. Anything else is ignored, including
     * a success holding null or an exception that is not a CommunityError.
     */
    internal suspend fun dealResult(result: Any) {
        // The repository hands a Result: its error or its tags are what is dealt with below.
        val outcome = (result as? Result<*>)?.let { it.exceptionOrNull() ?: it.getOrNull() } ?: result
        withContext(Dispatchers.Main){
            // The repository reports either an error or the matching tags
            when (outcome) {
                is CommunityError -> _error.value = outcome
                is List<*> -> _showStockTags.value = outcome.filterIsInstance<StockTag>()
            }
        }
    }
}
