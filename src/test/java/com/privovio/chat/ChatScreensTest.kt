/*
 * Runs the chat screens in Robolectric against a MockWebServer. Its dispatcher answers by request
 * path and logs each request's method, path and body. setUp must run before any activity is built:
 * it starts the server, stores the sticker config URL, swaps in a GlobalBackend2Manager whose chat
 * domain is the server, and sets an access token. Each test then builds one activity and polls the
 * main looper with waitUntil until the expected text or image shows. Finally it checks the logged
 * requests, and for stickers the files written under the app's external pictures directory.
 */
package com.privovio.chat

import android.content.DialogInterface
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.backend2.chat.model.ChatRoomSettingAdapter
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.model.variable.ChatAnnouncement
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.model.variable.ChatUser
import com.privovio.chat.stickers.model.StickerSharedPreferencesWrapper
import com.privovio.chat.stickers.view.StickerMainActivity
import com.privovio.chat.stickers.view.detail.StickerDetailActivity
import com.privovio.chat.view.announcement.ChatAnnouncementActivity
import com.privovio.chat.view.photo.detail.PhotoDetailActivity
import com.privovio.integration.R
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The chat's other screens against a local server: the sticker store and a folder's page list what
 * the sticker config names and download its stickers; the photo page shows the image at its
 * address; the announcements page shows the room's announcements and takes one off on the chat
 * server.
 */
