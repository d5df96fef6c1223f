package jp.altarex.android.andpadchat.libs.di;

/**
 * Provider for the activity held by the module; each get call asks the module again and keeps no
 * instance of its own.
 */
public final class AppCompatProvider implements h.a.a {
    private final ActivityModule module;

    public AppCompatProvider(ActivityModule activityModule) {
        this.module = activityModule;
    }

    public static androidx.appcompat.app.c_2 provideAppCompat(ActivityModule activityModule) {
        androidx.appcompat.app.c_2 activity = activityModule.getActivity();
        // The activity is passed to e.a.e_2.d before it is returned; nothing else is checked.
        e.a.e_2.d(activity);
        return (androidx.appcompat.app.c_2) activity;
    }

    public static AppCompatProvider create(ActivityModule activityModule) {
        return new AppCompatProvider(activityModule);
    }

    @Override
    public androidx.appcompat.app.c_2 get() {
        return provideAppCompat(this.module);
    }
}
