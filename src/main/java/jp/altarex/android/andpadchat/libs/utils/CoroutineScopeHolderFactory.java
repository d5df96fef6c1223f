/*
 * Supplies CoroutineScopeHolder objects through the javax.inject Provider interface, building a
 * new one on every get call.
 */
package jp.altarex.android.andpadchat.libs.utils;

import javax.inject.Provider;

public final class CoroutineScopeHolderFactory implements Provider<CoroutineScopeHolder> {
  @Override
  public CoroutineScopeHolder get() {
    return provideInstance();
  }

  public static CoroutineScopeHolder provideInstance() {
    return new CoroutineScopeHolder();
  }

  public static CoroutineScopeHolderFactory create() {
    // Returns the single shared factory, created when InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final CoroutineScopeHolderFactory INSTANCE = new CoroutineScopeHolderFactory();
  }
}
