package com.privovio.community.style.main

import android.os.Parcelable
import com.privovio.community.style.forum.CommunityForumStyle
import com.privovio.community.style.newpost.CommunityNewPostStyle
import com.privovio.community.style.video.CommunityVideoStyle
import com.privovio.community.style.writing.CommunityWritingStyle
import com.privovio.integration.R
import kotlinx.parcelize.Parcelize

/**
 * 社群主頁面外觀設定
 * @property isShowTitle 是否要顯示標題
 * @property titleText 標題文字
 * @property titleTextColor 標題文字的顏色
 * @property mainBackImage 返回按鈕的圖片
 * @property mainImageBackgroundColor 主圖的背景色
 * @property mainImage 主圖
 * @property backgroundColor 主體正面背景顏色
 */
@Parcelize
data class CommunityMainStyle(
    val isShowTitle: Boolean = true,
    val titleText: Int = R.string.community_page_name,
    val titleTextColor: Int = R.color.community_wordlight,
    val mainBackImage: Int = R.drawable.community_ic_back,
    val mainImageBackgroundColor: Int = android.R.color.transparent,
    val mainImage: Int = R.color.community_main_header_placeholder_backgroundColor,
    val backgroundColor: Int = R.color.community_cardbg,
    val forumStyle: CommunityForumStyle = CommunityForumStyle(),
    val newPostStyle: CommunityNewPostStyle = CommunityNewPostStyle(),
    val writingStyle: CommunityWritingStyle = CommunityWritingStyle(),
    val videoStyle: CommunityVideoStyle = CommunityVideoStyle()
) : Parcelable
