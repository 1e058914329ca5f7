package com.privovio.backend2.eventcalendar.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.eventcalendar.service.api.GetCampaignsResponseBody
import com.privovio.backend2.eventcalendar.service.api.GetEventResponseBody

interface EventCalendarWeb {

    val manager: GlobalBackend2Manager

    /**
     * 取得活動資訊
     *
     * @param domain 網域
     * @param url api url
     * @return 活動資訊
     */
    suspend fun getCampaigns(
        domain: String = manager.calendarSettingAdapter.domain,
        url: String = "${domain}api/campaigns"
    ): Result<List<GetCampaignsResponseBody>>

    /**
     * 取得事件
     *
     * @param domain 網域
     * @param url api url
     * @return 事件
     */
    suspend fun getEvent(
        domain: String = manager.calendarSettingAdapter.domain,
        url: String = "${domain}api/event"
    ): Result<List<GetEventResponseBody>>
}
