/*
 * Public contract for CMTalk requests. Each call returns a Result wrapping the response body. By
 * default the target URL is built from the domain held by manager.cmTalkSettingAdapter plus a
 * fixed handler path.
 */
package com.privovio.backend2.cmtalk.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.cmtalk.service.api.TargetMediaListInfo
import com.privovio.backend2.cmtalk.service.api.getcmoneylivelist.GetCMoneyLiveListResponseBody
import com.privovio.backend2.cmtalk.service.api.getroombeginningmessage.GetRoomBeginningMessageResponseBody
import com.privovio.backend2.cmtalk.service.api.getviewercount.GetViewerCountResponseBody

interface CMTalkWeb {

    /**
     * The domain defaults read this manager on every call, so a change to the adapter's domain
     * takes effect on the next request. Because each url default is built from domain, passing
     * only domain still gets the standard path. Passing url replaces the whole address and ignores
     * domain. The path is appended directly, so domain must end with "/".
     */
    val manager: GlobalBackend2Manager

    /**
     * 取得最新直播清單
     */
    suspend fun getCMoneyLiveList(
        domain: String = manager.cmTalkSettingAdapter.domain,
        url: String = "${domain}CMTalk/Ashx/Media.ashx"
    ): Result<GetCMoneyLiveListResponseBody>

    /**
     * 取得聊天室開頭的歷史訊息
     */
    suspend fun getRoomBeginningMessage(
        roomId: Int,
        domain: String = manager.cmTalkSettingAdapter.domain,
        url: String = "${domain}CMTalk/Ashx/ChatRoom.ashx"
    ): Result<GetRoomBeginningMessageResponseBody>

    /**
     * 取得目標媒體清單
     */
    suspend fun getTargetMediaList(
        mediaType: Int,
        skipCount: Int,
        fetchCount: Int,
        domain: String = manager.cmTalkSettingAdapter.domain,
        url: String = "${domain}CMTalk/Ashx/media.ashx"
    ): Result<TargetMediaListInfo>

    /**
     * 取得直播觀看人數
     */
    suspend fun getViewerCount(
        videoUrl: String,
        domain: String = manager.cmTalkSettingAdapter.domain,
        url: String = "${domain}CMTalk/Ashx/ChatRoom.ashx",
    ): Result<GetViewerCountResponseBody>
}
