/*
 * Fixes the app kind for this build to ANDPADCHAT as one shared constant.
 */
package jp.altarex.android.andpadchat;

import jp.altarex.android.andpadchat.libs.chat.AppKind;

public final class AppConstants {
  public static final AppKind flavor = AppKind.ANDPADCHAT;
}
