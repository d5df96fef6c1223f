/*
 * Supplies the app's SharedPreferences file, named by PreferenceKeys.FILE_NAME and opened with
 * MODE_PRIVATE, so only this app can access it.
 */
package jp.altarex.android.andpadchat.libs.di

import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import jp.altarex.android.andpadchat.libs.utils.PreferenceKeys

@Module
class PreferencesModule {

    /**
     * SharedPreferencesを提供します。
     *
     * @param context   Applicationのcontext.
     * @return SharedPreferences.
     */

    @Singleton @Provides
    fun provideSharedPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences(
                PreferenceKeys.FILE_NAME,
                Context.MODE_PRIVATE
            )
}
