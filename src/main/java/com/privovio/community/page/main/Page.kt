/*
 * Models the tabs of a community screen as a closed set of page variants. Each variant supplies a
 * display label, a fragment, a tag string, an analytics tab event and optional arguments. Video,
 * Forum and Writing are data classes built from their settings, so two pages with equal settings
 * compare equal. Photo and Course need no settings and are singletons.
 */
package com.privovio.community.page.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.privovio.community.model.analytics.event.CommunityEvent
import com.privovio.community.page.course.CourseFragment
import com.privovio.community.page.forum.ForumFragment
import com.privovio.community.page.photo.PhotoFragment
import com.privovio.community.page.video.VideoFragment
import com.privovio.community.page.video.VideoSource
import com.privovio.community.page.video.VideoTags
import com.privovio.community.page.writing.WritingFragment
import com.privovio.community.style.forum.CommunityForumStyle
import com.privovio.community.style.newpost.CommunityNewPostStyle
import com.privovio.community.style.video.CommunityVideoStyle
import com.privovio.community.style.writing.CommunityWritingStyle
import com.privovio.community.variable.ForumPageSelect

/** 社團Tab分頁 */
sealed class Page {

    abstract val name: String
    /**
     * Every variant here calls its fragment's newInstance factory on each read instead of caching
     * the result, so a caller should read this once and keep the fragment.
     */
    abstract val fragment: Fragment
    abstract val tag: String
    // 取得頁面event用
    abstract val tabCommunityEvent: CommunityEvent.Tab
    /**
     * Null for every variant except Forum.
     */
    abstract val argument : Bundle?

    /** 影音 */
    data class Video(
        private val videoSource: VideoSource,
        private val style: CommunityVideoStyle,
        private val redirectVideoId: Long,
        private val videoTags: VideoTags = VideoTags(emptyList()),
        private val youtubeVideoChannelId: String? = null
    ) : Page() {
        override val name: String
            get() = "影音"
        override val fragment: Fragment
            get() {
                // Passes all five constructor values through in order. When omitted, videoTags
                // defaults to an empty list and the channel id defaults to null.
                return VideoFragment.newInstance(
                    videoSource,
                    style,
                    redirectVideoId,
                    videoTags,
                    youtubeVideoChannelId
                )
            }
        override val tabCommunityEvent: CommunityEvent.Tab
            get() = CommunityEvent.Tab.Media()
        override val tag: String
            get() = VIDEO

        override val argument: Bundle?
            get() = null
    }

    /** 討論 */
    data class Forum(
        private val isShowAnnouncement: Boolean,
        private val isShowPromotions: Boolean,
        private val isShowPostAnnouncement: Boolean,
        private val forumStyle: CommunityForumStyle,
        private val newPostStyle: CommunityNewPostStyle,
    ) : Page() {
        override val name: String
            get() = "討論"
        override val tabCommunityEvent: CommunityEvent.Tab
            get() = CommunityEvent.Tab.Forum()
        override val fragment: Fragment
            get() {
                // The three visibility flags are bundled into a ForumPageSelect. The two styles
                // are passed separately.
                return ForumFragment.newInstance(
                    pageSelect = ForumPageSelect(
                        isShowAnnouncement = isShowAnnouncement,
                        isShowPromotions = isShowPromotions,
                        isShowPostAnnouncement = isShowPostAnnouncement
                    ),
                    style = forumStyle,
                    newPostStyle = newPostStyle
                )
            }
        override val tag: String
            get() = FORUM

        /**
         * Built from the same three flags that the fragment getter uses, so the arguments and the
         * fragment stay consistent. A change to one flag list must be made in both places.
         */
        override val argument: Bundle?
            get() = ForumFragment.getArguments(isShowAnnouncement,isShowPromotions,isShowPostAnnouncement)
    }

    /** 相片 */
    object Photo : Page() {
        override val name: String
            get() = "相片"
        override val fragment: Fragment
            get() {
                return PhotoFragment.newInstance()
            }
        override val tabCommunityEvent: CommunityEvent.Tab
            get() = CommunityEvent.Tab.Photo()
        override val tag: String
            get() = PHOTO
        override val argument: Bundle?
            get() = null
    }

    /** 文章 */
    data class Writing(
        private val style: CommunityWritingStyle
    ) : Page() {
        override val name: String
            get() = "文章"
        override val fragment: Fragment
            get() {
                return WritingFragment.newInstance(
                    style = style
                )
            }
        override val tabCommunityEvent: CommunityEvent.Tab
            get() = CommunityEvent.Tab.Article()
        override val tag: String
            get() = WRITING
        override val argument: Bundle?
            get() = null
    }

    /** 學院 */
    object Course : Page() {
        override val name: String
            get() = "學院"
        override val fragment: Fragment
            get() {
                return CourseFragment.newInstance()
            }
        override val tabCommunityEvent: CommunityEvent.Tab
            get() = CommunityEvent.Tab.Course()
        /**
         * SCHOOL holds the string "Course", so this tag matches the variant name even though the
         * constant name differs.
         */
        override val tag: String
            get() = SCHOOL
        override val argument: Bundle?
            get() = null
    }

    /**
     * The tag strings used by the variants, each unique within this set.
     */
    companion object {
        const val VIDEO = "Video"
        const val PHOTO = "Photo"
        const val FORUM = "Forum"
        const val WRITING = "Writing"
        const val SCHOOL = "Course"
        const val LIVE_STREAM = "LiveStream"
    }
}
