/*
 * Maps picker layout resource ids and layout tags to their generated binding classes for the data
 * binding library. getDataBinder first turns a layout id into a small internal number through
 * layoutIdMap. It then checks the root view's tag against the one string expected for that layout
 * before it builds the binding. getLayoutId goes the other way, from a tag string to a layout id,
 * through LayoutTagMap. convertBrIdToString reads binding id names by reflection, and
 * collectDependencies adds the library's base adapters mapper.
 */
package jp.altarex.android.library.picker;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.altarex.android.library.picker.binding.AlbumActivityBinding;
import jp.altarex.android.library.picker.binding.AlbumFragmentBinding;
import jp.altarex.android.library.picker.binding.AlbumItemBinding;
import jp.altarex.android.library.picker.binding.AlbumPickerBinding;
import jp.altarex.android.library.picker.binding.MediaItemBinding;
import jp.altarex.android.library.picker.binding.PagerLayoutBinding;
import jp.altarex.android.library.picker.binding.PickerPreviewActivityBinding;
import jp.altarex.android.library.picker.binding.SelectionItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Internal numbers for the switch in getDataBinder run from 1 to 8. 0 stays free because
     * SparseIntArray.get returns 0 for a missing key, and that value marks a layout this mapper
     * does not know.
     */
    private static final int layoutResId_AlbumActivityBinding = 1;

    private static final int layoutResId_AlbumFragmentBinding = 3;

    private static final int layoutResId_CategorySelectFragmentBinding = 4;

    private static final int layoutResId_PagerLayoutBinding = 5;

    private static final int layoutResId_AlbumItemBinding = 6;

    private static final int layoutResId_SelectionItemBinding = 7;

    private static final int layoutResId_MediaItemBinding = 8;

    private static final int layoutResId_PickerPreviewActivityBinding = 2;

    /**
     * Capacity 8, one entry for each picker layout.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(8);

    static {
        // Each layout resource id maps to one internal number. These pairs must stay in step with
        // the switch cases below and with the tag strings in LayoutTagMap.
        layoutIdMap.put(LayoutIds.layoutActivityAlbum, layoutResId_AlbumActivityBinding);
        layoutIdMap.put(LayoutIds.layoutActivityPickerPreview, layoutResId_PickerPreviewActivityBinding);
        layoutIdMap.put(LayoutIds.layoutFragmentAlbum, layoutResId_AlbumFragmentBinding);
        layoutIdMap.put(LayoutIds.layoutFragmentCategorySelect, layoutResId_CategorySelectFragmentBinding);
        layoutIdMap.put(LayoutIds.layoutFragmentPickerPreview, layoutResId_PagerLayoutBinding);
        layoutIdMap.put(LayoutIds.layoutItemAlbum, layoutResId_AlbumItemBinding);
        layoutIdMap.put(LayoutIds.layoutItemCategory, layoutResId_SelectionItemBinding);
        layoutIdMap.put(LayoutIds.layoutPagerItemPreview, layoutResId_MediaItemBinding);
    }

    /**
     * Builds a fresh list on each call, sized 1 for its single entry, the base adapters mapper.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: the album fragment layout id gives 3, while a layout id missing from the map
        // gives 0 and skips to the null return.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // Once the layout id is recognised, a root view without a tag is an error, not a miss.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the _0 tag of its own layout. Any other tag throws
            // IllegalArgumentException naming the layout and the tag received.
            switch(localizedLayoutId) {
                case  layoutResId_AlbumActivityBinding: {
                    if ("layout/altarex_picker_activity_album_0".equals(tag)) {
                        return new AlbumActivityBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for altarex_picker_activity_album is invalid. Received: " + tag);
                }
                case  layoutResId_PickerPreviewActivityBinding: {
                    if ("layout/altarex_picker_activity_picker_preview_0".equals(tag)) {
                        return new PickerPreviewActivityBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for altarex_picker_activity_picker_preview is invalid. Received: " + tag);
                }
                case  layoutResId_AlbumFragmentBinding: {
                    if ("layout/altarex_picker_fragment_album_0".equals(tag)) {
                        return new AlbumFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for altarex_picker_fragment_album is invalid. Received: " + tag);
                }
                case  layoutResId_CategorySelectFragmentBinding: {
                    if ("layout/altarex_picker_fragment_category_select_0".equals(tag)) {
                        // The category select layout is bound by AlbumPickerBinding.
                        return new AlbumPickerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for altarex_picker_fragment_category_select is invalid. Received: " + tag);
                }
                case  layoutResId_PagerLayoutBinding: {
                    if ("layout/altarex_picker_fragment_picker_preview_0".equals(tag)) {
                        return new PagerLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for altarex_picker_fragment_picker_preview is invalid. Received: " + tag);
                }
                case  layoutResId_AlbumItemBinding: {
                    if ("layout/altarex_picker_item_album_0".equals(tag)) {
                        return new AlbumItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for altarex_picker_item_album is invalid. Received: " + tag);
                }
                case  layoutResId_SelectionItemBinding: {
                    if ("layout/altarex_picker_item_category_0".equals(tag)) {
                        return new SelectionItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for altarex_picker_item_category is invalid. Received: " + tag);
                }
                case  layoutResId_MediaItemBinding: {
                    if ("layout/altarex_picker_pager_item_preview_0".equals(tag)) {
                        return new MediaItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for altarex_picker_pager_item_preview is invalid. Received: " + tag);
                }
            }
        }
        // Layout ids that this mapper does not know give null.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        // A null or empty array returns null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        // Only the first view's tag is checked here, and every path ends in null, so no binding is
        // built from a view array.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTagMap.layoutIdByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * The name of a binding variable or property id, read from the ids class.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // getFields lists the public fields, and getInt(null) reads each one as a static int. The
        // first field whose value equals localId supplies the name; with no match the method
        // returns null.
        for (java.lang.reflect.Field field : BindingFieldIds.class.getFields()) {
            try {
                if (field.getInt(null) == localId) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                // An access failure ends the whole search with null, without trying the remaining
                // fields.
                return null;
            }
        }
        return null;
    }

    /**
     * The map lives in its own nested class, so it is built the first time getLayoutId reads it,
     * not when the mapper class loads.
     */
    private static class LayoutTagMap {

        static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(8);

        static {
            layoutIdByTag.put("layout/altarex_picker_activity_album_0", LayoutIds.layoutActivityAlbum);
            layoutIdByTag.put("layout/altarex_picker_activity_picker_preview_0", LayoutIds.layoutActivityPickerPreview);
            layoutIdByTag.put("layout/altarex_picker_fragment_album_0", LayoutIds.layoutFragmentAlbum);
            layoutIdByTag.put("layout/altarex_picker_fragment_category_select_0", LayoutIds.layoutFragmentCategorySelect);
            layoutIdByTag.put("layout/altarex_picker_fragment_picker_preview_0", LayoutIds.layoutFragmentPickerPreview);
            layoutIdByTag.put("layout/altarex_picker_item_album_0", LayoutIds.layoutItemAlbum);
            layoutIdByTag.put("layout/altarex_picker_item_category_0", LayoutIds.layoutItemCategory);
            layoutIdByTag.put("layout/altarex_picker_pager_item_preview_0", LayoutIds.layoutPagerItemPreview);
        }
    }
}
