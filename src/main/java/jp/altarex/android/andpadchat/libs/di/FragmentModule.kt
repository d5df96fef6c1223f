/*
 * Required to build a FragmentComponent; it neither stores its fragment nor provides bindings.
 */
package jp.altarex.android.andpadchat.libs.di

import androidx.fragment.app.Fragment
import dagger.Module

@Module
class FragmentModule(fragment: Fragment)
