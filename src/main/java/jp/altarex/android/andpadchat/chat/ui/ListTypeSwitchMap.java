/*
 * Builds two equal tables that map ChatTab ordinals to case labels: ALL is 1, NOTIFY is 2 and
 * UNREAD is 3. Any other ChatTab reads 0 and reaches the default branch.
 */
package jp.altarex.android.andpadchat.chat.ui;

public final class ListTypeSwitchMap {
  public static final int[] $SwitchMap$jp$altarex$android$andpadchat$screens$fragment$chat$ChatListFilter = new int[ChatTab.values().length];
  /**
   * A second table for the same ChatTab enum with the same labels, so each switch has its
   * own array to read.
   */
  public static final int[] $SwitchMap$jp$altarex$android$andpadchat$screens$fragment$chat$ChatListFilter$;

  static {
    // The constants are kept in locals so the second table is indexed by the same three ordinals
    // as the first.
    ChatTab all = ChatTab.ALL;
    $SwitchMap$jp$altarex$android$andpadchat$screens$fragment$chat$ChatListFilter[all.ordinal()] = 1;
    ChatTab notify = ChatTab.NOTIFY;
    $SwitchMap$jp$altarex$android$andpadchat$screens$fragment$chat$ChatListFilter[notify.ordinal()] = 2;
    ChatTab unread = ChatTab.UNREAD;
    $SwitchMap$jp$altarex$android$andpadchat$screens$fragment$chat$ChatListFilter[unread.ordinal()] = 3;
    // Sized from ChatTab.values() like the first table, so it has one slot for each constant.
    $SwitchMap$jp$altarex$android$andpadchat$screens$fragment$chat$ChatListFilter$ = new int[ChatTab.values().length];
    $SwitchMap$jp$altarex$android$andpadchat$screens$fragment$chat$ChatListFilter$[all.ordinal()] = 1;
    $SwitchMap$jp$altarex$android$andpadchat$screens$fragment$chat$ChatListFilter$[notify.ordinal()] = 2;
    $SwitchMap$jp$altarex$android$andpadchat$screens$fragment$chat$ChatListFilter$[unread.ordinal()] = 3;
  }
}
