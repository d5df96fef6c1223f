/*
 * Static setters that let other classes assign the client repository, disposable container and
 * user preferences fields of an AltarexChatApplication; each writes one field directly and
 * replaces any earlier value without checks.
 */
package jp.altarex.android.andpadchat;

import io.reactivex.disposables.CompositeDisposable;
import jp.altarex.android.andpadchat.api.ChatRepository;
import jp.altarex.android.andpadchat.libs.utils.UserPreferences;

public final class ApplicationSetters {
  public static void setClient(AltarexChatApplication receiver, ChatRepository client) {
    receiver.client = client;
  }

  public static void setCompositeDisposable(AltarexChatApplication receiver,
      CompositeDisposable compositeDisposable) {
    receiver.compositeDisposable = compositeDisposable;
  }

  public static void setUserPrefs(AltarexChatApplication receiver, UserPreferences userPrefs) {
    receiver.mUserPrefs = userPrefs;
  }
}
