/*
 * Abstract binding base for one media item page. It keeps the check box, photo preview, movie-info
 * container, time caption and video view as public fields.
 */
package jp.altarex.android.library.picker.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import uk.co.senab.photoview.PhotoView;

abstract public class MediaItemBaseBinding extends ViewDataBinding {

    public final CheckBox checkBox;
    public final PhotoView imagePreview;
    public final LinearLayout layoutMovieInfo;
    public final TextView textMovieTime;
    public final VideoView videoView;

    protected MediaItemBaseBinding(Object bindingComponent, View root, int localFieldCount
        , CheckBox checkBox
        , AppCompatImageView video2Thumbnail
        , PhotoView photo
        , LinearLayout container
        , TextView caption
        , VideoView video
        ) {
        // Parameters are renamed when stored: photo becomes imagePreview, container becomes
        // layoutMovieInfo, caption becomes textMovieTime and video becomes videoView.
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.imagePreview = photo;
        this.layoutMovieInfo = container;
        this.textMovieTime = caption;
        this.videoView = video;
    }

}
