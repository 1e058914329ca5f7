/*
 * Converts forum core entities (articles, comments, users, stock tags, media, reactions, boards
 * and spaces) into the view-layer Forum models, and converts media and reaction types back for the
 * core layer. The article and comment converters build their nested parts by calling the smaller
 * converters here. A change to asForumUser or asForumReactionType therefore affects every model
 * that embeds a user or a reaction. Every converted article and comment starts with state NONE.
 * Alongside the mappers, cachePickImage and clearPickImageCache share one cache subfolder for
 * copied picked images, and getShareIntent builds a share chooser for a normal article.
 */
package com.privovio.publicfeature.feature.club.view.club.common.funandext

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.privovio.forum.core.Market
import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.entities.ColumnContent
import com.privovio.forum.core.articles.entities.ConstMedia
import com.privovio.forum.core.articles.entities.GuessState
import com.privovio.forum.core.articles.entities.Media
import com.privovio.forum.core.articles.entities.MediaType
import com.privovio.forum.core.articles.entities.StockTag
import com.privovio.forum.core.comments.entities.Comment
import com.privovio.forum.core.comments.entities.commentId
import com.privovio.forum.core.comments.entities.isSubComment
import com.privovio.forum.core.reactions.entities.Reaction
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.spaces.entities.Board
import com.privovio.forum.core.spaces.entities.JoinType
import com.privovio.forum.core.spaces.entities.Role
import com.privovio.forum.core.spaces.entities.Space
import com.privovio.forum.core.users.entities.Relation
import com.privovio.forum.core.users.entities.User
import com.privovio.publicfeature.datacenter.repository.club.stocktag.data.ForumMarketType
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumContentState
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumMarket
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumRelation
import com.privovio.publicfeature.feature.club.view.club.common.data.article.ForumColumnArticle
import com.privovio.publicfeature.feature.club.view.club.common.data.article.ForumNormalArticle
import com.privovio.publicfeature.feature.club.view.club.common.data.board.ForumBoard
import com.privovio.publicfeature.feature.club.view.club.common.data.column.ForumColumnAuthType
import com.privovio.publicfeature.feature.club.view.club.common.data.column.ForumColumnContent
import com.privovio.publicfeature.feature.club.view.club.common.data.comment.ForumComment
import com.privovio.publicfeature.feature.club.view.club.common.data.comment.ForumCommentContentState
import com.privovio.publicfeature.feature.club.view.club.common.data.group.ForumGroup
import com.privovio.publicfeature.feature.club.view.club.common.data.group.ForumGroupJoinType
import com.privovio.publicfeature.feature.club.view.club.common.data.group.ForumGroupRole
import com.privovio.publicfeature.feature.club.view.club.common.data.media.ForumMedia
import com.privovio.publicfeature.feature.club.view.club.common.data.media.ForumMediaType
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReaction
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTagGuessState
import com.privovio.publicfeature.feature.club.view.club.common.data.user.ForumUser
import com.privovio.publicfeature.feature.club.view.club.common.data.user.ForumUserType

import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * Builds the column variant, whose text sits in a ForumColumnContent from forumColumnContent; this
 * model has no top-level title or content. Reaction counts are re-keyed through
 * asForumReactionType. Because DISLIKE and ANGRY both become NONE, associate keeps only the last
 * count seen for that key. For example, {NONE:0, DISLIKE:3} ends as {NONE:3} or {NONE:0},
 * depending on the map's iteration order.
 */
fun Article.asForumColumnArticle(): ForumColumnArticle {
    return ForumColumnArticle(
        id = this.id(),
        appId = this.appId(),
        createdTime = this.createdTime(),
        author = this.author().asForumUser(),
        stockTags = this.stockTags().map { it.asForumStockTag() },
        columnContent = this.forumColumnContent(),
        media = this.media().map { it.asForumMedia() },
        isCollected = this.isCollected(),
        myReaction = this.myReaction().asForumReactionType(),
        reactions = this.reactions().entries.associate { it.key.asForumReactionType() to it.value },
        reactionCount = this.reactionCount(),
        updatedTime = this.updatedTime(),
        collectedCount = this.collectedCount(),
        state = ForumContentState.NONE,
        commentCount = this.commentCount(),
        isReported = this.isReported(),
    )
}

