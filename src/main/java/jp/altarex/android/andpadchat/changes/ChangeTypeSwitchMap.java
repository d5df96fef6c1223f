package jp.altarex.android.andpadchat.changes;

public final class ChangeTypeSwitchMap {
  /**
   * Maps each MessageRepository.MessageEventType ordinal to a 1-based case label; an entry left at 0 matches no case
   * and falls to the default branch.
   */
  public static final int[] $SwitchMap$jp$altarex$android$andpadchat$api$changes$ChangeEvent$Type = new int[MessageRepository.MessageEventType.values().length];

  static {
    $SwitchMap$jp$altarex$android$andpadchat$api$changes$ChangeEvent$Type[MessageRepository.MessageEventType.CREATE.ordinal()] = 1;
    $SwitchMap$jp$altarex$android$andpadchat$api$changes$ChangeEvent$Type[MessageRepository.MessageEventType.UPDATE.ordinal()] = 2;
    $SwitchMap$jp$altarex$android$andpadchat$api$changes$ChangeEvent$Type[MessageRepository.MessageEventType.DELETE.ordinal()] = 3;
  }
}
