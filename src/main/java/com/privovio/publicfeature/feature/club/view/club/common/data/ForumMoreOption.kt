/*
 * Defines the closed set of actions in a forum item's more-options menu. Each action carries a
 * title string, an icon drawable and an icon description as Android resource IDs. The subclasses
 * are data classes whose defaults supply those resources, so callers can build them with no
 * arguments and still override any of the three. Because the parent is sealed, a when over the
 * options can be exhaustive.
 */
package com.privovio.publicfeature.feature.club.view.club.common.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.privovio.publicfeature.feature.club.R

/**
 * The properties are open so that each data subclass can redeclare them as constructor parameters.
 * The same values are passed up to the parent, so reading them through a ForumMoreOption reference
 * gives the subclass's IDs.
 */
sealed class ForumMoreOption(
    @StringRes open val title: Int,
    @DrawableRes open val icon: Int,
    @StringRes open val iconDescription: Int
) {

    /**
     * Reports an article. Title and icon description default to the same string resource, shown
     * with the info icon.
     */
    data class ReportArticle(
        override val title: Int = R.string.public_feature_feature_club_forum_more_option_report_article,
        override val icon: Int = R.drawable.public_feature_feature_club_ic_forum_info,
        override val iconDescription: Int = R.string.public_feature_feature_club_forum_more_option_report_article,
    ) : ForumMoreOption(title, icon, iconDescription)

    /**
     * Its defaults are the same three resources as ReportArticle's, so only the subclass type, as
     * matched in a when, tells the two apart.
     */
    data class ReportComment(
        override val title: Int = R.string.public_feature_feature_club_forum_more_option_report_article,
        override val icon: Int = R.drawable.public_feature_feature_club_ic_forum_info,
        override val iconDescription: Int = R.string.public_feature_feature_club_forum_more_option_report_article,
    ) : ForumMoreOption(title, icon, iconDescription)


    /**
     * Blocking by default uses the forum delete icon, with one string for both title and
     * description.
     */
    data class Block(
        override val title: Int = R.string.public_feature_feature_club_forum_more_option_block,
        override val icon: Int = R.drawable.public_feature_feature_club_ic_forum_delete,
        override val iconDescription: Int = R.string.public_feature_feature_club_forum_more_option_block
    ) : ForumMoreOption(title, icon, iconDescription)

    /**
     * Edits an article, shown with the forum edit icon.
     */
    data class EditArticle(
        override val title: Int = R.string.public_feature_feature_club_forum_more_option_edit_article,
        override val icon: Int = R.drawable.public_feature_feature_club_ic_forum_edit,
        override val iconDescription: Int = R.string.public_feature_feature_club_forum_more_option_edit_article
    ) : ForumMoreOption(title, icon, iconDescription)

    /**
     * Deletes an article, shown with the trash icon.
     */
    data class DeleteArticle(
        override val title: Int = R.string.public_feature_feature_club_forum_more_option_delete_article,
        override val icon: Int = R.drawable.public_feature_feature_club_ic_delete_trash,
        override val iconDescription: Int = R.string.public_feature_feature_club_forum_more_option_delete_article
    ) : ForumMoreOption(title, icon, iconDescription)

    /**
     * Shares DeleteArticle's trash icon, so only its comment-specific string separates the two on
     * screen.
     */
    data class DeleteComment(
        override val title: Int = R.string.public_feature_feature_club_forum_more_option_delete_comment,
        override val icon: Int = R.drawable.public_feature_feature_club_ic_delete_trash,
        override val iconDescription: Int = R.string.public_feature_feature_club_forum_more_option_delete_comment
    ) : ForumMoreOption(title, icon, iconDescription)

    /**
     * 貼文編輯歷史
     */
    data class ViewArticleEditHistory(
        override val title: Int = R.string.public_feature_feature_club_forum_more_option_view_article_edit_history,
        override val icon: Int = R.drawable.public_feature_feature_club_ic_forum_view_article_edit_history,
        override val iconDescription: Int = R.string.public_feature_feature_club_forum_more_option_view_article_edit_history
    ) : ForumMoreOption(title, icon, iconDescription)
}
