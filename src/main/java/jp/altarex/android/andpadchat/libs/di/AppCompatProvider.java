/*
 * Hands out the AppCompatActivity held by an ActivityModule, reading it from the module on every
 * get() call. Instances come from create or the constructor, both taking only the module. The
 * static provideAppCompat does the read, so code holding just the module can reach the activity
 * without a provider instance.
 */
package jp.altarex.android.andpadchat.libs.di;

import androidx.appcompat.app.AppCompatActivity;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppCompatProvider implements Provider<AppCompatActivity> {
    private final ActivityModule module;

    public AppCompatProvider(ActivityModule activityModule) {
        this.module = activityModule;
    }

    public static AppCompatActivity provideAppCompat(ActivityModule activityModule) {
        AppCompatActivity activity = activityModule.getActivity();
        // The activity is passed to Preconditions.checkNotNull before it is returned; nothing else is checked.
        Preconditions.checkNotNull(activity);
        return activity;
    }

    public static AppCompatProvider create(ActivityModule activityModule) {
        return new AppCompatProvider(activityModule);
    }

    @Override
    public AppCompatActivity get() {
        return provideAppCompat(this.module);
    }
}
