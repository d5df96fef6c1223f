/*
 * Supplies ChatRepository instances through the Provider interface. Each one is built from the
 * ApiService and CompositeDisposable that the factory's own two providers return. Instances come
 * from create or the constructor; get then delegates to the static provide, the single place where
 * a repository is built.
 */
package jp.altarex.android.andpadchat.api;

import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;
import jp.altarex.android.andpadchat.services.service.ApiService;

/**
 * Each get() call builds a new ChatRepository; nothing is cached here.
 */
public final class ChatRepositoryFactory implements Provider<ChatRepository> {
    /**
     * The providers are held without being asked, so creating the factory resolves neither
     * dependency; only get resolves them.
     */
    private final Provider<ApiService> apiServiceProvider;
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public ChatRepositoryFactory(Provider<ApiService> apiServiceProvider, Provider<CompositeDisposable> compositeDisposableProvider){
        this.apiServiceProvider = apiServiceProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    /**
     * Behaves exactly like the constructor, offered as a static entry point for wiring code.
     */
    public static ChatRepositoryFactory create(Provider<ApiService> apiServiceProvider, Provider<CompositeDisposable> compositeDisposableProvider){
        return new ChatRepositoryFactory(apiServiceProvider, compositeDisposableProvider);
    }

    /**
     * Lets callers that already hold both dependencies build a repository without going through
     * providers.
     */
    public static ChatRepository provide(ApiService apiService, CompositeDisposable compositeDisposable){
        return new ChatRepository(apiService, compositeDisposable);
    }

    @Override
    public ChatRepository get() {
        // Both providers are queried on every call, in argument order, so each repository gets
        // whatever instances they return at that moment.
        return provide(apiServiceProvider.get(), compositeDisposableProvider.get());
    }
}