/**
 * Same mapping as asForumColumnArticle, except that title and content are copied directly instead
 * of being wrapped in a ForumColumnContent. Reaction keys collide the same way when re-keyed.
 */
fun Article.asForumNormalArticle(): ForumNormalArticle {
    return ForumNormalArticle(
        id = id(),
        appId = appId(),
        createdTime = createdTime(),
        author = author().asForumUser(),
        stockTags = stockTags().map { it.asForumStockTag() },
        title = title(),
        content = content(),
        media = media().map { it.asForumMedia() },
        isCollected = isCollected(),
        myReaction = myReaction().asForumReactionType(),
        reactions = reactions().entries.associate { it.key.asForumReactionType() to it.value },
        reactionCount = reactionCount(),
        updatedTime = updatedTime(),
        collectedCount = collectedCount(),
        state = ForumContentState.NONE,
        commentCount = commentCount(),
        isReported = isReported()
    )
}

/**
 * Returns a copy that keeps only the tags whose market is in types, in their original order; all
 * other fields are unchanged. For example, tags [TW, US] filtered by [TW] keep just the TW tag. An
 * empty types list removes every tag.
 */
fun ForumNormalArticle.filterStockTags(types: List<ForumMarket>): ForumNormalArticle {
    return this.copy(
        stockTags = this.stockTags.filter { types.contains(it.market) }
    )
}

/**
 * Both whens are exhaustive over the core enums. Adding a GuessState or Market constant therefore
 * stops this from compiling until a mapping is added.
 */
fun StockTag.asForumStockTag(): ForumStockTag {
    return ForumStockTag(
        id = this.id(),
        name = this.name(),
        guess = when (this.guessState()) {
            GuessState.NONE -> ForumStockTagGuessState.NONE
            GuessState.BULL -> ForumStockTagGuessState.BULL
            GuessState.BEAR -> ForumStockTagGuessState.BEAR
        },
        market = when (this.market()) {
            Market.TW -> ForumMarket.TW
            Market.EMERGING -> ForumMarket.EMERGING
            Market.US -> ForumMarket.US
        }
    )
}

/**
 * 將data center的[ForumStockTag] 轉換成此model [ForumStockTag]
 */
fun com.privovio.publicfeature.datacenter.repository.club.stocktag.data.ForumStockTag.asForumStockTag(
    forumGuessState: ForumStockTagGuessState = ForumStockTagGuessState.NONE
): com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag {
    // The data-center tag carries no guess, so the caller supplies one, and it defaults to NONE.
    // Tse index, Tse stock and Otc stock all collapse into ForumMarket.TW, so the result cannot
    // tell them apart.
    return com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag(
        id = this.id,
        name = this.name,
        guess = forumGuessState,
        market = when (this.market) {
            ForumMarketType.Tse.Index -> ForumMarket.TW
            ForumMarketType.Tse.Stock -> ForumMarket.TW
            ForumMarketType.Otc.Stock -> ForumMarket.TW
            is ForumMarketType.Emerging -> ForumMarket.EMERGING
            is ForumMarketType.UsaStock -> ForumMarket.US
        }
    )
}

/**
 * Copies profile fields one to one and translates relation and account type through exhaustive
 * whens. Each new core Relation or User.Type constant needs a matching ForumRelation or
 * ForumUserType.
 */
fun User.asForumUser(): ForumUser {
    return ForumUser(
        id = this.id(),
        nickName = this.nickName(),
        channelId = this.channelId(),
        level = this.level(),
        headImageUrl = this.headImageUrl(),
        equippedBadgeId = this.equippedBadgeId(),
        biography = this.biography(),
        isBindingCellphone = this.isBindingCellphone(),
        relation = when (this.relation()) {
            Relation.NONE -> ForumRelation.NONE
            Relation.FOLLOWING -> ForumRelation.FOLLOWING
            Relation.FOLLOWER -> ForumRelation.FOLLOWER
            Relation.MUTUAL_FOLLOWING -> ForumRelation.MUTUAL_FOLLOWING
            Relation.BLOCKING -> ForumRelation.BLOCKING
            Relation.BLOCKER -> ForumRelation.BLOCKER
            Relation.MUTUAL_BLOCKING -> ForumRelation.MUTUAL_BLOCKING
        },
        type = when (this.type()) {
            User.Type.USER -> ForumUserType.USER
            User.Type.OFFICIAL -> ForumUserType.OFFICIAL
        },
        isKol = this.isKol()
    )
}

