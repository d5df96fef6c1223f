/*
 * Assigns a NotificationSender to the sender field of an existing
 * AltarexChatFirebaseMessagingService.
 */
package jp.altarex.android.andpadchat.services.firebase;

public final class FirebaseServiceInjector {
  public static void inject(AltarexChatFirebaseMessagingService instance, NotificationSender sender
  ) {
    instance.sender = sender;
  }
}
