package jp.altarex.android.andpadchat.libs.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import jp.altarex.android.andpadchat.services.firebase.ChatApi;

/**
 * The name says Firebase service, but the module method called is provideFirebaseRepository and a
 * ChatApi is returned.
 */
public final class FirebaseServiceProvider implements Provider<ChatApi> {
    private final AppModule module;

    public FirebaseServiceProvider(AppModule appModule) {
        this.module = appModule;
    }

    public static FirebaseServiceProvider create(AppModule appModule) {
        return new FirebaseServiceProvider(appModule);
    }

    public static ChatApi provideFirebaseService(AppModule appModule) {
        ChatApi provideFirebaseRepository = appModule.provideFirebaseRepository();
        Preconditions.checkNotNull(provideFirebaseRepository);
        return provideFirebaseRepository;
    }

    @Override
    public ChatApi get() {
        return provideFirebaseService(this.module);
    }
}
