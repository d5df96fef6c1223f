/*
 * Supplies a ChatApi for injection: get passes the held AppModule to the static provideChatApi,
 * which takes the module's provideFirebaseRepository result and throws NullPointerException
 * through Preconditions.checkNotNull if it is null.
 */
package jp.altarex.android.andpadchat.libs.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import jp.altarex.android.andpadchat.services.firebase.ChatApi;

/**
 * Supplies the ChatApi that the module's provideFirebaseRepository builds.
 */
public final class FirebaseChatApiProvider implements Provider<ChatApi> {
    private final AppModule module;

    public FirebaseChatApiProvider(AppModule appModule) {
        this.module = appModule;
    }

    public static FirebaseChatApiProvider create(AppModule appModule) {
        return new FirebaseChatApiProvider(appModule);
    }

    public static ChatApi provideChatApi(AppModule appModule) {
        ChatApi provideFirebaseRepository = appModule.provideFirebaseRepository();
        Preconditions.checkNotNull(provideFirebaseRepository);
        return provideFirebaseRepository;
    }

    @Override
    public ChatApi get() {
        // Nothing is cached, so every get asks the module again.
        return provideChatApi(this.module);
    }
}
