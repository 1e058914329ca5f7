/*
 * Wraps each TalkService endpoint in the same pattern: switch to the injected dispatcher (IO by
 * default), call the service, then turn the HTTP response into a Result. Most endpoints also send
 * the member GUID, read from GlobalBackend2Manager's identity token at the moment of the call. A
 * non-2xx status throws HttpException, a 2xx with no body throws EmptyBodyException, and a body
 * whose responseCode is not the success code throws TalkException. Because these throws happen
 * inside runCatching, callers receive them as failed Results. The success code is 1 for every call
 * except getRoomLatestMessages, which expects 0.
 */
package com.privovio.community.source.remote.service.talk

import com.privovio.backend2.base.model.exception.EmptyBodyException
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.community.source.remote.service.talk.api.Message
import com.privovio.community.source.remote.service.talk.api.checkroomauth.CheckRoomAuth
import com.privovio.community.source.remote.service.talk.api.getStickers.GetStickers
import com.privovio.community.source.remote.service.talk.api.getliveviewerquantity.GetLiveViewerQuantity
import com.privovio.community.source.remote.service.talk.api.getroombeginningmessage.GetRoomBeginningMessage
import com.privovio.community.source.remote.service.talk.api.getroomlatestmessages.GetRoomLatestMessages
import com.privovio.community.source.remote.service.talk.exception.TalkException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import java.io.File

/**
 * See [TalkDataSource]
 */
