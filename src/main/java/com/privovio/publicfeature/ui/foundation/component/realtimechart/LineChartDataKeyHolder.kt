/*
 * Wraps a single mutable dataKey of any type, null until assigned.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimechart

/** 保存 dataKey 的可變容器 */
internal class LineChartDataKeyHolder {
    var value: Any? = null
}
