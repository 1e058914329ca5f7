/*
 * Two chart size modes: Normal is the regular size, Max is full screen.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimechart.data

enum class RealtimeChartUiType {
    /** 一般尺吋 */
    Normal,

    /** 全螢幕尺吋 */
    Max
}
