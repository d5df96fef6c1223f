package jp.altarex.android.andpadchat.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.Map;

@SuppressWarnings("unused")
public final class ViewModelMapFactoryProvider implements h.a.a<MapViewModelFactory> {
    /**
     * The map is fetched only when get() is called, not when this provider is built.
     */
    private final h.a.a<Map<Class<? extends ViewModel>, h.a.a<ViewModel>>> viewModelMapProvider;

    public ViewModelMapFactoryProvider(h.a.a<Map<Class<? extends ViewModel>, h.a.a<ViewModel>>> viewModelMapProvider) {
        this.viewModelMapProvider = viewModelMapProvider;
    }

    public static ViewModelMapFactoryProvider create(h.a.a<Map<Class<? extends ViewModel>, h.a.a<ViewModel>>> viewModelMapProvider) {
        return new ViewModelMapFactoryProvider(viewModelMapProvider);
    }

    /**
     * Builds a new MapViewModelFactory around the map it is given; whether the map is copied
     * depends on that constructor.
     */
    public static MapViewModelFactory newInstance(Map<Class<? extends ViewModel>, h.a.a<ViewModel>> viewModelMap) {
        return new MapViewModelFactory(viewModelMap);
    }

    @Override
    public MapViewModelFactory get() {
        // Each call gives a separate factory instance.
        return newInstance(viewModelMapProvider.get());
    }
}
