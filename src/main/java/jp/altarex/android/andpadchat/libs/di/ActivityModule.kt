/*
 * Carries the activity used to build an ActivityComponent; it declares no @Provides methods.
 */
package jp.altarex.android.andpadchat.libs.di

import androidx.appcompat.app.AppCompatActivity
import dagger.Module

@Module
class ActivityModule(val activity: AppCompatActivity)
