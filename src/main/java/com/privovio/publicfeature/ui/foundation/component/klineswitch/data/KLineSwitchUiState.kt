/*
 * Holds the periods the switch offers and the selected one; by default it offers all three and
 * selects Day.
 */
package com.privovio.publicfeature.ui.foundation.component.klineswitch.data

data class KLineSwitchUiState(
    val types: List<KLineSwitchType> = KLineSwitchType.list,
    val type: KLineSwitchType = KLineSwitchType.Day
)
