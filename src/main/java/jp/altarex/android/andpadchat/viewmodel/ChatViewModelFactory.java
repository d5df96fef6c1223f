package jp.altarex.android.andpadchat.viewmodel;

import jp.altarex.android.andpadchat.libs.utils.FileUploader;
import jp.altarex.android.andpadchat.libs.utils.StringTransformer;
import jp.altarex.android.andpadchat.libs.utils.ValueProvider;

@SuppressWarnings("unused")
public final class ChatViewModelFactory implements javax.inject.Provider<DocumentViewerViewModel> {
    /**
     * Providers are held and resolved only in get(), so each get() builds a new
     * DocumentViewerViewModel from whatever the providers return at that moment.
     */
    private final javax.inject.Provider<FileUploader> providerAppConfig;
    private final javax.inject.Provider<StringTransformer> providerAnalytics;
    private final javax.inject.Provider<ValueProvider> providerLocalStorage;

    public ChatViewModelFactory(javax.inject.Provider<FileUploader> providerAppConfig, javax.inject.Provider<StringTransformer> providerAnalytics, javax.inject.Provider<ValueProvider> providerLocalStorage) {
        this.providerAppConfig = providerAppConfig;
        this.providerAnalytics = providerAnalytics;
        this.providerLocalStorage = providerLocalStorage;
    }

    public static ChatViewModelFactory create(javax.inject.Provider<FileUploader> providerAppConfig, javax.inject.Provider<StringTransformer> providerAnalytics, javax.inject.Provider<ValueProvider> providerLocalStorage) {
        return new ChatViewModelFactory(providerAppConfig, providerAnalytics, providerLocalStorage);
    }

    /**
     * Argument order must match the DocumentViewerViewModel constructor: file uploader, then
     * string transformer, then value provider.
     */
    public static DocumentViewerViewModel newInstance(FileUploader appConfig, StringTransformer analytics, ValueProvider localStorage) {
        return new DocumentViewerViewModel(appConfig, analytics, localStorage);
    }

    @Override
    public DocumentViewerViewModel get() {
        // The three providers are called in declaration order on every call, with no caching here.
        return newInstance(providerAppConfig.get(), providerAnalytics.get(), providerLocalStorage.get());
    }
}
