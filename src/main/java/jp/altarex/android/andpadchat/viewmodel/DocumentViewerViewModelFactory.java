/*
 * Builds DocumentViewerViewModel instances for the injector from three providers: a file
 * downloader, a MIME type detector and a dispatcher provider. create and the constructor only
 * store the providers. get resolves each one and passes the results to the static newInstance,
 * which calls the view model's constructor. Nothing is kept between calls, so two gets give two
 * separate view models.
 */
package jp.altarex.android.andpadchat.viewmodel;

import jp.altarex.android.andpadchat.libs.utils.FileDownloader;
import jp.altarex.android.andpadchat.libs.utils.MimeTypeDetector;
import jp.altarex.android.andpadchat.libs.utils.DispatcherProvider;

@SuppressWarnings("unused")
public final class DocumentViewerViewModelFactory implements javax.inject.Provider<DocumentViewerViewModel> {
    /**
     * Providers are held and resolved only in get(), so each get() builds a new
     * DocumentViewerViewModel from whatever the providers return at that moment.
     */
    private final javax.inject.Provider<FileDownloader> fileDownloaderProvider;
    private final javax.inject.Provider<MimeTypeDetector> mimeTypeDetectorProvider;
    private final javax.inject.Provider<DispatcherProvider> dispatcherProviderProvider;

    /**
     * Calls no provider, so a provider that fails shows up only when get runs.
     */
    public DocumentViewerViewModelFactory(javax.inject.Provider<FileDownloader> fileDownloaderProvider, javax.inject.Provider<MimeTypeDetector> mimeTypeDetectorProvider, javax.inject.Provider<DispatcherProvider> dispatcherProviderProvider) {
        this.fileDownloaderProvider = fileDownloaderProvider;
        this.mimeTypeDetectorProvider = mimeTypeDetectorProvider;
        this.dispatcherProviderProvider = dispatcherProviderProvider;
    }

    /**
     * Equivalent to the constructor.
     */
    public static DocumentViewerViewModelFactory create(javax.inject.Provider<FileDownloader> fileDownloaderProvider, javax.inject.Provider<MimeTypeDetector> mimeTypeDetectorProvider, javax.inject.Provider<DispatcherProvider> dispatcherProviderProvider) {
        return new DocumentViewerViewModelFactory(fileDownloaderProvider, mimeTypeDetectorProvider, dispatcherProviderProvider);
    }

    /**
     * Argument order must match the DocumentViewerViewModel constructor: file downloader, then
     * MIME type detector, then dispatcher provider.
     */
    public static DocumentViewerViewModel newInstance(FileDownloader fileDownloader, MimeTypeDetector mimeTypeDetector, DispatcherProvider dispatcherProvider) {
        // Usable without a factory instance, e.g. to build a view model from dependencies already
        // at hand.
        return new DocumentViewerViewModel(fileDownloader, mimeTypeDetector, dispatcherProvider);
    }

    @Override
    public DocumentViewerViewModel get() {
        // The three providers are called in declaration order on every call, with no caching here.
        return newInstance(fileDownloaderProvider.get(), mimeTypeDetectorProvider.get(), dispatcherProviderProvider.get());
    }
}
