package com.privovio.community.variable

import com.privovio.community.page.video.VideoSource
import com.privovio.community.page.video.VideoTags
import com.privovio.community.style.main.CommunityMainStyle
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.writing.UtmParameters

/**
 * 使用社群的個人變數
 * @param appId 每個用戶的id
 * @param guid 用戶的 guid
 * @param communityId 每個客戶的公會id
 * @param providerAuthority provider的prefix
 * @param course 課程網址
 * @param tabSelect 決定要不要顯示討論或舉報頁面
 * @param forumPageSelect 控制討論區的 tab 是否顯示
 * @param notesTags 筆記標籤，預設為空
 * @param isProUser 是否為 pro 會員
 * @param videoSource 影片來源，預設為付費影片專有
 * @param utmParameters [UtmParameters] 預設以 appId 建立
 * @param mainStyle 社群主要樣式
 * @param videoTags 影片頁的影片標籤
 */
data class CommunityUseParam(
    val appId: Int,
    val guid: String,
    val author: Author,
    val communityId: Long,
    val providerAuthority: String,
    val course: String,
    val tabSelect: CommunityTabSelect = CommunityTabSelect(),
    val forumPageSelect: ForumPageSelect = ForumPageSelect(),
    val notesTags: List<String> = listOf(),
    val isProUser: Boolean = false,
    val videoSource: VideoSource = VideoSource.Paid,
    val utmParameters: UtmParameters = UtmParameters(appId.toString()),
    val mainStyle: CommunityMainStyle,
    val videoTags: VideoTags = VideoTags(emptyList()),
    val youtubeChannelId: String? = null,
    val coAuthorIds: List<String> = listOf(),
)
