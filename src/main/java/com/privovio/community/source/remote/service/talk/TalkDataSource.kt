/*
 * Declares the talk service's room calls as suspend functions that return Results. They check and
 * join rooms and read a room's opening, latest and older messages. They also fetch stickers, send
 * text, sticker and image messages, and count the viewers of a live video.
 */
package com.privovio.community.source.remote.service.talk

import com.privovio.community.source.remote.service.talk.api.Message
import com.privovio.community.source.remote.service.talk.api.checkroomauth.CheckRoomAuth
import com.privovio.community.source.remote.service.talk.api.getStickers.GetStickers
import com.privovio.community.source.remote.service.talk.api.getliveviewerquantity.GetLiveViewerQuantity
import com.privovio.community.source.remote.service.talk.api.getroombeginningmessage.GetRoomBeginningMessage
import com.privovio.community.source.remote.service.talk.api.getroomlatestmessages.GetRoomLatestMessages
import java.io.File

/**
 * The chat-room calls of the talk service; a call the server refuses fails with a TalkException.
 */
interface TalkDataSource {
    suspend fun checkRoomAuth(roomId: Int): Result<CheckRoomAuth>

    /**
     * canInvite is nullable, so a join may leave it unset.
     */
    suspend fun joinRoom(roomId: Int, canInvite: Boolean?): Result<Unit>

    suspend fun getRoomBeginningMessages(roomId: Int): Result<GetRoomBeginningMessage>

    /**
     * Polls several rooms in one call, with room ids and statuses given as separate lists.
     */
    suspend fun getRoomLatestMessages(roomIds: List<Int>, status: List<Int>): Result<GetRoomLatestMessages>

    /**
     * Returns a plain list of messages rather than a response type.
     */
    suspend fun getRoomOldMessages(roomId: Int, messageId: Long): Result<List<Message>>

    suspend fun getStickers(): Result<GetStickers>

    suspend fun uploadMessage(roomId: Int, message: String): Result<Unit>

    suspend fun uploadSticker(roomId: Int, url: String): Result<Unit>

    /**
     * Sends the image file together with its thumbnail file.
     */
    suspend fun uploadImage(roomId: Int, image: File, thumbnail: File): Result<Unit>

    suspend fun getLiveViewerQuantity(videoUrl: String): Result<GetLiveViewerQuantity>
}
