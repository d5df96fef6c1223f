package jp.altarex.android.andpadchat.libs.di;

import io.reactivex.disposables.CompositeDisposable;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SchedulerProvider implements Provider<CompositeDisposable> {
    private final AppModule module;

    public SchedulerProvider(AppModule appModule) {
        this.module = appModule;
    }

    public static SchedulerProvider create(AppModule appModule) {
        return new SchedulerProvider(appModule);
    }

    /**
     * Returns the CompositeDisposable instance from the module, passed to Preconditions.checkNotNull first.
     */
    public static CompositeDisposable provideScheduler(AppModule appModule) {
        CompositeDisposable provideScheduler = appModule.provideCompositeDisposable();
        Preconditions.checkNotNull(provideScheduler);
        return provideScheduler;
    }

    @Override
    public CompositeDisposable get() {
        return provideScheduler(this.module);
    }
}
