/*
 * Tests the chat rules that need no running page. History JSON is parsed into Message objects with
 * Gson, then each one is passed through ShowMessageParser, which gives null for messages it drops.
 * Role resolution is checked for members holding several roles. The sticker history view model is
 * checked to show only the current member's stickers. The sticker config is checked for turning
 * Android path formats into paths, and for failing when fields are missing.
 */
package com.privovio.chat

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.privovio.backend2.chat.service.api.gethistorymessage.response.Message
import com.privovio.backend2.chat.service.api.variable.Role
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.model.ShowMessageParser
import com.privovio.chat.model.localdb.ChatRoomDatabase
import com.privovio.chat.model.localdb.sticker.StickerHistory
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.model.variable.ChatRoomInfo
import com.privovio.chat.stickers.model.ConfigManager
import com.privovio.chat.stickers.model.StickerConfigRawData
import com.privovio.chat.stickers.model.StickerModel
import com.privovio.chat.stickers.model.StickerSharedPreferencesWrapper
import com.privovio.chat.viewmodel.StickerViewModel
import com.privovio.testing.waitFor
import android.os.Looper
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The rules the chat rests on: how the room's history is read, which role a member with several
 * counts as, and how the sticker config is taken.
 */
@RunWith(RobolectricTestRunner::class)
class ChatRulesTest {

    private val gson = Gson()

    /**
     * Keeps the parser's null results in place, so each index matches the message at the same
     * position in the JSON.
     */
    private fun history(json: String): List<ChatMessage.ShowMessage?> {
        val messages: List<Message> = gson.fromJson(json, object : TypeToken<List<Message>>() {}.type)
        return messages.map { ShowMessageParser(gson).parse(it) }
    }

    @Test
    fun historyMessagesAreReadByTheirTypeAndIncompleteOnesDropped() {
        // Ids 1 to 3 are complete messages. Id 4 has no senderId, id 5 is an image with only its
        // original URL, and id 6 has an unknown type.
        val parsed = history(
            """[
              {"id":1,"chatroomId":7,"senderId":5,"type":"Text","content":{"text":"hi"},"timestamp":10},
              {"id":2,"chatroomId":7,"senderId":5,"type":"Reply","timestamp":11,
               "content":{"destination":1,"type":"Text","content":{"text":"me too"}}},
              {"id":3,"chatroomId":7,"senderId":5,"type":"Sticker","content":{"packageId":3,"stickerId":9},"timestamp":12},
              {"id":4,"chatroomId":7,"type":"Text","content":{"text":"no sender"},"timestamp":13},
              {"id":5,"chatroomId":7,"senderId":5,"type":"Image","content":{"originalContentUrl":"u"},"timestamp":14},
              {"id":6,"chatroomId":7,"senderId":5,"type":"Poll","content":{},"timestamp":15}
            ]"""
        )

        assertEquals(Content.Text("hi"), parsed[0]!!.content)
        // A reply's content is parsed recursively. It keeps the target message id (1), the inner
        // type name, and the inner content.
        assertEquals(Content.Reply.Text(1, "Text", Content.Text("me too")), parsed[1]!!.content)
        assertEquals(Content.Sticker(3, 9), parsed[2]!!.content)
        assertEquals(5L, parsed[2]!!.chatUser.userId)
        assertNull("a message without its sender", parsed[3])
        assertNull("an image without its preview and size", parsed[4])
        assertNull("an unknown type", parsed[5])
    }

    @Test
    fun aMemberWithSeveralRolesCountsAsTheStrongestAndLimitOverridesUser() {
        assertEquals(Role.OWNER, ChatRoomInfo.getUserRole(listOf(Role.USER, Role.OWNER)))
        // LIMIT wins over USER when a member holds both.
        assertEquals(Role.LIMIT, ChatRoomInfo.getUserRole(listOf(Role.USER, Role.LIMIT)))
        // A member with no roles gets no role at all: the result is null, not a default.
        assertNull(ChatRoomInfo.getUserRole(emptyList()))
    }

    @Test
    fun theStickerHistoryFollowsOnlyTheLatestMember() {
        val koin = GlobalContext.get()
        val dao = koin.get<ChatRoomDatabase>().stickerDao()
        val viewModel = koin.get<StickerViewModel>()
        val shown = CopyOnWriteArrayList<List<Pair<Int, Int>>>()
        // Records every list the view model emits. The assertions check the full record, not just
        // the final state.
        viewModel.stickerHistoryList.observeForever { shown += it }
        viewModel.setUserId(1)
        // Waits for member 1's first emission, so the switch below really replaces a live source.
        waitFor { shown.isNotEmpty() }
        viewModel.setUserId(2)
        shadowOf(Looper.getMainLooper()).idle()

        // Inserts run on a background thread, since Room refuses main-thread queries by default.
        // join() makes sure each row is written before the next step.
        thread { dao.insert(StickerHistory(packageId = 3, stickerId = 9, senderId = 1, sendTime = 1)) }.join()
        thread { dao.insert(StickerHistory(packageId = 4, stickerId = 1, senderId = 2, sendTime = 2)) }.join()
        // Member 2's sticker, package 4 and sticker 1, is the only entry in the latest emission.
        waitFor { shown.last() == listOf(4 to 1) }
        // Advances the main looper's clock and also waits in real time, so any late emission from
        // member 1's source would have been recorded before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()

        // The first member's new sticker never shows in the second member's history.
        assertFalse(shown.toString(), shown.any { (3 to 9) in it })
        assertEquals(listOf(4 to 1), shown.last())
    }

    @Test
    fun theStickerConfigTakesAndroidFormatsAndFailsWhenAFieldIsMissing() {
        val koin = GlobalContext.get()
        val configManager = koin.get<ConfigManager>()
        val raw = gson.fromJson(
            """{"stickerPathFormat":"s/{folderId}/{stickerId}.png",
               "folderColorIconFormat":"s/{folderId}/icon_{folderColorIconSuffix}.png"}""",
            StickerConfigRawData::class.java
        )
        // {folderId} and {stickerId} are filled in from the arguments, 3 and 12, which gives
        // "s/3/12.png".
        assertEquals("s/3/12.png", configManager.getStickerPath(configManager.getAndroidStickerFormat(raw), 3, 12))
        assertEquals(
            "s/3/icon_on.png",
            configManager.getStickerFolderColorIconPath(configManager.getAndroidStickerFolderColorIconFormat(raw), 3, "on")
        )

        val server = MockWebServer()
        // This config has a create time and an empty folder list but no path format fields. Those
        // missing fields are what make the fetch fail.
        server.enqueue(MockResponse().setBody("""{"createTime":1,"stickerFolderCollection":[]}"""))
        server.start()
        try {
            koin.get<StickerSharedPreferencesWrapper>().configUrl = server.url("/config.json").toString()
            // force = true makes the call fetch the config.
            val result = runBlocking { koin.get<StickerModel>().fetchConfig(force = true) }
            // The failure comes back as a failed Result holding an IllegalArgumentException,
            // rather than being thrown.
            assertTrue(result.toString(), result.exceptionOrNull() is IllegalArgumentException)
        } finally {
            server.shutdown()
        }
    }
}
