/*
 * Describes the course response that Gson fills from JSON: the course detail, the badges, whether
 * the tree is completed and the next course. Each SerializedName ties a Kotlin property to its
 * exact JSON field name. @Keep stops code shrinking from renaming or removing these classes, which
 * reflection-based mapping depends on.
 */
package com.privovio.android_littleschoollibrary.data.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CoursePOJO(

    @SerializedName("courseDetail")
    val courseDetail: CourseDetail,
    @SerializedName("badges")
    val badges: List<String>,
    @SerializedName("isTreeCompleted")
    val isTreeCompleted: Boolean,
    @SerializedName("nextCourse")
    val nextCourse: String
) {
    /**
     * Unlike the outer fields, the detail fields use capitalized JSON names, so each name must
     * match the payload's case exactly.
     */
    @Keep
    data class CourseDetail(

        @SerializedName("CourseId")
        val courseId: Int,
        @SerializedName("CourseContent")
        val courseContent: String,
        @SerializedName("ViewCount")
        val viewCount: Int,
        @SerializedName("IsReference")
        val isReference: Boolean,
        @SerializedName("ReferenceList")
        val referenceList: List<ReferenceList>,
        @SerializedName("OgImgURL")
        val ogImgURL: String

    ) {
        /**
         * One entry of referenceList. Its viewCount counts views of that reference and is separate
         * from the course's own viewCount.
         */
        @Keep
        data class ReferenceList(

            @SerializedName("ReferenceId")
            val referenceId: Int,
            @SerializedName("Description")
            val description: String,
            @SerializedName("ReferenceUrl")
            val referenceUrl: String,
            @SerializedName("ReferenceImage")
            val referenceImage: String,
            @SerializedName("ViewCount")
            val viewCount: Int
        )
    }
}
