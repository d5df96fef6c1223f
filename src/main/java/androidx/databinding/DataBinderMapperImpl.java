/*
 * Builds one merged layout-to-binding lookup from three module mappers when constructed, so
 * DataBindingUtil finds binding classes for layouts of the app, the image picker and the doodle
 * screen.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads; the data-binding compiler would generate it. It merges the
 * app's, the image picker's and the doodle screen's mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new jp.altarex.android.andpadchat.DataBinderMapperImpl());
    addMapper(new jp.altarex.android.library.picker.DataBinderMapperImpl());
    addMapper(new com.example.rakugaki.DataBinderMapperImpl());
  }
}
