/*
 * Abstract binding base for one album row. The subclass constructor passes in the views it found,
 * and the base keeps the title, thumbnail and subtitle as public fields.
 */
package jp.altarex.android.library.picker.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.altarex.android.library.picker.presentation.album.AlbumItemViewModel;

abstract public class AlbumItemBaseBinding extends ViewDataBinding {

    public final TextView title;
    public final ImageView thumbnail;
    public final TextView subtitle;
    /**
     * The album model bound to this row. The subclass setter assigns it and executeBindings reads
     * it.
     */
    protected AlbumItemViewModel album;

    protected AlbumItemBaseBinding(Object bindingComponent, View root, int localFieldCount
        , TextView title
        , ImageView thumbnail
        , ImageView thumbnailMask
        , TextView subtitle
        ) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.thumbnail = thumbnail;
        this.subtitle = subtitle;
    }

}
