package com.privovio.testing

import android.util.Base64
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.publicfeature.domain.model.customgroup.DomainCustomGroupProvider
import com.privovio.publicfeature.domain.model.customgroup.PublicFeatureDomainCustomGroupManager
import com.privovio.publicfeature.domain.model.customgroup.PublicFeatureDomainCustomGroupManagerImpl
import com.privovio.publicfeature.domain.model.customgroup.data.DomainCustomGroup
import com.privovio.publicfeature.domain.model.customgroup.empty.EmptyCustomGroupSetting
import com.privovio.publicfeature.domain.model.customgroup.empty.EmptyDomainCustomGroupProviderImpl
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.flowOf
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/** A guest's access token (a JWT of member 43 with the guest claim), as the guest login would store it. */
fun guestAccessToken(): AccessToken {
    val payload = Base64.encodeToString(
        """{"sub":"43","exp":4102444800,"is_guest":true}""".toByteArray(),
        Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
    )
    return AccessToken("eyJhbGciOiJub25lIn0.$payload.signature")
}

/** The domain's custom group provider holds [groups] (in place of the start's, which asks the custom group service). */
fun keepCustomGroups(groups: List<DomainCustomGroup>) = loadKoinModules(module {
    single<PublicFeatureDomainCustomGroupManager> {
        PublicFeatureDomainCustomGroupManagerImpl.Builder().apply {
            domainCustomGroupProvider = object :
                DomainCustomGroupProvider by EmptyDomainCustomGroupProviderImpl(EmptyCustomGroupSetting()) {
                override val customGroupsFlow = flowOf(groups)
            }
        }.build()
    }
})

/**
 * The custom group service of a member on a local server, holding [groups] (JSON as the service sends them): it
 * lists them, creates a new one and records the updates it is sent. [start] points the backend at it and signs in.
 */
class MemberCustomGroups(vararg groups: String) : Dispatcher() {
    val groups = CopyOnWriteArrayList(groups.map(::JSONObject))
    val updates = CopyOnWriteArrayList<Pair<String, JSONObject>>()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.path.orEmpty()
        return when {
            "CustomGroupService/UserConfiguration" in path -> MockResponse().setBody("{}")
            "CustomGroupService/CustomGroup" !in path -> MockResponse().setResponseCode(404)
            request.method == "GET" -> MockResponse().setBody(JSONArray(groups).toString())
            request.method == "POST" -> {
                val group = JSONObject(request.body.readUtf8()).put("id", "g${groups.size + 1}")
                groups += group
                MockResponse().setBody(group.toString())
            }
            else -> MockResponse().setResponseCode(204).also { updates += "${request.method} $path" to JSONObject(request.body.readUtf8()) }
        }
    }

    fun start(): MockWebServer = MockWebServer().also {
        it.dispatcher = this
        it.start()
        pointBackendAt(it.url("/").toString())
        GlobalContext.get().get<JwtSetting>().accessToken = memberAccessToken()
    }
}

/** The page's view model of type [T] (a screen's Koin view model lives in its activity's store). */
inline fun <reified T : ViewModel> ComponentActivity.viewModelOf(): T =
    viewModelStore.keys().mapNotNull { viewModelStore[it] }.filterIsInstance<T>().single()
