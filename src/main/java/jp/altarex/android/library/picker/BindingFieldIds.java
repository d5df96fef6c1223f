/*
 * Ids run alphabetically from 0 with no gaps, so a name inserted in the middle shifts every later
 * number, and every binding using those numbers must agree.
 */
package jp.altarex.android.library.picker;

/**
 * The picker's binding variable and property ids (its BR): the bindings and the view models use
 * the same numbers.
 */
public final class BindingFieldIds {
    /**
     * 0 is the data binding id that means all properties, the one notifyChange sends.
     */
    public static final int _all = 0;
    public static final int album = 1;
    public static final int albumName = 2;
    public static final int category = 3;
    public static final int countLabel = 4;
    public static final int countText = 5;
    public static final int dateText = 6;
    public static final int enabled = 7;
    public static final int loaded = 8;
    public static final int loading = 9;
    public static final int progressVisible = 10;
    public static final int selected = 11;
    public static final int selection = 12;
    public static final int sheetVisible = 13;
    public static final int thumbnailAlpha = 14;
    public static final int viewModel = 15;
}
