/*
 * Fills three fields of a CompanyListViewModel from outside the class: its composite disposable,
 * its company repository (a ChatStatsRepository) and its navigator. Each setter writes one field
 * without checks, so a null argument is stored as is. setFolderRepository fills companyRepository
 * and setMessageStore fills navigator.
 */
package jp.altarex.android.andpadchat.viewmodel;

@SuppressWarnings("all")
public final class ViewModelInjector {
    public static void setPhotoSource(
        jp.altarex.android.andpadchat.viewmodel.CompanyListViewModel object,
        io.reactivex.disposables.CompositeDisposable p_photoSource
    ) {
        object.compositeDisposable = p_photoSource;
    }

    public static void setFolderRepository(
        jp.altarex.android.andpadchat.viewmodel.CompanyListViewModel object,
        jp.altarex.android.andpadchat.changes.ChatStatsRepository p_folderRepository
    ) {
        object.companyRepository = p_folderRepository;
    }

    public static void setMessageStore(
        jp.altarex.android.andpadchat.viewmodel.CompanyListViewModel object,
        jp.altarex.android.andpadchat.binding2.ChatNavigator p_messageStore
    ) {
        object.navigator = p_messageStore;
    }
}
