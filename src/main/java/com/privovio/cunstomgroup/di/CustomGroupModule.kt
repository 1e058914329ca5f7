package com.privovio.cunstomgroup.di

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.cunstomgroup.model.group.CustomGroupApi
import com.privovio.cunstomgroup.model.group.CustomGroupProvider
import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.cunstomgroup.model.search.ISearchApi
import com.privovio.cunstomgroup.model.search.ISearchProvider
import com.privovio.cunstomgroup.model.search.SearchApi
import com.privovio.cunstomgroup.model.search.popular.usecase.PopularSearchUseCase
import com.privovio.cunstomgroup.model.search.popular.usecase.PopularSearchUseCaseImpl
import com.privovio.cunstomgroup.model.search.room.SearchDao
import com.privovio.cunstomgroup.model.search.room.SearchHistoryDataBase
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.setting.GroupType
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import com.privovio.cunstomgroup.model.shared.SharedPreferencesManager
import com.privovio.cunstomgroup.model.stockkeyanme.KeyNameRepository
import com.privovio.cunstomgroup.model.stockkeyanme.StockPropertyKeyNameRepository
import com.privovio.cunstomgroup.view.addstock.AddStockViewModel
import com.privovio.cunstomgroup.viewmodel.EditCustomGroupViewModel
import com.privovio.cunstomgroup.viewmodel.SearchViewModel
import com.google.gson.Gson
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The custom group pages' objects: the user's Taiwan stock groups (kept by CustomGroupProvider
 * over the custom group service), the stock search with its history, popular stocks and the
 * pages' view models. An app with other groups registers its own CustomGroupSetting after this.
 */
val customGroupModule = module {
    single<CustomGroupSetting> { TaiwanStockCustomGroupSetting() }
    single<ISearchApi> { SearchApi(get()) }
    single<ICustomGroupProvider> {
        CustomGroupProvider(iCustomGroupApi = CustomGroupApi(get()), customGroupSetting = get())
    }
    single { SearchHistoryDataBase.create(androidContext(), get(), get()) }
    single<ISearchProvider> {
        BackendSearchProvider(get(), get<SearchHistoryDataBase>().searchDao(), get(), get())
    }
    single<KeyNameRepository> { StockPropertyKeyNameRepository(get()) }
    single { SharedPreferencesManager(androidContext(), Gson()) }
    single<PopularSearchUseCase> { PopularSearchUseCaseImpl(get(), get()) }

    viewModel { EditCustomGroupViewModel(get(), get(), get()) }
    viewModel { SearchViewModel(get(), get(), get(), get()) }
    viewModel { (stockKey: String, selectedGroupPosition: Int) -> AddStockViewModel(stockKey, selectedGroupPosition) }
}

/** Groups of Taiwan stocks: listed, over-the-counter and emerging, searched in Chinese. */
internal class TaiwanStockCustomGroupSetting : CustomGroupSetting {
    override val groupType: GroupType = GroupType.Tw
    override val marketTypes: List<MarketType> = listOf(MarketType.Tse(), MarketType.Otc(), MarketType.Emerging())
    override val language: Language = Language.TRADITIONAL_CHINESE
}

/** The search over the custom group service, with the history of the signed-in member. */
internal class BackendSearchProvider(
    override val searchApi: ISearchApi,
    override val searchDao: SearchDao,
    override val customGroupSetting: CustomGroupSetting,
    private val manager: GlobalBackend2Manager
) : ISearchProvider {
    override fun getMemberGuid(): String = manager.identityToken.memberGuid
}
