/*
 * Gives the JSON shape of one root entry and its course tree so that Gson can turn a response into
 * Kotlin objects. RootPOJO pairs one Root, which holds the root's display fields, counters and
 * category list, with top-level ChildNodes, which nest to any depth. The types only hold data.
 */
package com.privovio.android_littleschoollibrary.data.pojo

import com.google.gson.annotations.SerializedName

data class RootPOJO(
    @SerializedName("Root")
    val root: Root,
    @SerializedName("ChildNodes")
    val childNodes: List<ChildNodes>
) {
    /**
     * Gson fills fields by reflection, so a key missing from the JSON leaves its field null, 0 or
     * false even though the Kotlin types are non-null.
     */
    data class Root(
        @SerializedName("RootId")
        val rootId: Int,
        @SerializedName("MemberId")
        val memberId: Int,
        @SerializedName("Title")
        val title: String,
        @SerializedName("Description")
        val description: String,
        @SerializedName("ImgURL")
        val imgURL: String,
        @SerializedName("LogoImgURL")
        val logoImgURL: String,
        @SerializedName("AuthorName")
        val authorName: String,
        @SerializedName("AuthorURL")
        val authorURL: String,
        @SerializedName("DomainName")
        val domainName: String,
        @SerializedName("VisualColor")
        val visualColor: String,
        @SerializedName("IsShowLevelIndex")
        val isShowLevelIndex: Boolean,
        @SerializedName("IsActive")
        val isActive: Boolean,
        @SerializedName("TotalViewCount")
        val totalViewCount: Int,
        @SerializedName("IsRecommend")
        val isRecommend: Boolean,
        @SerializedName("CategoryList")
        val categoryList: List<CategoryList>,
        @SerializedName("TagIdList")
        val tagIdList: List<Int>,
        @SerializedName("CourseCount")
        val courseCount: Int,
        @SerializedName("CompletionRate")
        val completionRate: Int,
        @SerializedName("MapBlock")
        val mapBlock: Int,
        @SerializedName("PromptContent")
        val promptContent: String
    ) {
        /**
         * Each element of the CategoryList JSON array becomes one instance, pairing an id with its
         * name.
         */
        data class CategoryList(
            @SerializedName("CategoryId")
            val categoryId: Int,
            @SerializedName("CategoryName")
            val categoryName: String
        )
    }

    /**
     * Each node holds a list of its own type, which is what lets the nesting go to any depth.
     * Nothing here checks rootId or parentCourseId against that nesting, and sortIndex does not
     * reorder the list.
     */
    data class ChildNodes(
        @SerializedName("CourseId")
        val courseId: Int,
        @SerializedName("RootId")
        val rootId: Int,
        @SerializedName("ChildNodes")
        val childNodes: List<ChildNodes>,
        @SerializedName("Name")
        val name: String,
        @SerializedName("Description")
        val description: String,
        @SerializedName("IsActive")
        val isActive: Boolean,
        @SerializedName("ParentCourseId")
        val parentCourseId: Int,
        @SerializedName("SortIndex")
        val sortIndex: Int,
        @SerializedName("LevelIndex")
        val levelIndex: List<Int>,
        @SerializedName("IsDelete")
        val isDelete: Boolean,
        @SerializedName("Percentage")
        val percentage: Float,
        @SerializedName("CourseNodeType")
        val courseNodeType: Int
    )
}