/**
 * Reads the article's ColumnContent inside run, so unqualified calls resolve against it first. The
 * content is explicitly taken from the Article through the labeled receiver. pCoinForUnlock,
 * unlockCount and the mapped authType come from the column content.
 */
fun Article.forumColumnContent(): ForumColumnContent {
    return columnContent().run {
        ForumColumnContent(
            title = title(),
            content = this@forumColumnContent.content(),
            pCoinForUnlock = this.pCoinForUnlock(),
            unlockCount = this.unlockCount(),
            authType = when(this.authType()) {
                ColumnContent.AuthType.UNAUTHORIZED -> ForumColumnAuthType.UNAUTHORIZED
                ColumnContent.AuthType.SUBSCRIBED -> ForumColumnAuthType.SUBSCRIBED
                ColumnContent.AuthType.EXCHANGED -> ForumColumnAuthType.EXCHANGED
            }
        )
    }
}

/**
 * Converts one media item and delegates the type to asForumMediaType; asCoreMedia does the
 * reverse.
 */
fun Media.asForumMedia(): ForumMedia {
    return ForumMedia(
        contentType = this.contentType().asForumMediaType(),
        url = this.url(),
        fileName = this.fileName(),
        fileSize = this.fileSize()
    )
}

/**
 * Maps each constant one to one. asCoreMediaType is the exact reverse, so a media type survives a
 * round trip unchanged.
 */
fun MediaType.asForumMediaType(): ForumMediaType {
    return when(this) {
        MediaType.IMAGE -> ForumMediaType.IMAGE
        MediaType.VIDEO -> ForumMediaType.VIDEO
        MediaType.AUDIO -> ForumMediaType.AUDIO
        MediaType.YOUTUBE -> ForumMediaType.YOUTUBE
        MediaType.LINK -> ForumMediaType.LINK
        MediaType.DOCUMENT -> ForumMediaType.DOCUMENT
    }
}

/**
 * Rebuilds a core Media as a ConstMedia so that view-layer media can be handed back to the core
 * layer. All four fields map back unchanged.
 */
fun ForumMedia.asCoreMedia(): Media {
    return ConstMedia(
        type = this.contentType.asCoreMediaType(),
        url = this.url,
        fileName = this.fileName,
        fileSize = this.fileSize
    )
}

fun ForumMediaType.asCoreMediaType(): MediaType {
    return when(this) {
        ForumMediaType.IMAGE -> MediaType.IMAGE
        ForumMediaType.VIDEO -> MediaType.VIDEO
        ForumMediaType.AUDIO -> MediaType.AUDIO
        ForumMediaType.YOUTUBE -> MediaType.YOUTUBE
        ForumMediaType.LINK -> MediaType.LINK
        ForumMediaType.DOCUMENT -> MediaType.DOCUMENT
    }
}

/**
 * DISLIKE and ANGRY have no view-layer counterpart and become NONE, so a user's DISLIKE shows as
 * no reaction. The other seven constants map by name.
 */
fun ReactionType.asForumReactionType(): ForumReactionType {
    return when(this) {
        ReactionType.NONE -> ForumReactionType.NONE
        ReactionType.LIKE -> ForumReactionType.LIKE
        ReactionType.DISLIKE -> ForumReactionType.NONE
        ReactionType.LAUGH -> ForumReactionType.LAUGH
        ReactionType.RICH -> ForumReactionType.RICH
        ReactionType.SHOCK -> ForumReactionType.SHOCK
        ReactionType.SAD -> ForumReactionType.SAD
        ReactionType.DOUBT -> ForumReactionType.DOUBT
        ReactionType.ANGRY -> ForumReactionType.NONE
    }
}

/**
 * updatedTime is filled from modifyTime and isNest from isSubComment. The id comes from the
 * commentId extension rather than a member. Reaction keys collide the same way as in the article
 * converters.
 */
