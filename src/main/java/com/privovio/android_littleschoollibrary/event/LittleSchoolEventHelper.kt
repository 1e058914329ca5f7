/*
 * Forwards listener registration to EventController's shared instance, which all log methods use.
 */
package com.privovio.android_littleschoollibrary.event

object LittleSchoolEventHelper {
    fun registerEventListener(listener: LittleSchoolEventListener) {
        EventController.instance.registerEventListener(listener)
    }
}
