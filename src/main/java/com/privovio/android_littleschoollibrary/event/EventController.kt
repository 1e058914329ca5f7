/*
 * Turns user actions in the library into LittleSchoolLogEvent objects and hands each one to a
 * single registered LittleSchoolEventListener. A host registers that listener on the shared
 * instance, either directly or through LittleSchoolEventHelper. After that, each logEvent method
 * builds an event with a fixed name, attaches root and course identifiers when the action has
 * them, and forwards it. Until a listener is registered, every log call still builds its event but
 * then drops it without error. A second read-duration path marks its event with usingFlurry, and a
 * separate endTimedFlurry call names the same event.
 */
package com.privovio.android_littleschoollibrary.event

class EventController {
    /**
     * This is the only target for all events. It is null until registerEventListener runs, and
     * each later registration overwrites the earlier one, so only the most recent listener
     * receives events.
     */
    private var littleSchoolEventListener: LittleSchoolEventListener? = null

    companion object {
        /**
         * The shared controller is created on first access, and Kotlin's lazy is synchronized by
         * default, so concurrent first calls get the same object. The constructor is still public,
         * so a separately built controller keeps its own listener field and receives nothing
         * registered on this instance.
         */
        val instance: EventController by lazy {
            EventController()
        }

        /**
         * These are the event names passed to LittleSchoolLogEvent. The listener receives these
         * exact strings, so changing a value changes what every listener sees for that action.
         */
        private const val VIEW_COURSE = "view_course"
        private const val VIEW_LEARNMAP = "view_learnmap"
        private const val VIEW_MYPAGE = "view_mypage"
        private const val CLICK_COURSE_MOREINFO = "click_course_moreinfo"
        private const val CLICK_COURSE_EXTEND = "click_course_extend"
        private const val CLICK_COURSE_AUTHOR = "click_course_author"
        private const val CLICK_COURSE_START = "click_course_start"
        private const val CLICK_COURSE_CONTINUE = "click_course_continue"
        private const val CLICK_COURSE_SHARE = "click_course_share"
        private const val CLICK_COURSE_PREVIOUSPAGE = "click_course_previouspage"
        private const val VIEW_TOPIC = "view_topic"
        /**
         * Each scroll depth is its own event name rather than one event with a percent parameter.
         * The numbers are only labels, and nothing here measures scrolling, so callers decide when
         * each depth counts as reached.
         */
        private const val SCROLL_TOPIC_10_PERCENT = "scroll_topic_10"
        private const val SCROLL_TOPIC_25_PERCENT = "scroll_topic_25"
        private const val SCROLL_TOPIC_50_PERCENT = "scroll_topic_50"
        private const val SCROLL_TOPIC_80_PERCENT = "scroll_topic_80"
        private const val SCROLL_TOPIC_100_PERCENT = "scroll_topic_100"
        private const val CLICK_NEXTTOPIC = "click_nexttopic"
        private const val CLICK_TOPIC_SHARE = "click_topic_share"
        /**
         * This name is shared by logEventReadDuration, logEventFlurryReadDuration and
         * logEventFlurryReadDurationEnd, so all three report under one name.
         */
        private const val READ_DURATION = "read_duration"
        private const val CLICK_TOPIC_PREVIOUSPAGE = "click_topic_previouspage"
        private const val CLICK_LEARNMAP = "click_learnmap"
        private const val CLICK_MYPAGE = "click_mypage"
        private const val SET_REMIND_PUSH = "set_remind_push"
        private const val SET_REMIND_ON = "set_remind_on"
        private const val SET_REMIND_OFF = "set_remind_off"
        private const val CLICK_REMIND_TIME = "click_remind_time"
        private const val SET_REMIND_TIME = "set_remind_time"
        private const val CLICK_RATEFORUS = "click_rateforus"
        private const val CLICK_SHARETOFRIEND = "click_sharetofriend"
        private const val CLICK_SUGGESTION = "click_suggestion"
        private const val CLICK_FOLLOWONFB = "click_followonFB"

        /**
         * These are the parameter keys. Course-level events carry ROOT_ID and ROOT_NAME, and
         * topic-level events add COURSE_ID and COURSE_NAME. Only logEventReadDuration sends
         * DURATION.
         */
        private const val ROOT_ID = "root_id"
        private const val ROOT_NAME = "root_name"
        private const val COURSE_ID = "course_id"
        private const val COURSE_NAME = "course_name"
        private const val DURATION = "duration"
    }

