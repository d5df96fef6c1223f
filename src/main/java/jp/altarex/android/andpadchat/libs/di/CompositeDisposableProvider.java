/*
 * Supplies a CompositeDisposable to the injector: get forwards the held AppModule to the static
 * provideCompositeDisposable and returns its result. The module's provideCompositeDisposable
 * decides whether each get yields a new container or a shared one; this class does not.
 */
package jp.altarex.android.andpadchat.libs.di;

import io.reactivex.disposables.CompositeDisposable;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CompositeDisposableProvider implements Provider<CompositeDisposable> {
    private final AppModule module;

    public CompositeDisposableProvider(AppModule appModule) {
        this.module = appModule;
    }

    public static CompositeDisposableProvider create(AppModule appModule) {
        return new CompositeDisposableProvider(appModule);
    }

    /**
     * Returns the CompositeDisposable instance from the module, passed to Preconditions.checkNotNull first.
     */
    public static CompositeDisposable provideCompositeDisposable(AppModule appModule) {
        CompositeDisposable compositeDisposable = appModule.provideCompositeDisposable();
        Preconditions.checkNotNull(compositeDisposable);
        return compositeDisposable;
    }

    @Override
    public CompositeDisposable get() {
        // Asks the module again on every get; nothing is cached.
        return provideCompositeDisposable(this.module);
    }
}