fun Comment.asForumComment(): ForumComment {
    return ForumComment(
        id = this.commentId(),
        parentId = this.parentId(),
        author = this.author().asForumUser(),
        content = this.content(),
        createdTime = this.createdTime(),
        updatedTime = this.modifyTime(),
        media = this.media().map { it.asForumMedia() },
        myReaction = this.myReaction().asForumReactionType(),
        reactions = this.reactions().entries.associate { it.key.asForumReactionType() to it.value },
        isReported = this.isReported(),
        commentCount = this.commentCount(),
        isNest = this.isSubComment(),
        state = ForumCommentContentState.NONE
    )
}

/**
 * Reverses asForumReactionType for the seven view-layer types. Since DISLIKE and ANGRY were folded
 * into NONE, converting them forward and back yields NONE, not the original type.
 */
fun ForumReactionType.asCoreReactionType(): ReactionType {
    return when(this) {
        ForumReactionType.NONE -> ReactionType.NONE
        ForumReactionType.LIKE -> ReactionType.LIKE
        ForumReactionType.LAUGH -> ReactionType.LAUGH
        ForumReactionType.RICH -> ReactionType.RICH
        ForumReactionType.SHOCK -> ReactionType.SHOCK
        ForumReactionType.SAD -> ReactionType.SAD
        ForumReactionType.DOUBT -> ReactionType.DOUBT
    }
}

/**
 * Pairs the reacting user with the reaction type. A DISLIKE or ANGRY reaction keeps its user but
 * gets type NONE.
 */
fun Reaction.asForumReaction(): ForumReaction {
    return ForumReaction(
        user = this.author().asForumUser(),
        type = this.type().asForumReactionType()
    )
}

/**
 * currentRoleType reduces the user's current roles to one. Each role is mapped to a
 * ForumGroupRole.Type, and the type with the lowest ordinal, meaning the earliest declared
 * constant, wins. For roles mapping to ADMIN and MEMBER, the result is whichever of the two
 * ForumGroupRole.Type declares first. With no current roles, the result falls back to NON_MEMBER.
 */
fun Board.asForumBoard(): ForumBoard {
    return ForumBoard(
        id = this.id(),
        name = this.name(),
        availableRoles = this.availableRoles().map { it.asForumGroupRole() },
        readable = this.readable(),
        currentRoleType = this.currentRoles().map { it.type().asForumGroupRoleType() }.minByOrNull { it.ordinal } ?: ForumGroupRole.Type.NON_MEMBER,
        type = this.type().asForumBoardType()
    )
}

/**
 * Keeps id and name and maps the type. This is used for board and group role lists and for a
 * group's own role.
 */
fun Role.asForumGroupRole(): ForumGroupRole {
    return ForumGroupRole(
        id = this.id(),
        name = this.name(),
        type = this.type().asForumGroupRoleType()
    )
}

/**
 * PRESIDENT is the only renamed value and becomes OWNER; the rest map by name.
 */
fun Role.Type.asForumGroupRoleType(): ForumGroupRole.Type {
    return when(this) {
        Role.Type.PRESIDENT -> ForumGroupRole.Type.OWNER
        Role.Type.ADMIN -> ForumGroupRole.Type.ADMIN
        Role.Type.MEMBER -> ForumGroupRole.Type.MEMBER
        Role.Type.NON_MEMBER -> ForumGroupRole.Type.NON_MEMBER
    }
}

/**
 * Maps by name. Adding a core Board.Type constant breaks compilation here until it is mapped.
 */
fun Board.Type.asForumBoardType(): ForumBoard.Type {
    return when(this) {
        Board.Type.DEFAULT -> ForumBoard.Type.DEFAULT
        Board.Type.COLUMN_DEFAULT -> ForumBoard.Type.COLUMN_DEFAULT
        Board.Type.VIP_DEFAULT -> ForumBoard.Type.VIP_DEFAULT
        Board.Type.CUSTOM -> ForumBoard.Type.CUSTOM
    }
}

/**
 * myRole comes from a single Role, unlike a board, which derives its current role from a list.
 * availableRoles keeps the core order.
 */
