package jp.altarex.android.andpadchat.api;

import jp.altarex.android.andpadchat.services.service.ApiService;

/**
 * Each get() call builds a new ChatRepository; nothing is cached here.
 */
public final class ServiceClientFactory implements h.a.a<ChatRepository> {
    private final h.a.a<ApiService> apiServiceProvider;
    private final h.a.a<g.b.w.a> sessionProvider;

    public ServiceClientFactory(h.a.a<ApiService> apiServiceProvider, h.a.a<g.b.w.a> sessionProvider){
        this.apiServiceProvider = apiServiceProvider;
        this.sessionProvider = sessionProvider;
    }

    public static ServiceClientFactory create(h.a.a<ApiService> apiServiceProvider, h.a.a<g.b.w.a> sessionProvider){
        return new ServiceClientFactory(apiServiceProvider, sessionProvider);
    }

    /**
     * Lets callers that already hold both dependencies build a repository without going through
     * providers.
     */
    public static ChatRepository provide(ApiService apiService, g.b.w.a session){
        return new ChatRepository(apiService, session);
    }

    @Override
    public ChatRepository get() {
        // Both providers are queried on every call, in argument order, so each repository gets
        // whatever instances they return at that moment.
        return provide(apiServiceProvider.get(), sessionProvider.get());
    }
}
