/*
 * Maps a stored numeric dialog display mode to its enum entry.
 */
package com.privovio.publicfeature.activity

enum class CommonDialogShowMode(val value: Long) {
    Close(0),
    OncePerDay(1),
    OncePerNotification(2),
    FourHourInterval(3),
    PromoIdOncePerDayOrOncePerNotification(4);

    companion object {
        /**
         * Scans the entries in order, so 3 gives FourHourInterval, while any value outside 0..4
         * returns null.
         */
        fun getModeFromValue(targetValue: Long): CommonDialogShowMode? {
            for (mode in entries) {
                if (mode.value == targetValue) {
                    return mode
                }
            }
            return null
        }
    }
}
