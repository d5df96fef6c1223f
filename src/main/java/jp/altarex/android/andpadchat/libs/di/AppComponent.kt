/*
 * Root singleton Dagger graph built from the app, HTTP client and preferences modules. Activities
 * get a child ActivityComponent through createActivityComponent, while the application and the
 * messaging service are injected directly.
 */
package jp.altarex.android.andpadchat.libs.di

import dagger.Component
import javax.inject.Singleton
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.services.firebase.AltarexChatFirebaseMessagingService

@Component(modules = [(AppModule::class), (HttpClientModule::class), PreferencesModule::class])
@Singleton
interface AppComponent {
    fun createActivityComponent(module: ActivityModule): ActivityComponent

    fun injectApplication(app: AltarexChatApplication)

    fun injectFirebaseMessagingService(service: AltarexChatFirebaseMessagingService)
}
