/*
 * Resolves the data-binding object for each of this module's two layouts. A layout id is first
 * turned into a case number through INTERNAL_LAYOUT_ID_LOOKUP, then the view's tag string is
 * checked before the matching binding class is built. getLayoutId runs the reverse path, from tag
 * string to layout id, through InnerLayoutIdLookup. Both tables are filled once in static
 * initializers and are only read afterwards.
 */
package com.example.rakugaki;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.example.rakugaki.databinding.ActivityRakugakiPhotoBindingImpl;
import com.example.rakugaki.databinding.DetailBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout id to case 1 or 2; SparseIntArray.get gives 0 for any other id, which both
   * getDataBinder overloads treat as not handled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(Layouts.activityRakugakiPhoto, 1);

    INTERNAL_LAYOUT_ID_LOOKUP.put(Layouts.fragmentRakugakiPhoto, 2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, Layouts.activityRakugakiPhoto gives 1 and builds the activity binding, while an
    // unknown id gives 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only the exact tag string is accepted; any other tag throws instead of binding the
          // view.
          if("layout/altarex_rakugaki_activity_rakugaki_photo_0".equals(tag)) {
            return new ActivityRakugakiPhotoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for acme_rakugaki_activity_rakugaki_photo is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/altarex_rakugaki_fragment_rakugaki_photo_0".equals(tag)) {
            return new DetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for acme_rakugaki_fragment_rakugaki_photo is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // For a known id, only the first view's tag is checked here, and the result is null either
    // way.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // Null and unknown tags both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The name of a binding variable or property id, read from the ids class.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Scans the public fields of BR in order and returns the name of the first field whose static
    // int equals localId; an inaccessible field ends the search with null.
    for (java.lang.reflect.Field field : BR.class.getFields()) {
      try {
        if (field.getInt(null) == localId) {
          return field.getName();
        }
      } catch (IllegalAccessException e) {
        return null;
      }
    }
    return null;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/altarex_rakugaki_activity_rakugaki_photo_0", Layouts.activityRakugakiPhoto);
      sKeys.put("layout/altarex_rakugaki_fragment_rakugaki_photo_0", Layouts.fragmentRakugakiPhoto);
    }
  }
}
