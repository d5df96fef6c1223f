/*
 * Abstract binding base that holds public references to a toolbar, a root LinearLayout, an avatar
 * image and four text views, plus the DocumentViewModel field. A concrete subclass passes its
 * mapped views through the constructor and implements setViewModel.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ScrollToolbarBinding extends ViewDataBinding {
    // fields
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView nameText;
    public final TextView bodyText;
    public final ImageView avatarImage;
    public final LinearLayout root;
    public final Toolbar toolbar;
    // variables
    protected jp.altarex.android.andpadchat.viewmodel.DocumentViewModel viewModel;

    /**
     * The root field takes root2, not the View root argument that is given to the superclass. The
     * superclass also receives localFieldCount, the number of observables the subclass registers.
     */
    protected ScrollToolbarBinding(Object bindingComponent, View root, int localFieldCount, ScrollView scrollView, TextView titleText, TextView subtitleText, TextView nameText, TextView bodyText, ImageView avatarImage, LinearLayout root2, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.nameText = nameText;
        this.bodyText = bodyText;
        this.avatarImage = avatarImage;
        this.root = root2;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(@Nullable jp.altarex.android.andpadchat.viewmodel.DocumentViewModel viewModel);

}
