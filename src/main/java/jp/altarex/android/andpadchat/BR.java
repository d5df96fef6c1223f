/*
 * Fixed property ids for the app's bindings. _all, which is 0, stands for every property at once.
 * Ids run upward with gaps, and six numbers each carry two names. Because a binding checks only
 * the number, notifying under either name of a pair marks the same change.
 */
package jp.altarex.android.andpadchat;

/**
 * Property ids for the app's bindable view models; the data-binding compiler would generate this
 * class. The generated bindings in binding/ compare field ids against these numbers as literals, so
 * each name keeps the number its bindings check. Names that no binding observes take numbers above
 * those. Two names of different view models may share a number.
 */
public class BR {
  public static final int _all = 0;

  public static final int buttonText = 1;

  public static final int acceptedLabel = 2;

  public static final int body = 15;

  public static final int buttonVisibility = 16;

  public static final int state = 26;

  public static final int photoCount = 27;

  public static final int createdAt = 29;

  public static final int imageId = 30;

  public static final int document = 38;

  public static final int emptyText = 40;

  public static final int emptyViewVisibility = 43;

  /**
   * Shares 43 with emptyViewVisibility; changing only one of the pair changes which name a binding
   * checking 43 responds to.
   */
  public static final int emptyVisibility = 43;

  public static final int userImageUrl = 48;

  public static final int internalUse = 49;

  public static final int loadingVisibility = 55;

  public static final int progressVisibility = 56;

  /**
   * Shares 56 with progressVisibility.
   */
  public static final int visibility = 56;

  public static final int displayName = 60;

  /**
   * Shares 60 with displayName.
   */
  public static final int name = 60;

  public static final int imageUri = 74;

  public static final int errorVisibility = 76;

  public static final int listVisibility = 79;

  public static final int confirming = 81;

  /**
   * Shares 81 with confirming.
   */
  public static final int refreshing = 81;

  public static final int checked = 84;

  /**
   * Shares 84 with checked.
   */
  public static final int selected = 84;

  public static final int photoUri = 89;

  /**
   * Shares 89 with photoUri.
   */
  public static final int userImageUri = 89;

  public static final int userName = 95;

  public static final int size = 98;

  public static final int allSelected = 99;

  public static final int allowConfirm = 100;

  public static final int availableConfirm = 101;

  public static final int confirmEnabled = 102;

  public static final int fileType = 104;

  public static final int imageThumbnail = 105;

  public static final int originatedAt = 106;

  public static final int status = 107;
}
