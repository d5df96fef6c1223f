package jp.altarex.android.andpadchat.viewmodel;

import jp.altarex.android.andpadchat.libs.utils.FileUploader;
import jp.altarex.android.andpadchat.libs.utils.StringTransformer;
import jp.altarex.android.andpadchat.libs.utils.ValueProvider;

@SuppressWarnings("unused")
public final class ChatViewModelFactory implements h.a.a<DocumentViewerViewModel> {
    /**
     * Providers are held and resolved only in get(), so each get() builds a new
     * DocumentViewerViewModel from whatever the providers return at that moment.
     */
    private final h.a.a<FileUploader> providerAppConfig;
    private final h.a.a<StringTransformer> providerAnalytics;
    private final h.a.a<ValueProvider> providerLocalStorage;

    public ChatViewModelFactory(h.a.a<FileUploader> providerAppConfig, h.a.a<StringTransformer> providerAnalytics, h.a.a<ValueProvider> providerLocalStorage) {
        this.providerAppConfig = providerAppConfig;
        this.providerAnalytics = providerAnalytics;
        this.providerLocalStorage = providerLocalStorage;
    }

    public static ChatViewModelFactory create(h.a.a<FileUploader> providerAppConfig, h.a.a<StringTransformer> providerAnalytics, h.a.a<ValueProvider> providerLocalStorage) {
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
