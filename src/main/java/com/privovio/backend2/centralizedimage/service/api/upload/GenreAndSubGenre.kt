/*
 * Lists the upload targets as pairs of path segments. The two strings go into the upload address
 * in genre-then-sub-genre order, so each string is placed into the path exactly as written here,
 * case included.
 */
package com.privovio.backend2.centralizedimage.service.api.upload

/**
 * Where an uploaded image is filed: its genre and sub-genre.
 */
enum class GenreAndSubGenre(val genre: String, val subGenre: String) {
    /**
     * Several entries share a genre, so only the genre and sub-genre together pick one target
     * path.
     */
    AttachmentBlog("attachment", "blog"),
    AttachmentCourse("attachment", "course"),
    AttachmentMessage("attachment", "message"),
    AttachmentPost("attachment", "post"),
    CommonUseBadge("commonUse", "badge"),
    CommonUseSticker("commonUse", "sticker"),
    OfficialIcon("official", "icon"),
    OfficialLogo("official", "logo"),
    OfficialPromotion("official", "promotion"),
    ProfileArena("profile", "arena"),
    ProfileChatroom("profile", "chatroom"),
    ProfileClub("profile", "club"),
    ProfileDefault("profile", "default"),
    ProfileMember("profile", "member"),
    ServiceTestPostman("serviceTest", "postman"),
    ServiceTestSwagger("serviceTest", "swagger")
}
