package jp.altarex.android.andpadchat.api;

import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;
import jp.altarex.android.andpadchat.services.service.ApiService;

/**
 * Each get() call builds a new ChatRepository; nothing is cached here.
 */
public final class ServiceClientFactory implements Provider<ChatRepository> {
    private final Provider<ApiService> apiServiceProvider;
    private final Provider<CompositeDisposable> sessionProvider;

    public ServiceClientFactory(Provider<ApiService> apiServiceProvider, Provider<CompositeDisposable> sessionProvider){
        this.apiServiceProvider = apiServiceProvider;
        this.sessionProvider = sessionProvider;
    }

    public static ServiceClientFactory create(Provider<ApiService> apiServiceProvider, Provider<CompositeDisposable> sessionProvider){
        return new ServiceClientFactory(apiServiceProvider, sessionProvider);
    }

    /**
     * Lets callers that already hold both dependencies build a repository without going through
     * providers.
     */
    public static ChatRepository provide(ApiService apiService, CompositeDisposable session){
        return new ChatRepository(apiService, session);
    }

    @Override
    public ChatRepository get() {
        // Both providers are queried on every call, in argument order, so each repository gets
        // whatever instances they return at that moment.
        return provide(apiServiceProvider.get(), sessionProvider.get());
    }
}
