package com.privovio.testing

import android.util.Base64
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.publicfeature.domain.model.customgroup.DomainCustomGroupProvider
import com.privovio.publicfeature.domain.model.customgroup.PublicFeatureDomainCustomGroupManager
import com.privovio.publicfeature.domain.model.customgroup.PublicFeatureDomainCustomGroupManagerImpl
import com.privovio.publicfeature.domain.model.customgroup.data.DomainCustomGroup
import com.privovio.publicfeature.domain.model.customgroup.empty.EmptyCustomGroupSetting
import com.privovio.publicfeature.domain.model.customgroup.empty.EmptyDomainCustomGroupProviderImpl
import kotlinx.coroutines.flow.flowOf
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

/** The domain's custom group provider holds [groups] (the start's is the empty one, which holds none). */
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

/** The page's view model of type [T] (a screen's Koin view model lives in its activity's store). */
inline fun <reified T : ViewModel> ComponentActivity.viewModelOf(): T =
    viewModelStore.keys().mapNotNull { viewModelStore[it] }.filterIsInstance<T>().single()
