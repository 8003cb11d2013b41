package app

import o.AnalyticsEventsDao
import o.ApiConfig
import o.AppComponents
import retrofit2.Retrofit

/** What PrireRoEventTracker is made of: the running app's event repository, node API client and database. */
internal object AnalyticsModule {

    val analyticsScope get() = AppComponents.scope

    fun provideEventHolder(): EventRepository = AppComponents.eventRepository()

    fun provideAnalyticsApi(): AnalyticsApi =
        Retrofit.Builder().baseUrl(ApiConfig.baseUrl().trimEnd('/') + "/").client(AppComponents.apiClient())
            .addConverterFactory(EventRepository.converterFactory()).build()
            .create(AnalyticsApi::class.java)

    fun provideOfflineEventStorage(): OfflineEventStorage = AnalyticsEventsDao(AppComponents.database())
}
