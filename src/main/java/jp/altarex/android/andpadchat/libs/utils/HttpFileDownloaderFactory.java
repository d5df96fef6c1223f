/*
 * Supplies HttpFileDownloader objects through javax.inject Provider; get and provideInstance each
 * return a new downloader, never a cached one.
 */
package jp.altarex.android.andpadchat.libs.utils;

import javax.inject.Provider;

public final class HttpFileDownloaderFactory implements Provider<HttpFileDownloader> {
  @Override
  public HttpFileDownloader get() {
    return provideInstance();
  }

  public static HttpFileDownloader provideInstance() {
    return new HttpFileDownloader();
  }

  public static HttpFileDownloaderFactory create() {
    // Only the factory is shared: the static field in InstanceHolder is initialized once, on first
    // use.
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final HttpFileDownloaderFactory INSTANCE = new HttpFileDownloaderFactory();
  }
}