    /**
     * This is the course-level pattern that the next seven methods repeat: build the event, attach
     * the root id and name, and forward it. Example: logEventViewCourse("r1", "Math") yields
     * view_course with root_id=r1 and root_name=Math.
     */
    fun logEventViewCourse(rootId: String, rootName: String) {
        val logEvent = LittleSchoolLogEvent(VIEW_COURSE)
        logEvent.setParameters(
            ROOT_ID to rootId,
            ROOT_NAME to rootName
        )
        // Because of the ?. call, nothing is sent and no error is raised while no listener is
        // registered.
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    fun logEventClickCourseMoreinfo(rootId: String, rootName: String) {
        val logEvent = LittleSchoolLogEvent(CLICK_COURSE_MOREINFO)
        logEvent.setParameters(
            ROOT_ID to rootId,
            ROOT_NAME to rootName
        )
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    fun logEventClickCourseExtend(rootId: String, rootName: String) {
        val logEvent = LittleSchoolLogEvent(CLICK_COURSE_EXTEND)
        logEvent.setParameters(
            ROOT_ID to rootId,
            ROOT_NAME to rootName
        )
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    fun logEventClickCourseAuthor(rootId: String, rootName: String) {
        val logEvent = LittleSchoolLogEvent(CLICK_COURSE_AUTHOR)
        logEvent.setParameters(
            ROOT_ID to rootId,
            ROOT_NAME to rootName
        )
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    fun logEventClickCourseStart(rootId: String, rootName: String) {
        val logEvent = LittleSchoolLogEvent(CLICK_COURSE_START)
        logEvent.setParameters(
            ROOT_ID to rootId,
            ROOT_NAME to rootName
        )
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    fun logEventClickCourseContinue(rootId: String, rootName: String) {
        val logEvent = LittleSchoolLogEvent(CLICK_COURSE_CONTINUE)
        logEvent.setParameters(
            ROOT_ID to rootId,
            ROOT_NAME to rootName
        )
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    fun logEventClickCourseShare(rootId: String, rootName: String) {
        val logEvent = LittleSchoolLogEvent(CLICK_COURSE_SHARE)
        logEvent.setParameters(
            ROOT_ID to rootId,
            ROOT_NAME to rootName
        )
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    fun logEventClickCoursePreviouspage(rootId: String, rootName: String) {
        val logEvent = LittleSchoolLogEvent(CLICK_COURSE_PREVIOUSPAGE)
        logEvent.setParameters(
            ROOT_ID to rootId,
            ROOT_NAME to rootName
        )
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    /**
     * This is the topic-level pattern. It sends both the root pair and the course pair, and the
     * scroll, next-topic, share and topic previous-page methods below use the same four keys.
     */
    fun logEventViewTopic(rootId: String, rootName: String, courseId: String, courseName: String) {
        val logEvent = LittleSchoolLogEvent(VIEW_TOPIC)
        logEvent.setParameters(
            ROOT_ID to rootId,
            ROOT_NAME to rootName,
            COURSE_ID to courseId,
            COURSE_NAME to courseName
        )
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    /**
     * This sends only the one threshold event named here. Calling logEventScrollTopic50 does not
     * also send the 10 and 25 events, so a caller that wants every crossed threshold recorded must
     * call each method itself.
     */
    fun logEventScrollTopic10(
        rootId: String,
        rootName: String,
        courseId: String,
        courseName: String
    ) {
        val logEvent = LittleSchoolLogEvent(SCROLL_TOPIC_10_PERCENT)
        logEvent.setParameters(
            ROOT_ID to rootId,
            ROOT_NAME to rootName,
            COURSE_ID to courseId,
            COURSE_NAME to courseName
        )
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    fun logEventScrollTopic25(
        rootId: String,
        rootName: String,
        courseId: String,
        courseName: String
    ) {
        val logEvent = LittleSchoolLogEvent(SCROLL_TOPIC_25_PERCENT)
        logEvent.setParameters(
            ROOT_ID to rootId,
            ROOT_NAME to rootName,
            COURSE_ID to courseId,
            COURSE_NAME to courseName
        )
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    fun logEventScrollTopic50(
        rootId: String,
        rootName: String,
        courseId: String,
        courseName: String
    ) {
        val logEvent = LittleSchoolLogEvent(SCROLL_TOPIC_50_PERCENT)
        logEvent.setParameters(
            ROOT_ID to rootId,
            ROOT_NAME to rootName,
            COURSE_ID to courseId,
            COURSE_NAME to courseName
        )
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    fun logEventScrollTopic80(
        rootId: String,
        rootName: String,
        courseId: String,
        courseName: String
    ) {
        val logEvent = LittleSchoolLogEvent(SCROLL_TOPIC_80_PERCENT)
        logEvent.setParameters(
            ROOT_ID to rootId,
            ROOT_NAME to rootName,
            COURSE_ID to courseId,
            COURSE_NAME to courseName
        )
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    fun logEventScrollTopic100(
        rootId: String,
        rootName: String,
        courseId: String,
        courseName: String
    ) {
        val logEvent = LittleSchoolLogEvent(SCROLL_TOPIC_100_PERCENT)
        logEvent.setParameters(
            ROOT_ID to rootId,
            ROOT_NAME to rootName,
            COURSE_ID to courseId,
            COURSE_NAME to courseName
        )
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    fun logEventClickNexttopic(
        rootId: String,
        rootName: String,
        courseId: String,
        courseName: String
    ) {
        val logEvent = LittleSchoolLogEvent(CLICK_NEXTTOPIC)
        logEvent.setParameters(
            ROOT_ID to rootId,
            ROOT_NAME to rootName,
            COURSE_ID to courseId,
            COURSE_NAME to courseName
        )
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    fun logEventClickTopicShare(
        rootId: String,
        rootName: String,
        courseId: String,
        courseName: String
    ) {
        val logEvent = LittleSchoolLogEvent(CLICK_TOPIC_SHARE)
        logEvent.setParameters(
            ROOT_ID to rootId,
            ROOT_NAME to rootName,
            COURSE_ID to courseId,
            COURSE_NAME to courseName
        )
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    /**
     * duration travels as a String exactly as given. Nothing here converts or checks it, so its
     * unit and format are whatever the caller supplies.
     */
    fun logEventReadDuration(
        rootId: String,
        rootName: String,
        courseId: String,
        courseName: String,
        duration: String
    ) {
        val logEvent = LittleSchoolLogEvent(READ_DURATION)
        logEvent.setParameters(
            ROOT_ID to rootId,
            ROOT_NAME to rootName,
            COURSE_ID to courseId,
            COURSE_NAME to courseName,
            DURATION to duration
        )
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    /**
     * This builds the same read_duration event as logEventReadDuration, but with usingFlurry =
     * true and no DURATION parameter. The only call here that refers back to this event afterwards
     * is logEventFlurryReadDurationEnd.
     */
    fun logEventFlurryReadDuration(
        rootId: String,
        rootName: String,
        courseId: String,
        courseName: String
    ) {
        val logEvent = LittleSchoolLogEvent(READ_DURATION, usingFlurry = true)
        logEvent.setParameters(
            ROOT_ID to rootId,
            ROOT_NAME to rootName,
            COURSE_ID to courseId,
            COURSE_NAME to courseName
        )
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    fun logEventFlurryReadDurationEnd() {
        // This passes only the event name, not an event object, so it cannot carry parameters. As
        // with the log methods, nothing happens when no listener is registered.
        littleSchoolEventListener?.endTimedFlurry(READ_DURATION)
    }

    fun logEventClickTopicPreviousPage(
        rootId: String,
        rootName: String,
        courseId: String,
        courseName: String
    ) {
        val logEvent = LittleSchoolLogEvent(CLICK_TOPIC_PREVIOUSPAGE)
        logEvent.setParameters(
            ROOT_ID to rootId,
            ROOT_NAME to rootName,
            COURSE_ID to courseId,
            COURSE_NAME to courseName
        )
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    /**
     * Screen and settings events from here to the end set no parameters; each is forwarded with
     * its name alone.
     */
    fun logEventViewLearnMap() {
        val logEvent = LittleSchoolLogEvent(VIEW_LEARNMAP)
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    fun logEventViewMypage() {
        val logEvent = LittleSchoolLogEvent(VIEW_MYPAGE)
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    fun logEventClickLearnMap() {
        val logEvent = LittleSchoolLogEvent(CLICK_LEARNMAP)
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    fun logEventClickMyPage() {
        val logEvent = LittleSchoolLogEvent(CLICK_MYPAGE)
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    fun logEventSetRemindPush() {
        val logEvent = LittleSchoolLogEvent(SET_REMIND_PUSH)
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    fun logEventSetRemindOn() {
        val logEvent = LittleSchoolLogEvent(SET_REMIND_ON)
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    fun logEventSetRemindOff() {
        val logEvent = LittleSchoolLogEvent(SET_REMIND_OFF)
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    fun logEventClickRemindTime() {
        val logEvent = LittleSchoolLogEvent(CLICK_REMIND_TIME)
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    fun logEventSetRemindTime() {
        val logEvent = LittleSchoolLogEvent(SET_REMIND_TIME)
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    fun logEventClickRateforus() {
        val logEvent = LittleSchoolLogEvent(CLICK_RATEFORUS)
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    fun logEventClickShareToFriend() {
        val logEvent = LittleSchoolLogEvent(CLICK_SHARETOFRIEND)
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    fun logEventClickSuggestion() {
        val logEvent = LittleSchoolLogEvent(CLICK_SUGGESTION)
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    fun logEventClickFollowOnFB() {
        val logEvent = LittleSchoolLogEvent(CLICK_FOLLOWONFB)
        littleSchoolEventListener?.onLogEvent(logEvent)
    }

    /**
     * This overwrites any earlier listener. No method here clears the field, so the last listener
     * registered stays referenced by this controller.
     */
    fun registerEventListener(listener: LittleSchoolEventListener) {
        littleSchoolEventListener = listener
    }
}
