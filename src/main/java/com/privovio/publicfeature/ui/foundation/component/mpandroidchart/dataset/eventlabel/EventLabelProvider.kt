package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.eventlabel

/**
 * 提供事件標籤
 */
interface EventLabelProvider {

    /**
     * 事件標籤設定
     */
    var eventLabelSetting: EventLabelSetting

    /**
     * 事件標籤
     */
    var eventLabels: List<EventLabel>
}
