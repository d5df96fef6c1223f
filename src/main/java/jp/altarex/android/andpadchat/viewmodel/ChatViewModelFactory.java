package jp.altarex.android.andpadchat.viewmodel;

import jp.altarex.android.andpadchat.libs.utils.FileDownloader;
import jp.altarex.android.andpadchat.libs.utils.MimeTypeDetector;
import jp.altarex.android.andpadchat.libs.utils.DispatcherProvider;

@SuppressWarnings("unused")
public final class ChatViewModelFactory implements javax.inject.Provider<DocumentViewerViewModel> {
    /**
     * Providers are held and resolved only in get(), so each get() builds a new
     * DocumentViewerViewModel from whatever the providers return at that moment.
     */
    private final javax.inject.Provider<FileDownloader> providerAppConfig;
    private final javax.inject.Provider<MimeTypeDetector> providerAnalytics;
    private final javax.inject.Provider<DispatcherProvider> providerLocalStorage;

    public ChatViewModelFactory(javax.inject.Provider<FileDownloader> providerAppConfig, javax.inject.Provider<MimeTypeDetector> providerAnalytics, javax.inject.Provider<DispatcherProvider> providerLocalStorage) {
        this.providerAppConfig = providerAppConfig;
        this.providerAnalytics = providerAnalytics;
        this.providerLocalStorage = providerLocalStorage;
    }

    public static ChatViewModelFactory create(javax.inject.Provider<FileDownloader> providerAppConfig, javax.inject.Provider<MimeTypeDetector> providerAnalytics, javax.inject.Provider<DispatcherProvider> providerLocalStorage) {
        return new ChatViewModelFactory(providerAppConfig, providerAnalytics, providerLocalStorage);
    }

    /**
     * Argument order must match the DocumentViewerViewModel constructor: file uploader, then
     * string transformer, then value provider.
     */
    public static DocumentViewerViewModel newInstance(FileDownloader appConfig, MimeTypeDetector analytics, DispatcherProvider localStorage) {
        return new DocumentViewerViewModel(appConfig, analytics, localStorage);
    }

    @Override
    public DocumentViewerViewModel get() {
        // The three providers are called in declaration order on every call, with no caching here.
        return newInstance(providerAppConfig.get(), providerAnalytics.get(), providerLocalStorage.get());
    }
}
