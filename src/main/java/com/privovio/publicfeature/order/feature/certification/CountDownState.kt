/*
 * The countdown is either counting, with the time held as a display string, or finished.
 */
package com.privovio.publicfeature.order.feature.certification

sealed class CountDownState {
    data class Counting(val countDownTime: String) : CountDownState()
    object Finish : CountDownState()
}
