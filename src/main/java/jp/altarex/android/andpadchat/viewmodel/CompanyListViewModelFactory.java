/*
 * Implements javax.inject.Provider so the injector can obtain a CompanyListViewModel; get only
 * delegates to the static newInstance.
 */
package jp.altarex.android.andpadchat.viewmodel;

@SuppressWarnings("unused")
public final class CompanyListViewModelFactory implements javax.inject.Provider<CompanyListViewModel> {

    /**
     * Needs no dependencies; every call returns a new instance.
     */
    public static CompanyListViewModel newInstance() {
        return new CompanyListViewModel();
    }

    @Override
    public CompanyListViewModel get() {
        return newInstance();
    }
}