@RunWith(RobolectricTestRunner::class)
class ChatScreensTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own server, started in
     * setUp and shut down in tearDown.
     */
    private val server = MockWebServer()
    /**
     * Holds one "METHOD path" entry per request. The dispatcher appends on the server's thread
     * while the test reads on its own thread, hence the copy-on-write list.
     */
    private val requests = CopyOnWriteArrayList<String>()
    /**
     * Holds one body per request, appended in the same dispatch call as its entry in requests; a
     * request without a body adds an empty string.
     */
    private val bodies = CopyOnWriteArrayList<String>()
    /**
     * Read through a getter, so each use fetches the application Robolectric set up for the
     * running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Started first, because the host string built next is written into the sticker config and
        // the chat domain.
        server.start()
        val host = server.url("/").toString()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The path includes any query string, so the matches below compare whole paths or
                // prefixes.
                val path = request.path!!
                requests += "${request.method} $path"
                // Reading the body drains the recorded buffer, so this is the only place it is
                // read.
                bodies += request.body.readUtf8()
                return when {
                    // One folder, id 3, with sticker ids 1 and 2. Through stickerPathFormat and
                    // stickerHostScheme these become host + "s/3/1.png" and host + "s/3/2.png",
                    // the two GETs the store test expects.
                    path == "/Stickers/StickerConfig.json" -> MockResponse().setBody(
                        """{"createTime":1,"folderIconFormat":"s/{folderId}/icon.png",
                           "folderColorIconFormat":"s/{folderId}/icon_{folderColorIconSuffix}.png",
                           "folderColorIconSuffix":"on","stickerHostScheme":"$host",
                           "stickerPathFormat":"s/{folderId}/{stickerId}.png",
                           "stickerFolderCollection":[{"folderId":3,"name":"Bulls",
                             "description":"Stickers for a rising market","stickerIds":[1,2]}]}"""
                    )
                    // The same PNG bytes answer every sticker under folder 3 and the photo page's
                    // image.
                    path.startsWith("/s/3/") || path == "/photo.png" -> MockResponse().setBody(Buffer().write(PNG))
                    // Only the path is matched, so any method to room 7 gets an empty 204. The
                    // announcement test expects exactly one PATCH here.
                    path == "/ChatRoomService/Room/7" -> MockResponse().setResponseCode(204)
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        // Takes the Koin instance already started for the application under test; setUp adds to it
        // rather than starting a new one.
        val koin = GlobalContext.get()
        // Must be set before a sticker activity is built, since the config is fetched from this
        // URL.
        koin.get<StickerSharedPreferencesWrapper>().configUrl = server.url("/Stickers/StickerConfig.json").toString()
        // Replaces the manager definition so that chat-room calls resolve against the mock
        // server's host; done before any activity asks Koin for it.
        loadKoinModules(module {
            single<GlobalBackend2Manager> {
                GlobalBackend2Manager.Builder(get<BackendSetting>(), get<JwtSetting>())
                    .setChatRoomSettingAdapter(object : ChatRoomSettingAdapter {
                        override val domain: String = host
                    })
                    .build()
            }
        })
        // A dummy three-part token, so calls that need a logged-in user carry one.
        koin.get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
    }

    @After
    fun tearDown() = server.shutdown()

    private fun waitUntil(what: String, condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("Timed out waiting for $what; requests: $requests")
    }

    /**
     * Collects the text of visible TextViews depth first. A view that is not VISIBLE drops its
     * whole subtree, and Buttons count because they are TextViews.
     */
    private fun View.texts(): List<String> = when {
        visibility != View.VISIBLE -> emptyList()
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        this is TextView -> listOf(text.toString())
        else -> emptyList()
    }

    /**
     * Builds the expected download location, the pictures directory plus the same "s/3/<id>.png"
     * path the config's stickerPathFormat gives for folder 3.
     */
    private fun stickerFile(stickerId: Int) =
        File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "s/3/$stickerId.png")

    @Test
    fun theStickerStoreListsTheConfigsFoldersAndDownloadsOne() {
        // setup() takes the activity through create, start, resume and visible, so its first load
        // starts here.
        val activity = Robolectric.buildActivity(StickerMainActivity::class.java).setup().get()
        val root = activity.window.decorView
        waitUntil("the folders") { "Bulls" in root.texts() }

        // findViewById returns the first match in the window, which here is the download button of
        // the single folder listed.
        activity.findViewById<View>(R.id.chat_sticker_download_button).performClick()

        // Waits for the downloaded label to appear; both sticker requests and file writes are
        // checked only after it does.
        waitUntil("the download") { "已下載" in root.texts() }
        assertTrue(requests.toString(), "GET /s/3/1.png" in requests && "GET /s/3/2.png" in requests)
        assertTrue(stickerFile(1).exists() && stickerFile(2).exists())
    }

    @Test
    fun aFolderPageShowsTheFolderAndDownloadsItsStickers() {
        // Folder 3 is the only folder the served config names.
        val intent = StickerDetailActivity.createIntent(context, folderId = 3)
        val activity = Robolectric.buildActivity(StickerDetailActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        waitUntil("the folder") { "Stickers for a rising market" in root.texts() }
        assertTrue("Bulls" in root.texts())

        activity.findViewById<View>(R.id.chat_sticker_detail_download_single_button).performClick()

        val button = activity.findViewById<TextView>(R.id.chat_sticker_detail_download_single_button)
        // The button's own label is polled rather than the whole window; after the download it
        // must also be disabled.
        waitUntil("the download") { button.text.toString() == "已下載" }
        assertFalse(button.isEnabled)
        assertTrue(stickerFile(1).exists() && stickerFile(2).exists())
    }

    @Test
    fun thePhotoPageShowsTheImageAtItsAddress() {
        // Passes the full server URL of the image, so the page loads it directly.
        val intent = PhotoDetailActivity.createIntent(context, server.url("/photo.png").toString())
        val activity = Robolectric.buildActivity(PhotoDetailActivity::class.java, intent).setup().get()

        val photo = activity.findViewById<ImageView>(R.id.photoDetail_imageView)
        // The drawable stays null until the image has been fetched and decoded.
        waitUntil("the photo") { photo.drawable != null }
        // Exactly one request: opening a photo fetches only its image and no sticker config.
        assertEquals(listOf("GET /photo.png"), requests)
    }

    @Test
    fun theAnnouncementsPageShowsThemAndTakesOneOffOnTheServer() {
        // Wraps a text message from room 7 as an announcement whose time equals the message's
        // createTime, e.g. (11, ..., 1000) gives messageId 11 at 1000.
        fun announcement(id: Long, text: String, createTime: Long) = ChatAnnouncement(
            ChatMessage.ShowMessage.UnRead(id, 7, ChatUser(5, "Amy"), "Text", Content.Text(text), null, null, createTime),
            createTime
        )
        // Opens room 7, matching the PATCH path the server answers, with the role string "owner"
        // and two announcements, 11 at 1000 and 12 at 2000.
        val intent = ChatAnnouncementActivity.createIntent(
            context, 7L, "owner",
            listOf(announcement(11, "Market opens at nine", 1000), announcement(12, "No trading on Friday", 2000))
        )
        val activity = Robolectric.buildActivity(ChatAnnouncementActivity::class.java, intent).setup().get()
        val list = activity.findViewById<View>(R.id.chat_announcement_recyclerView)
        waitUntil("the announcements") { "No trading on Friday" in list.texts() }
        assertTrue("Market opens at nine" in list.texts() && "Amy" in list.texts())

        // The first more-menu found opens a confirmation dialog; its positive button confirms
        // taking the announcement off.
        activity.findViewById<View>(R.id.chat_more_menu_imageView).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Waits until announcement 11's text leaves the list, then checks that the update went out
        // as a single PATCH.
        waitUntil("the update") { "Market opens at nine" !in list.texts() }
        assertEquals(listOf("PATCH /ChatRoomService/Room/7"), requests)
        // The body lists only the announcements that remain, with their times: removing 11 from
        // [11 at 1000, 12 at 2000] sends just 12 at 2000.
        assertEquals("""{"announcements":[{"messageId":12,"createTime":2000}]}""", bodies.single())
    }

    private companion object {
        /** A 1x1 PNG. */
        val PNG: ByteArray = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="
        )
    }
}