internal class RemoteTalkDataSource(
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val talkService: TalkService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : TalkDataSource {
    /**
     * Yields body.toRealResponse() only when responseCode is 1. A null responseCode also falls
     * into the else branch and is reported as code -1 with the body's message, or an empty message
     * if that is null.
     */
    override suspend fun checkRoomAuth(roomId: Int): Result<CheckRoomAuth> {
        return withContext(dispatcher) {
            // The identity token is read inside runCatching, so a failure while reading the member
            // GUID also becomes a failed Result instead of propagating.
            runCatching {
                val response = talkService.checkRoomAuth(
                    roomId = roomId,
                    memberGuid = globalBackend2Manager.identityToken.memberGuid
                )

                // The HTTP status is checked before the body. A 2xx with a null body ends in
                // EmptyBodyException, while a non-2xx status becomes HttpException(response),
                // which keeps the status code and response for the caller.
                when {
                    response.isSuccessful -> {
                        val body = response.body() ?: throw EmptyBodyException()
                        // The labelled return exits the runCatching lambda with the value of this
                        // when. That value becomes the success payload of the Result.
                        return@runCatching when (body.responseCode) {
                            1 -> body.toRealResponse()
                            else -> throw TalkException(
                                body.responseCode ?: -1,
                                body.responseMsg ?: ""
                            )
                        }
                    }
                    else -> throw HttpException(response)
                }
            }
        }
    }

    /**
     * canInvite is nullable and is forwarded to the service unchanged. On responseCode 1 the
     * Result carries Unit, because the body's content is not used.
     */
    override suspend fun joinRoom(roomId: Int, canInvite: Boolean?): Result<Unit> {
        return withContext(dispatcher) {
            runCatching {
                val response = talkService.joinRoom(
                    roomId = roomId,
                    memberGuid = globalBackend2Manager.identityToken.memberGuid,
                    canInvite = canInvite
                )

                when {
                    response.isSuccessful -> {
                        val body = response.body() ?: throw EmptyBodyException()
                        return@runCatching when (body.responseCode) {
                            // The empty branch makes the when evaluate to Unit, which matches the
                            // Result<Unit> return type.
                            1 -> {
                                // Nothing to do
                            }
                            else -> throw TalkException(
                                body.responseCode ?: -1,
                                body.responseMsg ?: ""
                            )
                        }
                    }
                    else -> throw HttpException(response)
                }
            }
        }
    }

    override suspend fun getRoomBeginningMessages(roomId: Int): Result<GetRoomBeginningMessage> {
        return withContext(dispatcher) {
            runCatching {
                val response = talkService.getRoomBeginningMessages(
                    roomId = roomId,
                    memberGuid = globalBackend2Manager.identityToken.memberGuid
                )

                when {
                    response.isSuccessful -> {
                        val body = response.body() ?: throw EmptyBodyException()
                        return@runCatching when (body.responseCode) {
                            1 -> body.toRealResponse()
                            else -> throw TalkException(
                                body.responseCode ?: -1,
                                body.responseMsg ?: ""
                            )
                        }
                    }
                    else -> throw HttpException(response)
                }
            }
        }
    }

    /**
     * Fetches the latest messages for several rooms in one request, sending both lists as
     * comma-joined text.
     */
    override suspend fun getRoomLatestMessages(
        roomIds: List<Int>,
        status: List<Int>
    ): Result<GetRoomLatestMessages> {
        return withContext(dispatcher) {
            runCatching {
                // For example, roomIds [3, 7, 12] becomes "3,7,12". An empty list becomes an empty
                // string, which is still sent as the parameter value.
                val roomIdsText = roomIds.joinToString(separator = ",") { it.toString() }
                val statusText = status.joinToString(separator = ",") { it.toString() }

                val response = talkService.getRoomLatestMessages(
                    roomIds = roomIdsText,
                    memberGuid = globalBackend2Manager.identityToken.memberGuid,
                    status = statusText
                )

                when {
                    response.isSuccessful -> {
                        val body = response.body() ?: throw EmptyBodyException()
                        return@runCatching when (body.responseCode) {
                            // Here the success code is 0, not 1. A body with responseCode 1 from
                            // this endpoint is therefore thrown as TalkException(1, ...).
                            0 -> body.toRealResponse()
                            else -> throw TalkException(
                                body.responseCode ?: -1,
                                body.responseMsg ?: ""
                            )
                        }
                    }
                    else -> throw HttpException(response)
                }
            }
        }
    }

    /**
     * messageId is forwarded as-is alongside roomId. Only the messages list of the converted
     * response is returned, not the whole response object.
     */
    override suspend fun getRoomOldMessages(
        roomId: Int,
        messageId: Long
    ): Result<List<Message>> {
        return withContext(dispatcher) {
            runCatching {
                val response = talkService.getRoomOldMessages(
                    roomId = roomId,
                    memberGuid = globalBackend2Manager.identityToken.memberGuid,
                    messageId = messageId
                )

                when {
                    response.isSuccessful -> {
                        val body = response.body() ?: throw EmptyBodyException()
                        return@runCatching when (body.responseCode) {
                            1 -> {
                                // toRealResponse() is applied only on code 1, so no conversion is
                                // attempted when the server reports an error.
                                val messages = body.toRealResponse().messages
                                // A null list becomes an empty list, and null entries are dropped.
                                // For example, [m1, null, m2] yields [m1, m2], so callers always
                                // get a non-null list of non-null messages.
                                messages?.filterNotNull() ?: emptyList()
                            }
                            else -> throw TalkException(
                                body.responseCode ?: -1,
                                body.responseMsg ?: ""
                            )
                        }
                    }
                    else -> throw HttpException(response)
                }
            }
        }
    }

    /**
     * Takes no arguments and sends no member GUID, so its outcome does not depend on the identity
     * token.
     */
    override suspend fun getStickers(): Result<GetStickers> {
        return withContext(dispatcher) {
            runCatching {
                val response = talkService.getStickers()

                when {
                    response.isSuccessful -> {
                        val body = response.body() ?: throw EmptyBodyException()
                        return@runCatching when (body.responseCode) {
                            1 -> body.toRealResponse()
                            else -> throw TalkException(
                                body.responseCode ?: -1,
                                body.responseMsg ?: ""
                            )
                        }
                    }
                    else -> throw HttpException(response)
                }
            }
        }
    }

    /**
     * The message text goes to the service exactly as given. Success only means responseCode was
     * 1; nothing from the body is returned.
     */
    override suspend fun uploadMessage(roomId: Int, message: String): Result<Unit> {
        return withContext(dispatcher) {
            runCatching {
                val response = talkService.uploadMessage(
                    roomId = roomId,
                    memberGuid = globalBackend2Manager.identityToken.memberGuid,
                    message = message
                )

                when {
                    response.isSuccessful -> {
                        val body = response.body() ?: throw EmptyBodyException()
                        return@runCatching when (body.responseCode) {
                            1 -> {
                                // Nothing to do
                            }
                            else -> throw TalkException(
                                body.responseCode ?: -1,
                                body.responseMsg ?: ""
                            )
                        }
                    }
                    else -> throw HttpException(response)
                }
            }
        }
    }

    /**
     * Sends the sticker by its url string rather than by uploading a file. Success and failure
     * follow the same code-1 rule as uploadMessage.
     */
    override suspend fun uploadSticker(roomId: Int, url: String): Result<Unit> {
        return withContext(dispatcher) {
            runCatching {
                val response = talkService.uploadSticker(
                    roomId = roomId,
                    memberGuid = globalBackend2Manager.identityToken.memberGuid,
                    url = url
                )

                when {
                    response.isSuccessful -> {
                        val body = response.body() ?: throw EmptyBodyException()
                        return@runCatching when (body.responseCode) {
                            1 -> {
                                // Nothing to do
                            }
                            else -> throw TalkException(
                                body.responseCode ?: -1,
                                body.responseMsg ?: ""
                            )
                        }
                    }
                    else -> throw HttpException(response)
                }
            }
        }
    }

    /**
     * These constants are used only by uploadImage to build its multipart request.
     */
    companion object {

        /**
         * The media type is parsed on first use and then reused by every later uploadImage call.
         */
        private val FORM_DATA_FORM_MEDIA_TYPE by lazy {
            "multipart/form-data".toMediaType()
        }

        /**
         * These strings are sent verbatim as the multipart form field names. Changing either one
         * changes the field name the server receives.
         */
        private const val RAW_IMAGE_PARAM = "Image"
        private const val THUMBNAIL_PARAM = "Thumbail"
    }

    /**
     * Sends one request with the image and thumbnail as file parts, each carrying its own file
     * name. roomId and the member GUID go as plain-text request bodies.
     */
    override suspend fun uploadImage(roomId: Int, image: File, thumbnail: File): Result<Unit> {
        return withContext(dispatcher) {
            runCatching {
                // asRequestBody streams the file when the request is written. A missing or
                // unreadable file therefore fails during the service call, inside runCatching.
                val thumbnailRequestBody = thumbnail.asRequestBody(FORM_DATA_FORM_MEDIA_TYPE)

                // The thumbnail part is built before the image part. Both are passed by name to
                // the service, so this order does not decide their order in the request.
                val thumbnailMultipartBody = MultipartBody.Part.createFormData(
                    THUMBNAIL_PARAM,
                    thumbnail.name,
                    thumbnailRequestBody
                )

                val imageRequestBody = image.asRequestBody(FORM_DATA_FORM_MEDIA_TYPE)

                val imageMultipartBody = MultipartBody.Part.createFormData(
                    RAW_IMAGE_PARAM,
                    image.name,
                    imageRequestBody
                )

                // No media type is given here. For example, roomId 42 becomes a part whose content
                // is the text "42".
                val roomIdRequestBody = roomId.toString().toRequestBody()

                // The member GUID is read once here and reused for the body. Unlike the other
                // calls, it is wrapped as a request body instead of being passed as a string.
                val memberGuid = globalBackend2Manager.identityToken.memberGuid
                val memberGuidRequestBody = memberGuid.toRequestBody()

                val response = talkService.uploadImage(
                    roomId = roomIdRequestBody,
                    memberGuid = memberGuidRequestBody,
                    image = imageMultipartBody,
                    thumbnail = thumbnailMultipartBody
                )

                when {
                    response.isSuccessful -> {
                        val body = response.body() ?: throw EmptyBodyException()
                        return@runCatching when (body.responseCode) {
                            // Only responseCode 1 counts as a successful upload. Any other code,
                            // including null (reported as -1), fails with TalkException.
                            1 -> {
                                // Nothing to do
                            }
                            else -> throw TalkException(
                                body.responseCode ?: -1,
                                body.responseMsg ?: ""
                            )
                        }
                    }
                    else -> throw HttpException(response)
                }
            }
        }
    }

    /**
     * Identifies the target by videoUrl instead of a room id. On responseCode 1 it returns the
     * converted response, and it maps errors like the other calls.
     */
    override suspend fun getLiveViewerQuantity(videoUrl: String): Result<GetLiveViewerQuantity> {
        return withContext(dispatcher) {
            runCatching {
                val response = talkService.getLiveViewerQuantity(
                    videoUrl = videoUrl,
                    memberGuid = globalBackend2Manager.identityToken.memberGuid
                )
                // The same status, body and code checks apply here as in checkRoomAuth, so both
                // report failures with the same exception types.
                when {
                    response.isSuccessful -> {
                        val body = response.body() ?: throw EmptyBodyException()
                        return@runCatching when (body.responseCode) {
                            1 -> body.toRealResponse()
                            else -> throw TalkException(
                                body.responseCode ?: -1,
                                body.responseMsg ?: ""
                            )
                        }
                    }
                    else -> throw HttpException(response)
                }
            }
        }
    }
}
