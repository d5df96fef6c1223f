/*
 * Builds MapViewModelFactory objects from an injected map that links each ViewModel class to a
 * provider. get() fetches the current map from the held provider and wraps it in a new factory, so
 * every call yields a separate MapViewModelFactory. create and the constructor are equivalent ways
 * to obtain this provider.
 */
package jp.altarex.android.andpadchat.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class ViewModelMapFactoryProvider implements Provider<MapViewModelFactory> {
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

    public ViewModelMapFactoryProvider(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider) {
        this.viewModelMapProvider = viewModelMapProvider;
    }

    public static ViewModelMapFactoryProvider create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider) {
        return new ViewModelMapFactoryProvider(viewModelMapProvider);
    }

    /**
     * Static, so a factory can be built straight from a ready map without going through a
     * provider.
     */
    public static MapViewModelFactory newInstance(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap) {
        return new MapViewModelFactory(viewModelMap);
    }

    @Override
    public MapViewModelFactory get() {
        return newInstance(viewModelMapProvider.get());
    }
}
