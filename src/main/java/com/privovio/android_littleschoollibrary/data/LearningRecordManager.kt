/*
 * Stores a learner's progress in one private SharedPreferences file: the last login time, weekly
 * and total completed-unit counts, and flags kept per tree root and per course. getInstance hands
 * out one shared manager built on the application context, so the manager never holds an activity.
 * Each public getter and setter pair maps to a single key. The per-item records put the id in
 * front of a fixed suffix. A private generic setter and overloaded typed getters do the reads and
 * writes; writes go through apply, so they reach disk asynchronously.
 */
package com.privovio.android_littleschoollibrary.data

import android.content.Context
import android.content.SharedPreferences

class LearningRecordManager(context: Context) {

    /**最後登入的時間*/
    private val latestLoginMillisKey = "littleSchoolLibrary_latestLoginMillisKey"
    /**本週完成闖關的課程數量*/
    private val completedUnitCountWeekKey = "littleSchoolLibrary_completedUnitCountKey"
    /**總共完成闖關的課程數量*/
    private val completedUnitCountTotalKey = "littleSchoolLibrary_completedUnitCountTotalKey"
    /**記錄樹的active tree是否點擊過*/
    private val rootIsClicked = "littleSchoolLibrary_rootIsClicked"
    /**記錄樹的最後一個點擊的unit id*/
    private val lastClickUnit = "littleSchoolLibrary_lastClickUnit"
    /**courseFinish是否完成*/
    private val courseIsFinish = "littleSchoolLibrary_courseIsFinish"

    companion object {

        /**設置的sharedPreferences的key*/
        private const val sharedPreferencesKey = "littleSchool_library_learningRecord_SharedPreferences_mainKey"

        /**
         * Cached shared manager; it stays null until the first getInstance call creates it.
         */
        private var instance: LearningRecordManager? = null

        fun getInstance(context: Context) : LearningRecordManager {

            // The fast path returns an existing instance without locking. Inside the lock the null
            // check is repeated, so two threads racing on the first call cannot both construct a
            // manager.
            return instance ?: synchronized(this) {

                instance ?: LearningRecordManager(context.applicationContext).apply {

                    instance = this
                }
            }
        }
    }

    fun getLatestLoginMillis(): Long {

        return getSharedPreferencesValue(latestLoginMillisKey, defaultValue = 0L)
    }

    fun setLatestLoginMillis(value: Long) {

        setSharedPreferencesValue(latestLoginMillisKey, value)
    }

    fun getCompletedUnitCountWeek(): Int {

        return getSharedPreferencesValue(completedUnitCountWeekKey, defaultValue = 0)
    }

    fun setCompletedUnitCountWeek(value: Int) {

        setSharedPreferencesValue(completedUnitCountWeekKey, value)
    }

    fun getCompletedUnitCountTotal(): Int {

        return getSharedPreferencesValue(completedUnitCountTotalKey, defaultValue = 0)
    }

    fun setCompletedUnitCountTotal(value: Int) {

        setSharedPreferencesValue(completedUnitCountTotalKey, value)
    }

    fun getRootIsClicked(rootId: Int): Boolean {

        // The key is the root id joined to the suffix, e.g. rootId 3 gives
        // "3_littleSchoolLibrary_rootIsClicked". A root never marked reads as false.
        return getSharedPreferencesValue("${rootId}_$rootIsClicked", false)
    }

    fun setRootIsClicked(rootId: Int) {

        // Only ever writes true; nothing in this class clears the flag again.
        setSharedPreferencesValue("${rootId}_$rootIsClicked", true)
    }

    fun getRootLastClickUnit(rootId: Int): Int {

        // -1 is the default, meaning no unit has been clicked yet under this root.
        return getSharedPreferencesValue("${rootId}_$lastClickUnit", defaultValue = -1)
    }

    fun setRootLastClickUnit(rootId: Int, courseId: Int) {

        setSharedPreferencesValue("${rootId}_$lastClickUnit", courseId)
    }

    fun getCourseIsFinish(courseId: Int): Boolean {

        // Course flags use their own suffix, so course 5 and root 5 get different keys and never
        // overwrite each other.
        return getSharedPreferencesValue("${courseId}_$courseIsFinish", false)
    }

    fun setCourseIsFinish(courseId: Int) {

        setSharedPreferencesValue("${courseId}_$courseIsFinish", true)
    }

    private val sharedPreferencesInstance: SharedPreferences =
        context.getSharedPreferences(sharedPreferencesKey, Context.MODE_PRIVATE)

    /**
     * Picks the typed put by the runtime type of para. A value of any other type, such as a
     * Double, matches no branch and is dropped without error. Each call opens its own editor.
     */
    private fun <T> setSharedPreferencesValue(tag: String, para: T) {

        when (para) {

            is Int -> sharedPreferencesInstance.edit().putInt(tag, para).apply()
            is String -> sharedPreferencesInstance.edit().putString(tag, para).apply()
            is Long -> sharedPreferencesInstance.edit().putLong(tag, para).apply()
            is Boolean -> sharedPreferencesInstance.edit().putBoolean(tag, para).apply()
            is Float -> sharedPreferencesInstance.edit().putFloat(tag, para).apply()
        }
    }

    private fun getSharedPreferencesValue(tag: String, defaultValue: Int): Int =
        sharedPreferencesInstance.getInt(tag, defaultValue)

    private fun getSharedPreferencesValue(tag: String, defaultValue: Long): Long =
        sharedPreferencesInstance.getLong(tag, defaultValue)

    private fun getSharedPreferencesValue(tag: String, defaultValue: Float): Float =
        sharedPreferencesInstance.getFloat(tag, defaultValue)

    private fun getSharedPreferencesValue(tag: String, defaultValue: Boolean): Boolean =
        sharedPreferencesInstance.getBoolean(tag, defaultValue)

    /**
     * getString can return null for a key stored as null, so the default is returned in that case
     * and the result is never null.
     */
    private fun getSharedPreferencesValue(tag: String, defaultValue: String): String =
        sharedPreferencesInstance.getString(tag, defaultValue) ?: defaultValue


    private fun removeSharedPreferenceValue(tag: String) {
        // After removal, any getter for this tag returns the default it was passed.
        sharedPreferencesInstance.edit().remove(tag).apply()
    }


}
