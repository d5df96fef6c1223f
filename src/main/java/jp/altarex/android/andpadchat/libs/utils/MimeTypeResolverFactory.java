/*
 * Supplies a fresh MimeTypeResolver on each get or provideInstance call, behind the javax.inject
 * Provider interface.
 */
package jp.altarex.android.andpadchat.libs.utils;

import javax.inject.Provider;

public final class MimeTypeResolverFactory implements Provider<MimeTypeResolver> {
  @Override
  public MimeTypeResolver get() {
    return provideInstance();
  }

  public static MimeTypeResolver provideInstance() {
    return new MimeTypeResolver();
  }

  public static MimeTypeResolverFactory create() {
    // Every call hands back the same factory held in the static field of InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final MimeTypeResolverFactory INSTANCE = new MimeTypeResolverFactory();
  }
}
