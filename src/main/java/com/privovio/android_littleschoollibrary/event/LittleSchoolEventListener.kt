package com.privovio.android_littleschoollibrary.event

/**
 * Receives the little school's analytics events; the app registers one through
 * LittleSchoolEventHelper.
 */
interface LittleSchoolEventListener {
    fun onLogEvent(event: LittleSchoolLogEvent)
    fun endTimedFlurry(eventName: String)
}