fun Space.asForumGroup(): ForumGroup {
    return ForumGroup(
        id = this.id(),
        name = this.name(),
        memberCount = this.memberCount(),
        description = this.description(),
        imageUrl = this.imageUrl(),
        joinType = this.joinType().asForumGroupJoinType(),
        myRole = this.myRole().asForumGroupRole(),
        isRequested = this.isRequested(),
        availableRoles = this.availableRoles().map { it.asForumGroupRole() },
        createdTime = this.createdTime()
    )
}

/**
 * Maps the two join types by name, so any new JoinType constant needs a ForumGroupJoinType
 * counterpart.
 */
fun JoinType.asForumGroupJoinType(): ForumGroupJoinType {
    return when(this) {
        JoinType.PRIVATE -> ForumGroupJoinType.PRIVATE
        JoinType.PUBLIC -> ForumGroupJoinType.PUBLIC
    }
}

// 將選取的圖片複製至cache，並回傳該檔案的Uri；無法讀取時回傳null
fun Context.cachePickImage(
    uri: Uri
): Uri? {
    // Subfolder of the app cache directory, shared with clearPickImageCache. mkdir creates only
    // this one level, so it depends on cacheDir itself already existing.
    val cacheDir = File(this.cacheDir, DIRECTORY_PICK_IMAGE_CACHE)
    if (!cacheDir.exists()) {
        cacheDir.mkdir()
    }
    // A random UUID name gives each pick its own file, so repeated picks of the same source never
    // overwrite one another. The file has no extension.
    val file = File(cacheDir, UUID.randomUUID().toString())
    // use closes both streams even if copying throws. Exceptions from opening or copying propagate
    // to the caller instead of becoming null.
    contentResolver.openInputStream(uri)?.use { input ->
        FileOutputStream(file).use { fileOut ->
            input.copyTo(fileOut)
        }
        // The result is a file Uri pointing into the app cache. It stays usable only until
        // clearPickImageCache deletes the folder.
        val newUri = Uri.fromFile(file)
        return newUri
    }
    return null
}

/**
 * Deletes the shared folder and every file in it. Any Uri returned earlier by cachePickImage then
 * points at a missing file, and the next cachePickImage call recreates the folder.
 */
fun Context.clearPickImageCache() {
    File(this.cacheDir, DIRECTORY_PICK_IMAGE_CACHE).deleteRecursively()
}

fun ForumNormalArticle.getShareIntent(
    appName: String
): Intent {
    // Uses the title when it is not blank; otherwise it falls back to the nickname plus content.
    // For example, with an empty title, nickname nick and content longer than 20 characters, it
    // yields nick- followed by the first 20 characters. Shorter content is used whole.
    fun getShareTitle(title: String) =
        if (title.isNotBlank()) this.title else "${author.nickName}-${content.take(20)}"

    val shareText =
        "我在${appName}APP發現這篇好文-《${getShareTitle(this.title)}》跟你分享！"
    // The article id is appended to the link, so the shared URL points at this article.
    val shareUrl = "https://www.share-site.example/forum/article/$id"
    val finalText = "$shareText\n$shareUrl"
    // Wrapping the ACTION_SEND intent in createChooser makes the system show an app picker with
    // the given title instead of opening a default app.
    val shareIntent: Intent = Intent.createChooser(
        Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // The same subject and text go under several keys: the standard EXTRA_SUBJECT and
            // EXTRA_TEXT, plain subject and sms_body, and two action extras. A receiver that reads
            // any one of them finds the text.
            putExtra("com.google.android.gms.actions.extra.NAME", "分享好文章")
            putExtra("com.google.android.gms.actions.extra.TEXT", finalText)
            putExtra(Intent.EXTRA_SUBJECT, "分享好文章")
            putExtra(Intent.EXTRA_TEXT, finalText)
            putExtra("subject", "分享好文章")
            putExtra("sms_body", finalText)
        },
        "分享好文章"
    )
    return shareIntent
}

/**
 * Name of the cache subfolder. cachePickImage and clearPickImageCache must use the same value so
 * that clearing removes what was cached.
 */
private const val DIRECTORY_PICK_IMAGE_CACHE = "PickImages"
