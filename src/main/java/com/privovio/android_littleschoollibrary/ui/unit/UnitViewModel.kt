/*
 * Gives the unit page its unit data and passes the page's progress writes to
 * LearningRecordManager. readUnitJson loads through the model inside viewModelScope and publishes
 * only a successful result to unitData. The counters, finish flags and last-clicked unit live in
 * LearningRecordManager; this class keeps none of them itself. checkWeekDate uses the stored
 * last-login time to decide whether the weekly count goes back to zero.
 */
package com.privovio.android_littleschoollibrary.ui.unit

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.android_littleschoollibrary.data.LearningRecordManager
import com.privovio.android_littleschoollibrary.data.LittleSchoolModel
import com.privovio.android_littleschoollibrary.data.pojo.CoursePOJO
import kotlinx.coroutines.launch
import java.util.Calendar

class UnitViewModel(
    private val model: LittleSchoolModel,
    private val learningRecordManager: LearningRecordManager
) : ViewModel() {

    private val _unitData = MutableLiveData<CoursePOJO>()
    val unitData: LiveData<CoursePOJO>
        get() = _unitData

    /**
     * There is no backing field: every read and every write goes straight to
     * learningRecordManager.
     */
    var completedUnitCountWeek: Int
        get() = learningRecordManager.getCompletedUnitCountWeek()
        set(value) = learningRecordManager.setCompletedUnitCountWeek(value)

    fun readUnitJson(context: Context, courseId: Int) {
        viewModelScope.launch {
            // A failed load posts nothing, so observers keep the last unit shown, or get nothing
            // if none has loaded yet.
            model.readUnitJson(context, courseId).onSuccess { _unitData.value = it }
        }
    }

    fun getCourseIsFinish(courseId: Int): Boolean = learningRecordManager.getCourseIsFinish(courseId)

    fun setCourseIsFinish(courseId: Int) = learningRecordManager.setCourseIsFinish(courseId)

    fun setRootLastClickUnit(rootId: Int, courseId: Int) = learningRecordManager.setRootLastClickUnit(rootId, courseId)

    /**
     * Reads the stored total and writes back that total plus one, so 4 becomes 5.
     */
    fun setCompletedUnitCountTotal() =
        learningRecordManager.setCompletedUnitCountTotal(learningRecordManager.getCompletedUnitCountTotal() + 1)

    /**
     * The weekly count starts again when the last recorded study was in another week.
     */
    fun checkWeekDate() {
        val now = Calendar.getInstance()
        val latest = Calendar.getInstance().apply { timeInMillis = learningRecordManager.getLatestLoginMillis() }
        // Both the year and the week number must match. Week 10 of one year and week 10 of the
        // next year still reset the count.
        if (now.get(Calendar.YEAR) != latest.get(Calendar.YEAR) ||
            now.get(Calendar.WEEK_OF_YEAR) != latest.get(Calendar.WEEK_OF_YEAR)
        ) {
            learningRecordManager.setCompletedUnitCountWeek(0)
        }
        // The current time is stored on every call, so the next call compares against this one.
        learningRecordManager.setLatestLoginMillis(now.timeInMillis)
    }
}
