/*
 * Assembles the app's object graph in three nested tiers: this root component, a per-activity
 * component and a per-fragment component. Builder.build supplies default modules and runs
 * initialize, which wires the root providers once. Activities and fragments are then filled in
 * through the inject methods. The nested components hold almost no state of their own and reach
 * back into the enclosing instances for the root's scoped singletons (repository, apiService,
 * okHttpClient, userSession, authRepository, chatApi, viewModelFactory) and for the activity's
 * chatNavigator. Most other collaborators are built fresh on every call, so two screens seldom
 * share anything beyond those singletons.
 */
package jp.altarex.android.andpadchat.libs.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

import io.reactivex.disposables.CompositeDisposable;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import jp.altarex.android.andpadchat.AltarexChatApplication;
import jp.altarex.android.andpadchat.ApplicationSetters;
import jp.altarex.android.andpadchat.api.AuthApi;
import jp.altarex.android.andpadchat.api.ChatRepository;
import jp.altarex.android.andpadchat.api.ChatRepository2;
import jp.altarex.android.andpadchat.api.ChatRepositoryFactory;
import jp.altarex.android.andpadchat.changes.ApiMemberRepository;
import jp.altarex.android.andpadchat.changes.ChatListRepository;
import jp.altarex.android.andpadchat.changes.ChatListRepository2;
import jp.altarex.android.andpadchat.changes.ChatRepositoryImpl;
import jp.altarex.android.andpadchat.changes.ChatService;
import jp.altarex.android.andpadchat.changes.ChatStatsRepository;
import jp.altarex.android.andpadchat.changes.MessageRemoteSource;
import jp.altarex.android.andpadchat.changes.MessageRepository;
import jp.altarex.android.andpadchat.fragment.ResetCompleteFragment;
import jp.altarex.android.andpadchat.fragment.ResetPasswordFragment;
import jp.altarex.android.andpadchat.fragment.ResetPasswordInjector;
import jp.altarex.android.andpadchat.chat.ui.ChatDetailFragment;
import jp.altarex.android.andpadchat.chat.ui.ChatListFragment;
import jp.altarex.android.andpadchat.chat.ui.ChatMessageFragment;
import jp.altarex.android.andpadchat.chat.ui.ChatViewModelInjector;
import jp.altarex.android.andpadchat.chat.ui.ListViewModelInjector;
import jp.altarex.android.andpadchat.chat.ui.RoomViewModelInjector;
import jp.altarex.android.andpadchat.screens.injectors.list.DocumentListFragment;
import jp.altarex.android.andpadchat.screens.injectors.list.ListInjector;
import jp.altarex.android.andpadchat.screens.injectors.panel.ConfirmListFragment;
import jp.altarex.android.andpadchat.screens.injectors.panel.PanelStateInjector;
import jp.altarex.android.andpadchat.screens.injectors.panel.PanelViewModelInjector;
import jp.altarex.android.andpadchat.screens.injectors.status.OrderPhotosFragment;
import jp.altarex.android.andpadchat.screens.injectors.status.StatusInjector;
import jp.altarex.android.andpadchat.screens.injectors.detail.DetailFormInjector;
import jp.altarex.android.andpadchat.screens.injectors.detail.DetailInjector;
import jp.altarex.android.andpadchat.screens.injectors.detail.DetailListInjector;
import jp.altarex.android.andpadchat.screens.injectors.detail.DetailStateInjector;
import jp.altarex.android.andpadchat.screens.injectors.detail.DetailTimeInjector;
import jp.altarex.android.andpadchat.screens.injectors.detail.SearchChatCompanyFragment;
import jp.altarex.android.andpadchat.screens.injectors.detail.SearchChatFragment;
import jp.altarex.android.andpadchat.screens.injectors.detail.SearchChatResultFragment;
import jp.altarex.android.andpadchat.screens.injectors.detail.SearchChatProjectFragment;
import jp.altarex.android.andpadchat.screens.injectors.detail.SearchChatWorkFlowFragment;
import jp.altarex.android.andpadchat.messagedetail.MessageDetailFragment;
import jp.altarex.android.andpadchat.messagedetail.SearchFragment;
import jp.altarex.android.andpadchat.chatsettings.ChatSettingFragment;
import jp.altarex.android.andpadchat.photodetail.PhotoSelectFragment;
import jp.altarex.android.andpadchat.photodetail.SelectPhotoFolderFragment;
import jp.altarex.android.andpadchat.report.preview.AddReportFragment;
import jp.altarex.android.andpadchat.report.preview.PreviewReportFragment;
import jp.altarex.android.andpadchat.settings.SettingsFragment;
import jp.altarex.android.andpadchat.view.fragment.webview.WebViewFragment;
import jp.altarex.android.andpadchat.binding2.ChatNavigator;
import jp.altarex.android.andpadchat.binding2.PresenterFactory;
import jp.altarex.android.andpadchat.services.firebase.AltarexChatFirebaseMessagingService;
import jp.altarex.android.andpadchat.services.firebase.ChatApi;
import jp.altarex.android.andpadchat.services.firebase.FirebaseServiceInjector;
import jp.altarex.android.andpadchat.services.firebase.NotificationSender;
import jp.altarex.android.andpadchat.services.service.ApiService;
import jp.altarex.android.andpadchat.services.service.ChatMessageStore;
import jp.altarex.android.andpadchat.services.service.UserSession;
import jp.altarex.android.andpadchat.ui.activities.ActivityFieldSetters;
import jp.altarex.android.andpadchat.ui.activities.BaseActivity;
import jp.altarex.android.andpadchat.ui.activities.CompanySelectActivity;
import jp.altarex.android.andpadchat.ui.activities.CompanySelectInjector;
import jp.altarex.android.andpadchat.ui.activities.DocumentViewerActivity;
import jp.altarex.android.andpadchat.ui.activities.DocumentViewerInjector;
import jp.altarex.android.andpadchat.ui.activities.MainActivity;
import jp.altarex.android.andpadchat.ui.activities.MainActivityInjector;
import jp.altarex.android.andpadchat.ui.activities.PasscodeLockActivity;
import jp.altarex.android.andpadchat.ui.activities.PasscodeLockInjector;
import jp.altarex.android.andpadchat.ui.activities.SplashActivity;
import jp.altarex.android.andpadchat.ui.activities.SplashActivityInjector;
import jp.altarex.android.andpadchat.ui.activities.chat.ChatDetailActivity;
import jp.altarex.android.andpadchat.ui.activities.chat.MemberSelectActivity;
import jp.altarex.android.andpadchat.ui.activities.chat.MemberSelectInjector;
import jp.altarex.android.andpadchat.ui.activities.chat.accept.ChatAcceptMembersMainActivity;
import jp.altarex.android.andpadchat.ui.activities.chat.document.ChatDocumentsActivity;
import jp.altarex.android.andpadchat.ui.activities.chat.document.DocumentDetailActivity;
import jp.altarex.android.andpadchat.ui.activities.chat.document.DocumentDetailInjector;
import jp.altarex.android.andpadchat.ui.activities.chat.member.ChatMembersActivity;
import jp.altarex.android.andpadchat.ui.activities.chat.member.ChatMembersInjector;
import jp.altarex.android.andpadchat.ui.activities.login.LoginActivity;
import jp.altarex.android.andpadchat.ui.activities.login.LoginActivityInjector;
import jp.altarex.android.andpadchat.ui.activities.login.MFAActivity;
import jp.altarex.android.andpadchat.ui.activities.login.MFAActivityInjector;
import jp.altarex.android.andpadchat.ui.activities.login.PasswordResetActivity;
import jp.altarex.android.andpadchat.ui.activities.photo.PhotoDetailActivity;
import jp.altarex.android.andpadchat.ui.activities.photo.PhotoDetailInjector;
import jp.altarex.android.andpadchat.ui.activities.report.AddReportActivity;
import jp.altarex.android.andpadchat.ui.activities.user.MemberDetailActivity;
import jp.altarex.android.andpadchat.ui.activities.user.MemberDetailInjector;
import jp.altarex.android.andpadchat.ui.activities.user.UserListActivity;
import jp.altarex.android.andpadchat.ui.activities.user.UserListInjector;
import jp.altarex.android.andpadchat.ui.fragments.user.UserListFragment;
import jp.altarex.android.andpadchat.ui.fragments.user.UserListFragmentInjector;
import jp.altarex.android.andpadchat.ui.views.dialog.MultiSelectDialogFragment;
import jp.altarex.android.andpadchat.ui.views.dialog.ReportDialogInjector;
import jp.altarex.android.andpadchat.ui.views.dialog.SearchFilterInjector;
import jp.altarex.android.andpadchat.ui.views.dialog.SingleSelectDialog;
import jp.altarex.android.andpadchat.libs.utils.CoroutineScopeHolder;
import jp.altarex.android.andpadchat.libs.utils.CoroutineScopeHolderFactory;
import jp.altarex.android.andpadchat.libs.utils.HttpFileDownloader;
import jp.altarex.android.andpadchat.libs.utils.HttpFileDownloaderFactory;
import jp.altarex.android.andpadchat.libs.utils.MimeTypeResolver;
import jp.altarex.android.andpadchat.libs.utils.MimeTypeResolverFactory;
import jp.altarex.android.andpadchat.libs.utils.UserPreferences;
import jp.altarex.android.andpadchat.libs.utils.UserPreferencesInjector;
import jp.altarex.android.andpadchat.libs.utils.UserPreferencesProvider;
import jp.altarex.android.andpadchat.viewmodel.AddReportViewModel;
import jp.altarex.android.andpadchat.viewmodel.AddReportViewModelFactory;
import jp.altarex.android.andpadchat.viewmodel.AddReportViewModelInjector;
import jp.altarex.android.andpadchat.viewmodel.ChatDocumentsViewModel;
import jp.altarex.android.andpadchat.viewmodel.ChatInfoViewModel;
import jp.altarex.android.andpadchat.viewmodel.ChatListViewModel;
import jp.altarex.android.andpadchat.viewmodel.ChatMembersViewModel;
import jp.altarex.android.andpadchat.viewmodel.ChatPhotosViewModel;
import jp.altarex.android.andpadchat.viewmodel.ChatSearchViewModel;
import jp.altarex.android.andpadchat.viewmodel.ChatSettingViewModel;
import jp.altarex.android.andpadchat.viewmodel.ChatViewModel;
import jp.altarex.android.andpadchat.viewmodel.DocumentViewerViewModelFactory;
import jp.altarex.android.andpadchat.viewmodel.CompanyListViewModel;
import jp.altarex.android.andpadchat.viewmodel.DocumentViewModel;
import jp.altarex.android.andpadchat.viewmodel.DocumentViewerViewModel;
import jp.altarex.android.andpadchat.viewmodel.ItemViewModelFactory;
import jp.altarex.android.andpadchat.viewmodel.ItemViewModelInjector;
import jp.altarex.android.andpadchat.viewmodel.LoginViewModel;
import jp.altarex.android.andpadchat.viewmodel.MainViewModel;
import jp.altarex.android.andpadchat.viewmodel.MapViewModelFactory;
import jp.altarex.android.andpadchat.viewmodel.MemberListViewModel;
import jp.altarex.android.andpadchat.viewmodel.MemberSelectViewModel;
import jp.altarex.android.andpadchat.viewmodel.MessageItemViewModel;
import jp.altarex.android.andpadchat.viewmodel.MessageListViewModel;
import jp.altarex.android.andpadchat.viewmodel.MessageViewModel;
import jp.altarex.android.andpadchat.viewmodel.PhotoListViewModel;
import jp.altarex.android.andpadchat.viewmodel.PreviewReportViewModel;
import jp.altarex.android.andpadchat.viewmodel.SettingsViewModel;
import jp.altarex.android.andpadchat.viewmodel.VerificationViewModelFactory;
import jp.altarex.android.andpadchat.viewmodel.ProjectListViewModel;
import jp.altarex.android.andpadchat.viewmodel.RepositoryViewModelFactory;
import jp.altarex.android.andpadchat.viewmodel.RepositoryViewModelInjector;
import jp.altarex.android.andpadchat.viewmodel.ResetPasswordViewModel;
import jp.altarex.android.andpadchat.viewmodel.SearchMessageViewModel;
import jp.altarex.android.andpadchat.viewmodel.SelectPhotoViewModel;
import jp.altarex.android.andpadchat.viewmodel.CompanyListViewModelFactory;
import jp.altarex.android.andpadchat.viewmodel.StatusFilterViewModel;
import jp.altarex.android.andpadchat.viewmodel.VerificationViewModel;
import jp.altarex.android.andpadchat.viewmodel.ViewModelInjector;
import jp.altarex.android.andpadchat.viewmodel.ViewModelMapFactoryProvider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Root implementation of AppComponent. Scoped objects live in DoubleCheck providers set up by
 * initialize, and the private create methods build unscoped objects directly from the module
 * fields on demand.
 */
@SuppressWarnings("all")
public final class DaggerAppComponent implements AppComponent {
    /**
     * Kept after construction because the create and inject helpers call the module's static
     * provide methods directly, long after initialize has run.
     */
    private final AppModule applicationModule;
    /**
     * Needed only by createSharedPreferences, which reads a fresh SharedPreferences through this
     * module on every call.
     */
    private final PreferencesModule preferencesModule;
    /**
     * Read only by createChatService, which passes it to ChatServiceProvider together with freshly
     * built repositories.
     */
    private final ChatMessageRepositoryModule chatMessageRepositoryModule;
    /**
     * Every provider field below is assigned once, inside initialize, and never reassigned. Those
     * wrapped in DoubleCheck return one memoized instance; the others are not cached by this
     * component.
     */
    private Provider<Context> context;
    private Provider<Interceptor> interceptor;
    private Provider<ApiService> apiService;
    private Provider<UserSession> userSession;
    private Provider<ChatApi> chatApi;
    private Provider<ConnectivityManager> connectivityManager;
    /**
     * Scoped to this component, so every get() across all activity and fragment components returns
     * the same ChatRepository.
     */
    private Provider<ChatRepository> repository;
    private Provider<OkHttpClient> okHttpClient;
    private Provider<SharedPreferences> sharedPreferences;
    /**
     * Used in this class only as an input to authRepository. The inject methods build their
     * preferences through createUserPreferences instead of through this provider.
     */
    private Provider<UserPreferences> userPreferences;
    private Provider<CompositeDisposable> compositeDisposable;
    private Provider<AuthApi> authRepository;
    private Provider<VerificationViewModel> verificationViewModel;
    private Provider<DocumentViewerViewModel> documentViewerViewModel;
    /**
     * Holds the view model class-to-provider map that viewModelFactory looks up; it has exactly
     * two entries.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders;
    /**
     * One MapViewModelFactory per root component, handed to each MFAActivity that any activity
     * component injects.
     */
    private Provider<MapViewModelFactory> viewModelFactory;

    /**
     * Entry point for building the root component; build is the only way to reach the private
     * constructor.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Pairs the shared scoped repository with a new ChatRepository2, so each MessageRepository has
     * its own ChatMessageStore behind it.
     */
    private MessageRepository createMessageRepository() {
        return new MessageRepository(DaggerAppComponent.this.repository.get(),
            createChatRepository2());
    }

    /**
     * Builds a new ChatRepositoryImpl on each call. The repository and chatApi are shared
     * singletons. ChatRepository2 and UserPreferences are freshly created, so nothing cached in
     * them carries over between callers.
     */
    private ChatRepositoryImpl createChatRepositoryImpl() {
        return new ChatRepositoryImpl(DaggerAppComponent.this.repository.get(),
            DaggerAppComponent.this.chatApi.get(),
            createChatRepository2(),
            CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule),
            createUserPreferences());
    }

    /**
     * The context comes straight from the module's provide method rather than from the context
     * provider field, and each sender gets its own UserPreferences.
     */
    private NotificationSender createNotificationSender() {
        return new NotificationSender(ContextProvider.provideContext(DaggerAppComponent.this.applicationModule),
            createUserPreferences());
    }

    /**
     * Builds the view model directly, bypassing the documentViewerViewModel provider. It must take
     * the same three collaborators that DocumentViewerViewModelFactory.create is given in initialize, or the
     * two paths will diverge.
     */
    private DocumentViewerViewModel createDocumentViewerViewModel() {
        return new DocumentViewerViewModel(new HttpFileDownloader(),
            new MimeTypeResolver(), new CoroutineScopeHolder());
    }

    /**
     * Each call builds its own ChatRepositoryImpl and MessageRepository before handing them to the
     * chat message repository module. Two ChatViewModels therefore never share a fetcher.
     */
    private ChatService createChatService() {
        return ChatServiceProvider.provideChatService(DaggerAppComponent.this.chatMessageRepositoryModule,
            createChatRepositoryImpl(),
            createMessageRepository());
    }

    /**
     * Order matters: each create call captures the provider fields it is given at that moment, so
     * a field still null when passed would be captured as null. For example, okHttpClient must be
     * set before apiService and authRepository, and repository needs apiService and
     * compositeDisposable.
     */
    private void initialize(final AppModule applicationModuleParam,
                            final ChatMessageRepositoryModule chatMessageRepositoryModuleParam,
                            final HttpClientModule httpClientModuleParam,
                            final PreferencesModule preferenceModuleParam) {
        // Unscoped, so this component does not cache the context; each get() goes back to the
        // module.
        this.context = ContextProvider.create(applicationModuleParam);
        // Builds on context, which is why context has to be assigned first.
        this.connectivityManager = ConnectivityManagerProvider.create(applicationModuleParam, this.context);
        // The interceptor is derived from the connectivity manager and feeds okHttpClient on the
        // next line.
        this.interceptor = NetworkInterceptorProvider.create(applicationModuleParam, this.connectivityManager);
        // DoubleCheck makes the client lazy and memoized: it is built on the first get() and that
        // one client is shared afterwards. The HTTP client module is used here and nowhere else.
        this.okHttpClient = DoubleCheck.provider(OkHttpClientProvider.create(httpClientModuleParam, this.context, this.interceptor));
        // Scoped like the client it wraps, so all repository calls go through one ApiService and
        // one OkHttpClient.
        this.apiService = DoubleCheck.provider(ApiServiceProvider.create(applicationModuleParam, this.okHttpClient));
        // Unscoped provider; the helper methods bypass it and call the module's
        // provideCompositeDisposable directly.
        this.compositeDisposable = CompositeDisposableProvider.create(applicationModuleParam);
        // Scoped: the whole app, including every activity and fragment component, shares this one
        // repository. It needs both apiService and compositeDisposable to be assigned first.
        this.repository = DoubleCheck.provider(ChatRepositoryFactory.create(this.apiService, this.compositeDisposable));
        // Scoped: one UserSession for the component lifetime, used below by authRepository and
        // verificationViewModel.
        this.userSession = DoubleCheck.provider(UserSessionProvider.create(applicationModuleParam));
        // Unscoped; backs only the userPreferences provider on the next line.
        this.sharedPreferences = SharedPreferencesProvider.create(preferenceModuleParam, this.context);
        // Depends on both context and sharedPreferences, so both must already be assigned.
        this.userPreferences = UserPreferencesProvider.create(this.context, this.sharedPreferences);
        // Scoped; shares the one OkHttpClient and UserSession with the rest of the component, so
        // login state held in it is seen by every activity.
        this.authRepository = DoubleCheck.provider(AuthApiProvider.create(applicationModuleParam, this.okHttpClient, this.userSession, this.userPreferences));
        // Scoped; the chat API from the application module is shared by every repository that
        // takes a ChatApi.
        this.chatApi = DoubleCheck.provider(FirebaseChatApiProvider.create(applicationModuleParam));
        // Unscoped, so this component keeps no VerificationViewModel of its own; it is reached
        // only through the view model map below.
        this.verificationViewModel = VerificationViewModelFactory.create(this.authRepository, this.userSession);
        // Its three inputs come from argument-free factories, which is why this provider needs no
        // other field to be set first.
        this.documentViewerViewModel = DocumentViewerViewModelFactory.create((Provider) HttpFileDownloaderFactory.create(), (Provider) MimeTypeResolverFactory.create(), (Provider) CoroutineScopeHolderFactory.create());
        // view model classes mapped to their providers for the shared factory
        MapProviderFactory.Builder viewModelMapBuilder = MapProviderFactory.builder(2);
        // Keys are the view model classes; a class missing from this map cannot be served by
        // viewModelFactory.
        viewModelMapBuilder.put(VerificationViewModel.class, this.verificationViewModel);
        viewModelMapBuilder.put(DocumentViewerViewModel.class, this.documentViewerViewModel);
        // The map is fixed once built; adding a view model means another put before this call.
        this.viewModelProviders = viewModelMapBuilder.build();
        // Wraps the finished map in a scoped factory, so this must run after viewModelProviders is
        // assigned.
        this.viewModelFactory = DoubleCheck.provider(ViewModelMapFactoryProvider.create(this.viewModelProviders));
    }

    /**
     * Sets three fields on the application: a fresh UserPreferences, a disposable container from
     * the module, and the scoped ChatRepository.
     */
    private AltarexChatApplication injectAltarexChatApplication(AltarexChatApplication instance) {
        ApplicationSetters.setUserPrefs(instance, createUserPreferences());
        ApplicationSetters.setCompositeDisposable(instance,
            CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
        ApplicationSetters.setClient(instance,
            DaggerAppComponent.this.repository.get());
        return instance;
    }

    /**
     * Each service instance gets its own NotificationSender, built with its own UserPreferences.
     */
    private AltarexChatFirebaseMessagingService injectAltarexChatFirebaseMessagingService(
            AltarexChatFirebaseMessagingService instance) {
        FirebaseServiceInjector.inject(instance, createNotificationSender());
        return instance;
    }

    /**
     * Second phase of building UserPreferences: the object from newInstance has no
     * SharedPreferences until this setter runs.
     */
    private UserPreferences injectUserPreferences(UserPreferences instance) {
        UserPreferencesInjector.setSharedPreferences(instance, createSharedPreferences());
        return instance;
    }

    /**
     * Each call gives a new ChatRepository2 over a new ChatMessageStore, so no message store is
     * shared between callers.
     */
    private ChatRepository2 createChatRepository2() {
        return new ChatRepository2(new ChatMessageStore());
    }

    /**
     * Calls the module's provide method directly, so nothing is cached here; a new lookup runs on
     * every call.
     */
    private SharedPreferences createSharedPreferences() {
        return SharedPreferencesProvider.provideSharedPreferences(DaggerAppComponent.this.preferencesModule,
            ContextProvider.provideContext(DaggerAppComponent.this.applicationModule));
    }

    /**
     * Builds with the module's context and then injects SharedPreferences. Skipping
     * injectUserPreferences would leave the preferences object without its backing store.
     */
    private UserPreferences createUserPreferences() {
        return injectUserPreferences(UserPreferencesProvider.newInstance(ContextProvider.provideContext(DaggerAppComponent.this.applicationModule)));
    }

    /**
     * The activity component shares every singleton of this component but keeps its own scoped
     * chatNavigator.
     */
    @Override
    public ActivityComponent createActivityComponent(ActivityModule activityModule) {
        // Fails fast with a NullPointerException on a null module, before any subcomponent state
        // is built.
        Preconditions.checkNotNull(activityModule);
        // Each call makes a separate ActivityComponentImpl and therefore a separate chatNavigator.
        return new ActivityComponentImpl(activityModule);
    }

    /**
     * Interface entry point; delegates to the member injector and drops its return value.
     */
    @Override
    public void injectFirebaseMessagingService(
            AltarexChatFirebaseMessagingService altarexChatFirebaseMessagingService) {
        injectAltarexChatFirebaseMessagingService(altarexChatFirebaseMessagingService);
    }

    /**
     * Interface entry point for the application object; it must run before the application reads
     * its preferences, disposable or client fields.
     */
    @Override
    public void injectApplication(AltarexChatApplication altarexChatApplication) {
        injectAltarexChatApplication(altarexChatApplication);
    }

    /**
     * Private so that only Builder.build can call it, and only after every module is non-null.
     */
    private DaggerAppComponent(AppModule applicationModuleParam,
                               ChatMessageRepositoryModule chatMessageRepositoryModuleParam,
                               HttpClientModule httpClientModuleParam,
                               PreferencesModule preferenceModuleParam) {
        // The three modules kept in fields are the ones the helper methods need later; the HTTP
        // client module is used only during initialize.
        this.applicationModule = applicationModuleParam;
        this.preferencesModule = preferenceModuleParam;
        this.chatMessageRepositoryModule = chatMessageRepositoryModuleParam;
        // Runs last so the module fields are already set, although initialize itself works only
        // from its parameters.
        initialize(applicationModuleParam, chatMessageRepositoryModuleParam, httpClientModuleParam, preferenceModuleParam);
    }

    /**
     * Only the application module has a setter; the other three modules are always
     * default-constructed in build.
     */
    public static final class Builder {
        private AppModule applicationModule;
        private ChatMessageRepositoryModule chatMessageRepositoryModule;
        private HttpClientModule httpClientModule;
        private PreferencesModule preferencesModule;

        /**
         * Rejects null at once with a NullPointerException, so build can later rely on a non-null
         * module or report it as missing.
         */
        public Builder appModule(AppModule applicationModuleParam) {
            this.applicationModule = Preconditions.checkNotNull(applicationModuleParam);
            return this;
        }

        /**
         * Validates the required module, fills in defaults, then constructs the component; calling
         * build twice gives two independent components with separate singletons.
         */
        public AppComponent build() {
            // Throws IllegalStateException if appModule was never called, because nothing below
            // can supply an AppModule.
            Preconditions.checkBuilderRequirement(applicationModule, AppModule.class);
            // These null checks always pass on a fresh builder because no setter exists for these
            // modules, so a new instance is used each time.
            if (chatMessageRepositoryModule == null) {
                this.chatMessageRepositoryModule = new ChatMessageRepositoryModule();
            }
            if (httpClientModule == null) {
                this.httpClientModule = new HttpClientModule();
            }
            if (preferencesModule == null) {
                this.preferencesModule = new PreferencesModule();
            }
            return new DaggerAppComponent(applicationModule, chatMessageRepositoryModule, httpClientModule, preferencesModule);
        }

        /**
         * Private so that builder() is the only way to get an instance.
         */
        private Builder() {
        }
    }

    /**
     * Per-activity subcomponent. The only state it owns is the activity provider and a chatNavigator
     * scoped to this component, shared by the activity and all of its fragments.
     */
    private final class ActivityComponentImpl implements ActivityComponent {
        /**
         * Assigned in initActivity from the activity module; unscoped here, so the module is
         * consulted on each get().
         */
        private Provider<AppCompatActivity> activityRef;
        /**
         * Scoped per ActivityComponentImpl: the activity, its view models and every fragment
         * component created from it receive this same navigator.
         */
        private Provider<ChatNavigator> chatNavigator;

        /**
         * Builds its providers immediately, so the component is usable as soon as the constructor
         * returns.
         */
        private ActivityComponentImpl(ActivityModule activityModule) {

            initActivity(activityModule);
        }

        /**
         * New view model per call over the shared repository; the disposable container comes from
         * the module method.
         */
        private ChatMembersViewModel createChatMembersViewModel() {
            return new ChatMembersViewModel(DaggerAppComponent.this.repository.get(),
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
        }

        /**
         * Builds four fresh pieces (UserPreferences, ChatRepository2 and the module's disposable
         * container, plus this constructor) around the shared repository and chatApi.
         */
        private ChatListRepository2 createChatListRepository2() {
            return new ChatListRepository2( DaggerAppComponent.this.createUserPreferences(),
                DaggerAppComponent.this.repository.get(),
                DaggerAppComponent.this.chatApi.get(),
                createChatRepository2(),
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
        }

        /**
         * Construction is split in two: newInstance gives an empty view model, and
         * injectCompanyListViewModel fills its fields. Returning before the inject step would hand
         * out a view model with unset fields.
         */
        private CompanyListViewModel createCompanyListViewModel() {
            CompanyListViewModel instance = CompanyListViewModelFactory.newInstance();
            injectCompanyListViewModel(instance);
            return instance;
        }

        /**
         * The ChatRepository2 comes from this activity component's own createChatRepository2,
         * which shadows the root method with an identical body.
         */
        private ChatStatsRepository createChatStatsRepository() {
            return new ChatStatsRepository(DaggerAppComponent.this.repository.get(),
                createChatRepository2(),
                DaggerAppComponent.this.chatApi.get());
        }

        /**
         * A new DocumentViewModel per call; only the repository is shared.
         */
        private DocumentViewModel createDocumentViewModel() {
            return new DocumentViewModel(DaggerAppComponent.this.repository.get(),
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
        }

        /**
         * The chatNavigator captures activityRef, so activityRef has to be assigned first.
         */
        private void initActivity(ActivityModule activityModule) {
            // Must be assigned before the next line, which hands this provider to
            // PresenterFactory.
            this.activityRef = AppCompatProvider.create(activityModule);
            // DoubleCheck makes the navigator lazy: it is built on the first get(), after which
            // every get() in this component returns it.
            this.chatNavigator = DoubleCheck.provider(PresenterFactory.create(activityRef));
        }


        /**
         * The four base fields every activity injector sets: the scoped repository as client, the
         * scoped auth API, a disposable container and fresh preferences. This activity gets
         * nothing beyond them.
         */
        private AddReportActivity injectAddReportActivityMembers(AddReportActivity instance) {
            ActivityFieldSetters.setClient(instance,
                DaggerAppComponent.this.repository.get());
            ActivityFieldSetters.setAuthProvider(instance,
                DaggerAppComponent.this.authRepository.get());
            ActivityFieldSetters.setCompositeDisposable(instance,
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
            ActivityFieldSetters.setPreferences(instance,
                DaggerAppComponent.this.createUserPreferences());
            return instance;
        }

        /**
         * Same four base fields as the other activity injectors; used through injectBaseActivity.
         */
        private BaseActivity injectBaseActivityMembers(BaseActivity instance) {
            ActivityFieldSetters.setClient(instance,
                DaggerAppComponent.this.repository.get());
            ActivityFieldSetters.setAuthProvider(instance,
                DaggerAppComponent.this.authRepository.get());
            ActivityFieldSetters.setCompositeDisposable(instance,
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
            ActivityFieldSetters.setPreferences(instance,
                DaggerAppComponent.this.createUserPreferences());
            return instance;
        }

        /**
         * Base fields only; no view model or navigator is set for this activity.
         */
        private ChatAcceptMembersMainActivity injectChatAcceptMembersMainActivityMembers(
                ChatAcceptMembersMainActivity instance) {
            ActivityFieldSetters.setClient(instance,
                DaggerAppComponent.this.repository.get());
            ActivityFieldSetters.setAuthProvider(instance,
                DaggerAppComponent.this.authRepository.get());
            ActivityFieldSetters.setCompositeDisposable(instance,
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
            ActivityFieldSetters.setPreferences(instance,
                DaggerAppComponent.this.createUserPreferences());
            return instance;
        }

        /**
         * Base fields only; this activity receives no view model from this component.
         */
        private ChatDetailActivity injectChatDetailActivityMembers(ChatDetailActivity instance) {
            ActivityFieldSetters.setClient(instance,
                DaggerAppComponent.this.repository.get());
            ActivityFieldSetters.setAuthProvider(instance,
                DaggerAppComponent.this.authRepository.get());
            ActivityFieldSetters.setCompositeDisposable(instance,
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
            ActivityFieldSetters.setPreferences(instance,
                DaggerAppComponent.this.createUserPreferences());
            return instance;
        }

        /**
         * Base fields only, like the chat detail and add-report injectors.
         */
        private ChatDocumentsActivity injectChatDocumentsActivityMembers(ChatDocumentsActivity instance) {
            ActivityFieldSetters.setClient(instance,
                DaggerAppComponent.this.repository.get());
            ActivityFieldSetters.setAuthProvider(instance,
                DaggerAppComponent.this.authRepository.get());
            ActivityFieldSetters.setCompositeDisposable(instance,
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
            ActivityFieldSetters.setPreferences(instance,
                DaggerAppComponent.this.createUserPreferences());
            return instance;
        }

        /**
         * After the base fields, the activity gets the shared chatNavigator and a new members view
         * model.
         */
        private ChatMembersActivity injectChatMembersActivityMembers(ChatMembersActivity instance) {
            ActivityFieldSetters.setClient(instance,
                DaggerAppComponent.this.repository.get());
            ActivityFieldSetters.setAuthProvider(instance,
                DaggerAppComponent.this.authRepository.get());
            ActivityFieldSetters.setCompositeDisposable(instance,
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
            ActivityFieldSetters.setPreferences(instance,
                DaggerAppComponent.this.createUserPreferences());
            // The shared navigator is set before the view model is created, although the view
            // model itself does not take the navigator.
            ChatMembersInjector.setNavigator(instance, chatNavigator.get());
            ChatMembersInjector.setViewModel(instance, createChatMembersViewModel());
            return instance;
        }

        /**
         * The message store slot receives the activity-scoped chatNavigator, so the view model and
         * its activity talk to the same navigator.
         */
        private CompanyListViewModel injectCompanyListViewModel(CompanyListViewModel instance) {
            // The folder repository slot gets a new ChatStatsRepository over the shared repository
            // and chatApi.
            ViewModelInjector.setFolderRepository(instance,
                createChatStatsRepository());
            // The photo source slot takes the disposable container from the module method.
            ViewModelInjector.setPhotoSource(instance,
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
            ViewModelInjector.setMessageStore(instance, chatNavigator.get());
            return instance;
        }

        /**
         * Base fields first, then a company list view model built and field-injected by
         * createCompanyListViewModel.
         */
        private CompanySelectActivity injectCompanySelectActivityMembers(CompanySelectActivity instance) {
            ActivityFieldSetters.setClient(instance,
                DaggerAppComponent.this.repository.get());
            ActivityFieldSetters.setAuthProvider(instance,
                DaggerAppComponent.this.authRepository.get());
            ActivityFieldSetters.setCompositeDisposable(instance,
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
            ActivityFieldSetters.setPreferences(instance,
                DaggerAppComponent.this.createUserPreferences());
            // The view model receives this component's chatNavigator through
            // injectCompanyListViewModel, so it shares the navigator with the activity's
            // fragments.
            CompanySelectInjector.setViewModel(instance, createCompanyListViewModel());
            return instance;
        }

        /**
         * Base fields plus a fresh DocumentViewModel over the shared repository.
         */
        private DocumentDetailActivity injectDocumentDetailActivityMembers(DocumentDetailActivity instance) {
            ActivityFieldSetters.setClient(instance,
                DaggerAppComponent.this.repository.get());
            ActivityFieldSetters.setAuthProvider(instance,
                DaggerAppComponent.this.authRepository.get());
            ActivityFieldSetters.setCompositeDisposable(instance,
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
            ActivityFieldSetters.setPreferences(instance,
                DaggerAppComponent.this.createUserPreferences());
            DocumentDetailInjector.setViewModel(instance, createDocumentViewModel());
            return instance;
        }

        /**
         * Base fields plus a view model built by the root's direct method, not drawn from
         * viewModelFactory.
         */
        private DocumentViewerActivity injectDocumentViewerActivityMembers(DocumentViewerActivity instance) {
            ActivityFieldSetters.setClient(instance,
                DaggerAppComponent.this.repository.get());
            ActivityFieldSetters.setAuthProvider(instance,
                DaggerAppComponent.this.authRepository.get());
            ActivityFieldSetters.setCompositeDisposable(instance,
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
            ActivityFieldSetters.setPreferences(instance,
                DaggerAppComponent.this.createUserPreferences());
            // Each injection builds a new DocumentViewerViewModel with its own downloader,
            // resolver and scope holder.
            DocumentViewerInjector.setViewModel(instance,
                DaggerAppComponent.this.createDocumentViewerViewModel());
            return instance;
        }

        /**
         * Base fields, then the login view model and a second preferences field.
         */
        private LoginActivity injectLoginActivityMembers(LoginActivity instance) {
            ActivityFieldSetters.setClient(instance,
                DaggerAppComponent.this.repository.get());
            ActivityFieldSetters.setAuthProvider(instance,
                DaggerAppComponent.this.authRepository.get());
            ActivityFieldSetters.setCompositeDisposable(instance,
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
            ActivityFieldSetters.setPreferences(instance,
                DaggerAppComponent.this.createUserPreferences());
            // The login view model shares the scoped auth API with the activity's auth provider
            // field, so login state in one is visible to the other.
            LoginActivityInjector.setViewModel(instance, createLoginViewModel());
            // This is a separate UserPreferences from the base one set above: one injection builds
            // two instances, both backed by SharedPreferences from the module.
            LoginActivityInjector.setPreferences(instance,
                DaggerAppComponent.this.createUserPreferences());
            return instance;
        }

        /**
         * Unlike the other activities, this one gets the shared view model factory instead of a
         * ready-made view model.
         */
        private MFAActivity injectMFAActivity(MFAActivity instance) {
            ActivityFieldSetters.setClient(instance,
                DaggerAppComponent.this.repository.get());
            ActivityFieldSetters.setAuthProvider(instance,
                DaggerAppComponent.this.authRepository.get());
            ActivityFieldSetters.setCompositeDisposable(instance,
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
            ActivityFieldSetters.setPreferences(instance,
                DaggerAppComponent.this.createUserPreferences());
            // The factory is scoped at root level, so every MFAActivity, whichever activity
            // component injects it, receives the same factory object.
            MFAActivityInjector.setViewModelFactory(instance,
                DaggerAppComponent.this.viewModelFactory.get());
            MFAActivityInjector.setPreferences(instance,
                DaggerAppComponent.this.createUserPreferences());
            return instance;
        }

        /**
         * Worked count: one injection calls createUserPreferences four times (the base field,
         * MainActivityInjector.setPreferences, and twice inside createMainViewModel through
         * createChatListRepository2 and the direct argument), giving four separate preferences
         * objects.
         */
        private MainActivity injectMainActivityMembers(MainActivity instance) {
            ActivityFieldSetters.setClient(instance,
                DaggerAppComponent.this.repository.get());
            ActivityFieldSetters.setAuthProvider(instance,
                DaggerAppComponent.this.authRepository.get());
            ActivityFieldSetters.setCompositeDisposable(instance,
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
            ActivityFieldSetters.setPreferences(instance,
                DaggerAppComponent.this.createUserPreferences());
            MainActivityInjector.setPreferences(instance,
                DaggerAppComponent.this.createUserPreferences());
            MainActivityInjector.setViewModel(instance, createMainViewModel());
            // The navigator is set after the view model, but both refer to the component-scoped
            // navigator only through the activity, since MainViewModel does not take it.
            MainActivityInjector.setNavigator(instance, chatNavigator.get());
            return instance;
        }

        /**
         * Base fields, a second preferences instance and a ChatInfoViewModel built by
         * createMemberDetailViewModel.
         */
        private MemberDetailActivity injectMemberDetailActivityMembers(MemberDetailActivity instance) {
            ActivityFieldSetters.setClient(instance,
                DaggerAppComponent.this.repository.get());
            ActivityFieldSetters.setAuthProvider(instance,
                DaggerAppComponent.this.authRepository.get());
            ActivityFieldSetters.setCompositeDisposable(instance,
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
            ActivityFieldSetters.setPreferences(instance,
                DaggerAppComponent.this.createUserPreferences());
            MemberDetailInjector.setPreferences(instance,
                DaggerAppComponent.this.createUserPreferences());
            MemberDetailInjector.setViewModel(instance, createMemberDetailViewModel());
            return instance;
        }

        /**
         * Base fields plus a MemberSelectViewModel that holds this component's chatNavigator.
         */
        private MemberSelectActivity injectMemberSelectActivityMembers(MemberSelectActivity instance) {
            ActivityFieldSetters.setClient(instance,
                DaggerAppComponent.this.repository.get());
            ActivityFieldSetters.setAuthProvider(instance,
                DaggerAppComponent.this.authRepository.get());
            ActivityFieldSetters.setCompositeDisposable(instance,
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
            ActivityFieldSetters.setPreferences(instance,
                DaggerAppComponent.this.createUserPreferences());
            MemberSelectInjector.setViewModel(instance, createMemberSelectViewModel());
            return instance;
        }

        /**
         * Only the preferences field is set here; the client, auth provider and disposable fields
         * set by the other activity injectors are not touched for this activity.
         */
        private PasscodeLockActivity injectPasscodeLockActivityMembers(PasscodeLockActivity instance) {
            PasscodeLockInjector.setPreferences(instance,
                DaggerAppComponent.this.createUserPreferences());
            return instance;
        }

        /**
         * Base fields only; the reset screens obtain their view model through the fragment
         * component.
         */
        private PasswordResetActivity injectPasswordResetActivityMembers(PasswordResetActivity instance) {
            ActivityFieldSetters.setClient(instance,
                DaggerAppComponent.this.repository.get());
            ActivityFieldSetters.setAuthProvider(instance,
                DaggerAppComponent.this.authRepository.get());
            ActivityFieldSetters.setCompositeDisposable(instance,
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
            ActivityFieldSetters.setPreferences(instance,
                DaggerAppComponent.this.createUserPreferences());
            return instance;
        }

        /**
         * Base fields plus a MessageItemViewModel wrapping the activity-scoped navigator.
         */
        private PhotoDetailActivity injectPhotoDetailActivityMembers(PhotoDetailActivity instance) {
            ActivityFieldSetters.setClient(instance,
                DaggerAppComponent.this.repository.get());
            ActivityFieldSetters.setAuthProvider(instance,
                DaggerAppComponent.this.authRepository.get());
            ActivityFieldSetters.setCompositeDisposable(instance,
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
            ActivityFieldSetters.setPreferences(instance,
                DaggerAppComponent.this.createUserPreferences());
            PhotoDetailInjector.setViewModel(instance, createMessageItemViewModel());
            return instance;
        }

        /**
         * Base fields, a second preferences object and a MessageRemoteSource passed through the
         * user repository setter.
         */
        private SplashActivity injectSplashActivityMembers(SplashActivity instance) {
            ActivityFieldSetters.setClient(instance,
                DaggerAppComponent.this.repository.get());
            ActivityFieldSetters.setAuthProvider(instance,
                DaggerAppComponent.this.authRepository.get());
            ActivityFieldSetters.setCompositeDisposable(instance,
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
            ActivityFieldSetters.setPreferences(instance,
                DaggerAppComponent.this.createUserPreferences());
            SplashActivityInjector.setPreferences(instance,
                DaggerAppComponent.this.createUserPreferences());
            // The remote source is newly built here, with its own ChatRepository2 and
            // UserPreferences.
            SplashActivityInjector.setUserRepository(instance,
                createMessageRemoteSource());
            return instance;
        }

        /**
         * Base fields plus a MemberListViewModel built from two fresh list sources.
         */
        private UserListActivity injectUserListActivityMembers(UserListActivity instance) {
            ActivityFieldSetters.setClient(instance,
                DaggerAppComponent.this.repository.get());
            ActivityFieldSetters.setAuthProvider(instance,
                DaggerAppComponent.this.authRepository.get());
            ActivityFieldSetters.setCompositeDisposable(instance,
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
            ActivityFieldSetters.setPreferences(instance,
                DaggerAppComponent.this.createUserPreferences());
            UserListInjector.setViewModel(instance, createMemberListViewModel());
            return instance;
        }

        /**
         * Depends on the scoped auth API rather than on the chat repository.
         */
        private LoginViewModel createLoginViewModel() {
            return new LoginViewModel(DaggerAppComponent.this.authRepository.get(),
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
        }

        /**
         * Combines the shared repository with a new member repository, a new list repository and
         * fresh preferences; see the count traced at injectMainActivityMembers.
         */
        private MainViewModel createMainViewModel() {
            return new MainViewModel( DaggerAppComponent.this.repository.get(),
                createMemberRepository(),
                createChatListRepository2(),
                DaggerAppComponent.this.createUserPreferences(),
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
        }

        /**
         * Named for the member detail screen but returns a ChatInfoViewModel; it only needs the
         * shared repository and a disposable container.
         */
        private ChatInfoViewModel createMemberDetailViewModel() {
            return new ChatInfoViewModel(DaggerAppComponent.this.repository.get(),
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
        }

        /**
         * The only input is the component-scoped navigator, so every MessageItemViewModel from
         * this component shares it.
         */
        private MessageItemViewModel createMessageItemViewModel() {
            return new MessageItemViewModel( chatNavigator.get());
        }

        /**
         * Shadows the root's createChatRepository2 with the same body; unqualified calls from this
         * class and from the fragment component resolve to this method.
         */
        private ChatRepository2 createChatRepository2() {
            return new ChatRepository2(new ChatMessageStore());
        }

        /**
         * Worked count: one call builds two ChatRepository2 objects (one in
         * createChatListRepository, one in createMessageRemoteSource) and two UserPreferences
         * objects.
         */
        private MemberListViewModel createMemberListViewModel() {
            return new MemberListViewModel(createChatListRepository(),
                createMessageRemoteSource(),
                DaggerAppComponent.this.repository.get(),
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
        }

        /**
         * A new instance per call over the shared repository and chatApi; preferences and
         * ChatRepository2 are fresh.
         */
        private MessageRemoteSource createMessageRemoteSource() {
            return new MessageRemoteSource(DaggerAppComponent.this.repository.get(),
                DaggerAppComponent.this.chatApi.get(),
                createChatRepository2(),
                DaggerAppComponent.this.createUserPreferences(),
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
        }

        /**
         * Also used by the member panel (screens.injectors.panel.ChatMessageFragment), which gets its own instance but the same activity
         * chatNavigator.
         */
        private MemberSelectViewModel createMemberSelectViewModel() {
            // The navigator comes first; the list repository and remote source are new per call,
            // each with its own ChatRepository2.
            return new MemberSelectViewModel( chatNavigator.get(),
                createChatListRepository(),
                createMessageRemoteSource(),
                CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
        }

        /**
         * The thinnest repository here: only the shared chat repository is passed in.
         */
        private ApiMemberRepository createMemberRepository() {
            return new ApiMemberRepository(DaggerAppComponent.this.repository.get());
        }

        /**
         * Built over the shared repository and chatApi with a fresh ChatRepository2 and fresh
         * preferences, and no disposable container.
         */
        private ChatListRepository createChatListRepository() {
            return new ChatListRepository(DaggerAppComponent.this.repository.get(),
                DaggerAppComponent.this.chatApi.get(),
                createChatRepository2(),
                DaggerAppComponent.this.createUserPreferences());
        }

        /**
         * This and the following overrides each forward to the matching member injector; the
         * injector's return value is dropped because it is the same object passed in.
         */
        @Override
        public void injectBaseActivity(BaseActivity baseActivity) {
            injectBaseActivityMembers(baseActivity);
        }

        /**
         * The override for LoginActivity leads to the two-preferences injection described at
         * injectLoginActivityMembers.
         */
        @Override
        public void injectLoginActivity(LoginActivity loginActivity) {
            injectLoginActivityMembers(loginActivity);
        }

        @Override
        public void injectPasswordResetActivity(
                PasswordResetActivity passwordResetActivity) {
            injectPasswordResetActivityMembers(passwordResetActivity);
        }

        /**
         * Method names differ in case from the injector (injectMfaActivity versus
         * injectMFAActivity); both refer to MFAActivity.
         */
        @Override
        public void injectMfaActivity(MFAActivity mfaActivity) {
            injectMFAActivity(mfaActivity);
        }

        @Override
        public void injectMemberSelectActivity(
                MemberSelectActivity memberSelectActivity) {
            injectMemberSelectActivityMembers(memberSelectActivity);
        }

        @Override
        public void injectCompanySelectActivity(
                CompanySelectActivity companySelectActivity) {
            injectCompanySelectActivityMembers(companySelectActivity);
        }

        @Override
        public void injectDocumentViewerActivity(DocumentViewerActivity documentViewerActivity) {
            injectDocumentViewerActivityMembers(documentViewerActivity);
        }

        @Override
        public void injectDocumentDetailActivity(DocumentDetailActivity documentDetailActivity) {
            injectDocumentDetailActivityMembers(documentDetailActivity);
        }

        @Override
        public void injectPhotoDetailActivity(PhotoDetailActivity photoDetailActivity) {
            injectPhotoDetailActivityMembers(photoDetailActivity);
        }

        /**
         * MainActivity injection pulls the navigator, so it forces the navigator's first build if
         * no earlier call made it.
         */
        @Override
        public void injectMainActivity(
                MainActivity mainActivity) {
            injectMainActivityMembers(mainActivity);
        }

        @Override
        public void injectChatDetailActivity(
                ChatDetailActivity chatDetailActivity) {
            injectChatDetailActivityMembers(chatDetailActivity);
        }

        @Override
        public void injectAddReportActivity(
                AddReportActivity addReportActivity) {
            injectAddReportActivityMembers(addReportActivity);
        }

        @Override
        public void injectChatAcceptMembersMainActivity(
                ChatAcceptMembersMainActivity chatAcceptMembersMainActivity) {
            injectChatAcceptMembersMainActivityMembers(chatAcceptMembersMainActivity);
        }

        @Override
        public void injectMemberDetailActivity(
                MemberDetailActivity memberDetailActivity) {
            injectMemberDetailActivityMembers(memberDetailActivity);
        }

        @Override
        public void injectSplashActivity(
                SplashActivity splashActivity) {
            injectSplashActivityMembers(splashActivity);
        }

        @Override
        public void injectChatDocumentsActivity(
                ChatDocumentsActivity chatDocumentsActivity) {
            injectChatDocumentsActivityMembers(chatDocumentsActivity);
        }

        @Override
        public void injectChatMembersActivity(ChatMembersActivity chatMembersActivity) {
            injectChatMembersActivityMembers(chatMembersActivity);
        }

        /**
         * PasscodeLockActivity receives only preferences through this route.
         */
        @Override
        public void injectPasscodeLockActivity(
                PasscodeLockActivity passcodeLockActivity) {
            injectPasscodeLockActivityMembers(passcodeLockActivity);
        }

        /**
         * The fragment component reads chatNavigator and the create methods from this activity
         * component, so fragments share their activity's navigator.
         */
        @Override
        public FragmentComponent createFragmentComponent(FragmentModule fragmentModule) {
            // Throws NullPointerException on a null module before creating the fragment component.
            Preconditions.checkNotNull(fragmentModule);
            // Each call creates a new fragment component, but all of them read the same
            // chatNavigator from this activity component.
            return new FragmentComponentImpl(fragmentModule);
        }

        /**
         * Placed after createFragmentComponent, but it injects an activity like the other
         * overrides.
         */
        @Override
        public void injectUserListActivity(UserListActivity userListActivity) {
            injectUserListActivityMembers(userListActivity);
        }

        /**
         * Holds no fields; every collaborator comes from the enclosing activity component or the
         * root. The module passed to the constructor is not stored.
         */
        private final class FragmentComponentImpl implements FragmentComponent {
            private FragmentComponentImpl(FragmentModule fragmentModuleParam) {

            }

            /**
             * The factory builds the view model, then a second step injects the ChatNavigator field.
             * Both steps are needed before the view model is usable.
             */
            private AddReportViewModel createAddReportViewModel() {
                return injectAddReportViewModel(AddReportViewModelFactory.newInstance(createReportDataRepository(),
                    createChatRepositoryImpl()));
            }

            /**
             * Uses the activity component's create methods, so the list view model gets a new
             * member repository and list repository but the shared navigator.
             */
            private ChatListViewModel createChatListViewModel() {
                return new ChatListViewModel(createMemberRepository(),
                    createChatListRepository2(),
                    CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule),
                    chatNavigator.get());
            }

            /**
             * Worked count: createChatService builds one ChatRepositoryImpl and one
             * MessageRepository, which together hold two ChatRepository2 objects and one
             * UserPreferences object. The auth API and navigator are shared.
             */
            private ChatViewModel createChatViewModel() {
                return new ChatViewModel(createChatService(),
                    DaggerAppComponent.this.authRepository.get(),
                    CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule),
                    chatNavigator.get());
            }

            /**
             * The navigator is the first argument here, unlike ChatListViewModel, where it comes
             * last.
             */
            private ProjectListViewModel createProjectListViewModel() {
                return new ProjectListViewModel( chatNavigator.get(),
                    createChatListRepository2(),
                    CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
            }

            /**
             * Each call creates both a new list repository and a new remote source; see the
             * separate instances noted at injectSearchChatFragmentMembers.
             */
            private ChatSearchViewModel createChatSearchViewModel() {
                return new ChatSearchViewModel( chatNavigator.get(),
                    createChatListRepository2(),
                    CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule),
                    createMessageRemoteSource());
            }

            /**
             * The disposable container comes first and the shared repository second.
             */
            private ChatSettingViewModel createChatSettingViewModel() {
                return new ChatSettingViewModel(CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule),
                    DaggerAppComponent.this.repository.get());
            }

            /**
             * Like createAddReportViewModel, construction and field injection are two steps; the
             * second sets the photo source.
             */
            private MessageListViewModel createMessageListViewModel() {
                // The explicit DaggerAppComponent.this picks the root's create methods; the
                // message repository is unique to each call.
                return injectMessageListViewModel(ItemViewModelFactory.newMessageListViewModel(DaggerAppComponent.this.createMessageRepository(),
                    DaggerAppComponent.this.createChatRepositoryImpl()));
            }

            /**
             * The attachment factory slot is filled with the activity-scoped navigator, the same
             * object the view model receives in injectAddReportViewModel.
             */
            private AddReportFragment injectAddReportFragmentMembers(AddReportFragment instance) {
                jp.altarex.android.andpadchat.ui.fragment.report.ViewModelBinder.setViewModel(instance, createAddReportViewModel());
                jp.altarex.android.andpadchat.ui.fragment.report.ViewModelBinder.setAttachmentFactory(instance,
                    chatNavigator.get());
                return instance;
            }

            /**
             * The invitation status slot receives the navigator; this is the second step that
             * createAddReportViewModel relies on.
             */
            private AddReportViewModel injectAddReportViewModel(AddReportViewModel instance) {
                AddReportViewModelInjector.setInvitationStatus(instance,
                    chatNavigator.get());
                return instance;
            }

            /**
             * Injects the panel variant of ChatMessageFragment, distinct from
             * chat.ui.ChatMessageFragment; both have the simple name ChatMessageFragment and are
             * told apart by package.
             */
            private jp.altarex.android.andpadchat.screens.injectors.panel.ChatMessageFragment injectMemberPanelFragment(
                    jp.altarex.android.andpadchat.screens.injectors.panel.ChatMessageFragment instance) {
                PanelViewModelInjector.injectPanelViewModel(instance,
                    createMemberSelectViewModel());
                return instance;
            }

            /**
             * Receives its own ChatViewModel; a chat.ui.ChatMessageFragment injected from the same
             * component gets a different instance.
             */
            private ChatDetailFragment injectChatDetailFragmentMembers(ChatDetailFragment instance) {
                RoomViewModelInjector.injectRoomViewModel(instance, createChatViewModel());
                return instance;
            }

            /**
             * Four fields are set; the chat handler slot gets the shared repository directly,
             * alongside the list view model that reaches it indirectly.
             */
            private ChatListFragment injectChatListFragmentMembers(ChatListFragment instance) {
                ChatViewModelInjector.injectChatViewModel(instance, createChatListViewModel());
                ChatViewModelInjector.injectUserPreferences(instance,
                    DaggerAppComponent.this.createUserPreferences());
                ChatViewModelInjector.injectChatHandler(instance,
                    DaggerAppComponent.this.repository.get());
                ChatViewModelInjector.injectDisposables(instance,
                    CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
                return instance;
            }

            /**
             * Same view model type as ChatDetailFragment, but a separate instance with its own
             * ChatService.
             */
            private ChatMessageFragment injectChatMessageFragmentMembers(
                    ChatMessageFragment instance) {
                ListViewModelInjector.injectListViewModel(instance, createChatViewModel());
                return instance;
            }

            /**
             * Uses the message detail binder; the view model is built and field-injected by
             * createMessageViewModel.
             */
            private MessageDetailFragment injectMessageDetailFragmentMembers(
                    MessageDetailFragment instance) {
                jp.altarex.android.andpadchat.ui.fragment.chat.message.detail.ViewModelBinder.setViewModel(instance, createMessageViewModel());
                return instance;
            }

            /**
             * A second binder in the same package serves the search fragment; the view model holds
             * the navigator and a new ChatRepositoryImpl.
             */
            private SearchFragment injectSearchFragmentMembers(SearchFragment instance) {
                jp.altarex.android.andpadchat.ui.fragment.chat.message.detail.ViewModelBinder2.setViewModel(instance, createSearchMessageViewModel());
                return instance;
            }

            /**
             * The company list view model is built by the activity component's method, so the
             * navigator in it is this activity's navigator.
             */
            private SearchChatCompanyFragment injectSearchChatCompanyFragmentMembers(
                    SearchChatCompanyFragment instance) {
                DetailInjector.injectDetailState(instance, createCompanyListViewModel());
                return instance;
            }

            private SearchChatFragment injectSearchChatFragmentMembers(SearchChatFragment instance) {
                // SearchChatFragment and SearchChatResultFragment each receive a separate
                // ChatSearchViewModel.
                DetailFormInjector.injectDetailForm(instance, createChatSearchViewModel());
                return instance;
            }

            private SearchChatProjectFragment injectSearchChatProjectFragmentMembers(
                    SearchChatProjectFragment instance) {
                // The project list view model shares the navigator with the other search fragments
                // of the same activity.
                DetailStateInjector.injectDetailStatus(instance, createProjectListViewModel());
                return instance;
            }

            /**
             * Gets a new ChatSearchViewModel, so search state in SearchChatFragment is not visible
             * here through the view model.
             */
            private SearchChatResultFragment injectSearchChatResultFragmentMembers(SearchChatResultFragment instance) {
                DetailListInjector.injectDetailList(instance, createChatSearchViewModel());
                return instance;
            }

            private SearchChatWorkFlowFragment injectSearchChatWorkFlowFragmentMembers(
                    SearchChatWorkFlowFragment instance) {
                // The status filter view model holds only the navigator, so any state the two
                // share lives in the navigator.
                DetailTimeInjector.injectDetailTime(instance, createStatusFilterViewModel());
                return instance;
            }

            /**
             * A new ChatSettingViewModel per injection.
             */
            private ChatSettingFragment injectChatSettingFragmentMembers(ChatSettingFragment instance) {
                jp.altarex.android.andpadchat.ui.fragment.chat.settings.ViewModelBinder.setViewModel(instance, createChatSettingViewModel());
                return instance;
            }

            /**
             * The confirm list panel gets a MessageListViewModel after its photo source has been
             * injected.
             */
            private ConfirmListFragment injectConfirmListFragmentMembers(ConfirmListFragment instance) {
                PanelStateInjector.injectPanelState(instance, createMessageListViewModel());
                return instance;
            }

            /**
             * Only the photo source slot is set here, with the module's disposable container.
             */
            private MessageListViewModel injectMessageListViewModel(
                    MessageListViewModel instance) {
                ItemViewModelInjector.setPhotoSource(instance,
                    CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
                return instance;
            }

            /**
             * Three slots are filled after construction: the shared repository, a disposable
             * container and the navigator; createMessageViewModel relies on all three being set.
             */
            private MessageViewModel injectMessageViewModel(MessageViewModel instance) {
                RepositoryViewModelInjector.setSession(instance,
                    DaggerAppComponent.this.repository.get());
                RepositoryViewModelInjector.setDisposables(instance,
                    CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
                RepositoryViewModelInjector.setStatus(instance,
                    chatNavigator.get());
                return instance;
            }

            /**
             * Same three kinds of fields as SingleSelectDialog, but through a different injector.
             */
            private MultiSelectDialogFragment injectMultiSelectDialogFragmentMembers(
                    MultiSelectDialogFragment instance) {
                ReportDialogInjector.setPreferences(instance,
                    DaggerAppComponent.this.createUserPreferences());
                ReportDialogInjector.setSession(instance,
                    DaggerAppComponent.this.repository.get());
                ReportDialogInjector.setDisposables(instance,
                    CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
                return instance;
            }

            /**
             * A new ChatDocumentsViewModel per injection over the shared repository.
             */
            private DocumentListFragment injectDocumentListFragmentMembers(DocumentListFragment instance) {
                ListInjector.injectListState(instance, createChatDocumentsViewModel());
                return instance;
            }

            /**
             * A new ChatPhotosViewModel per injection; it shares nothing with the documents view
             * model except the repository.
             */
            private OrderPhotosFragment injectOrderPhotosFragmentMembers(OrderPhotosFragment instance) {
                StatusInjector.injectStatusState(instance, createChatPhotosViewModel());
                return instance;
            }

            /**
             * The reset view model talks to the shared chat repository, not to the auth API.
             */
            private ResetPasswordFragment injectResetPasswordFragmentMembers(
                    ResetPasswordFragment instance) {
                ResetPasswordInjector.injectResetPasswordViewModel(instance,
                    createResetPasswordViewModel());
                return instance;
            }

            /**
             * The photo list view model holds the navigator and its own ChatRepositoryImpl.
             */
            private PhotoSelectFragment injectPhotoSelectFragmentMembers(PhotoSelectFragment instance) {
                jp.altarex.android.andpadchat.ui.fragment.photodetail.ViewModelBinder.setViewModel(instance, createPhotoListViewModel());
                return instance;
            }

            /**
             * The preview view model gets new repositories on each injection; nothing is carried
             * over from AddReportFragment.
             */
            private PreviewReportFragment injectPreviewReportFragmentMembers(
                    PreviewReportFragment instance) {
                jp.altarex.android.andpadchat.ui.fragment.report.ViewModelBinder2.setViewModel(instance, createPreviewReportViewModel());
                return instance;
            }

            /**
             * Uses the second photo detail binder with a SelectPhotoViewModel.
             */
            private SelectPhotoFolderFragment injectSelectPhotoFolderFragmentMembers(
                    SelectPhotoFolderFragment instance) {
                jp.altarex.android.andpadchat.ui.fragment.photodetail.ViewModelBinder2.setViewModel(instance, createSelectPhotoViewModel());
                return instance;
            }

            private SettingsFragment injectSettingsFragmentMembers(SettingsFragment instance) {
                // The view model is created with no arguments, so it depends on nothing from this
                // component.
                jp.altarex.android.andpadchat.ui.fragment.settings.ViewModelBinder.setViewModel(instance, new SettingsViewModel());
                jp.altarex.android.andpadchat.ui.fragment.settings.ViewModelBinder.setPreferences(instance,
                    DaggerAppComponent.this.createUserPreferences());
                return instance;
            }

            /**
             * Preferences, the shared repository as session and a disposable container are set on
             * the dialog.
             */
            private SingleSelectDialog injectSingleSelectDialogMembers(SingleSelectDialog instance) {
                SearchFilterInjector.setPreferences(instance,
                    DaggerAppComponent.this.createUserPreferences());
                SearchFilterInjector.setSession(instance,
                    DaggerAppComponent.this.repository.get());
                SearchFilterInjector.setDisposables(instance,
                    CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
                return instance;
            }

            /**
             * Only session and disposables are set; no view model is injected.
             */
            private UserListFragment injectUserListFragmentMembers(UserListFragment instance) {
                UserListFragmentInjector.setSession(instance,
                    DaggerAppComponent.this.repository.get());
                UserListFragmentInjector.setDisposables(instance,
                    CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
                return instance;
            }

            /**
             * Only preferences are set; the web view fragment takes nothing else from this
             * component.
             */
            private WebViewFragment injectWebViewFragmentMembers(WebViewFragment instance) {
                jp.altarex.android.andpadchat.ui.fragment.webview.ViewModelBinder.setPreferences(instance,
                    DaggerAppComponent.this.createUserPreferences());
                return instance;
            }

            /**
             * Builds through the factory, then runs injectMessageViewModel; skipping the second
             * step leaves the session, disposables and status unset.
             */
            private MessageViewModel createMessageViewModel() {
                return injectMessageViewModel(RepositoryViewModelFactory.newInstance(DaggerAppComponent.this.createMessageRepository(),
                    DaggerAppComponent.this.createChatRepositoryImpl()));
            }

            /**
             * Unscoped: each injection gets its own instance.
             */
            private ChatDocumentsViewModel createChatDocumentsViewModel() {
                return new ChatDocumentsViewModel(DaggerAppComponent.this.repository.get(),
                    CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
            }

            private ChatPhotosViewModel createChatPhotosViewModel() {
                return new ChatPhotosViewModel(DaggerAppComponent.this.repository.get(),
                    CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
            }

            /**
             * Each call creates a new ChatRepositoryImpl, so two photo list screens do not share a
             * repository instance.
             */
            private PhotoListViewModel createPhotoListViewModel() {
                return new PhotoListViewModel( chatNavigator.get(),
                    DaggerAppComponent.this.createChatRepositoryImpl(),
                    CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
            }

            /**
             * The report repository and remote source are both new per call.
             */
            private PreviewReportViewModel createPreviewReportViewModel() {
                return new PreviewReportViewModel(createReportDataRepository(),
                    createMessageRemoteSource());
            }

            /**
             * A different class from api.ChatRepository, hence the fully qualified name; this one
             * wraps the shared api repository with a new ChatRepository2 and chatApi.
             */
            private jp.altarex.android.andpadchat.changes.ChatRepository createReportDataRepository() {
                // The unqualified createChatRepository2 below resolves to the activity component's
                // method.
                return new jp.altarex.android.andpadchat.changes.ChatRepository(DaggerAppComponent.this.repository.get(),
                    createChatRepository2(),
                    DaggerAppComponent.this.chatApi.get());
            }

            /**
             * Same inputs as the documents and photos view models: the shared repository plus a
             * disposable container.
             */
            private ResetPasswordViewModel createResetPasswordViewModel() {
                return new ResetPasswordViewModel(DaggerAppComponent.this.repository.get(),
                    CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
            }

            /**
             * Same argument order as createPhotoListViewModel: navigator, a new ChatRepositoryImpl
             * and a disposable container.
             */
            private SearchMessageViewModel createSearchMessageViewModel() {
                return new SearchMessageViewModel( chatNavigator.get(),
                    DaggerAppComponent.this.createChatRepositoryImpl(),
                    CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
            }

            /**
             * Depends only on the activity-scoped navigator.
             */
            private StatusFilterViewModel createStatusFilterViewModel() {
                return new StatusFilterViewModel( chatNavigator.get());
            }

            /**
             * Like the other navigator-first view models, this one shares the navigator and
             * repository with its siblings.
             */
            private SelectPhotoViewModel createSelectPhotoViewModel() {
                return new SelectPhotoViewModel( chatNavigator.get(),
                    DaggerAppComponent.this.repository.get(),
                    CompositeDisposableProvider.provideCompositeDisposable(DaggerAppComponent.this.applicationModule));
            }

            /**
             * Each interface method is named after the fragment type it injects, and the parameter
             * type selects which injector runs.
             */
            @Override
            public void injectSelectPhotoFolderFragment(SelectPhotoFolderFragment selectPhotoFolderFragment) {
                injectSelectPhotoFolderFragmentMembers(selectPhotoFolderFragment);
            }

            @Override
            public void injectChatSettingFragment(ChatSettingFragment chatSettingFragment) {
                injectChatSettingFragmentMembers(chatSettingFragment);
            }

            @Override
            public void injectPhotoSelectFragment(PhotoSelectFragment photoSelectFragment) {
                injectPhotoSelectFragmentMembers(photoSelectFragment);
            }

            @Override
            public void injectSingleSelectDialog(SingleSelectDialog singleSelectDialog) {
                injectSingleSelectDialogMembers(singleSelectDialog);
            }

            @Override
            public void injectMultiSelectDialogFragment(MultiSelectDialogFragment multiSelectDialogFragment) {
                injectMultiSelectDialogFragmentMembers(multiSelectDialogFragment);
            }

            /**
             * Overload for the panel ChatMessageFragment; the other injectChatMessageFragment
             * takes chat.ui.ChatMessageFragment, so the static type of the argument decides which
             * view model is set.
             */
            @Override
            public void injectChatMessageFragment(jp.altarex.android.andpadchat.screens.injectors.panel.ChatMessageFragment memberPanelFragment) {
                injectMemberPanelFragment(memberPanelFragment);
            }

            @Override
            public void injectChatDetailFragment(ChatDetailFragment chatDetailFragment) {
                injectChatDetailFragmentMembers(chatDetailFragment);
            }

            /**
             * Overload for chat.ui.ChatMessageFragment, which receives a ChatViewModel rather than
             * a MemberSelectViewModel.
             */
            @Override
            public void injectChatMessageFragment(ChatMessageFragment chatMessageFragment) {
                injectChatMessageFragmentMembers(chatMessageFragment);
            }

            @Override
            public void injectResetPasswordFragment(ResetPasswordFragment resetPasswordFragment) {
                injectResetPasswordFragmentMembers(resetPasswordFragment);
            }

            @Override
            public void injectUserListFragment(UserListFragment userListFragment) {
                injectUserListFragmentMembers(userListFragment);
            }

            @Override
            public void injectSearchChatWorkFlowFragment(SearchChatWorkFlowFragment searchChatWorkFlowFragment) {
                injectSearchChatWorkFlowFragmentMembers(searchChatWorkFlowFragment);
            }

            /**
             * The parameter is named searchChatFragment, but it is a SearchChatResultFragment and
             * goes to the result injector.
             */
            @Override
            public void injectSearchChatResultFragment(SearchChatResultFragment searchChatFragment) {
                injectSearchChatResultFragmentMembers(searchChatFragment);
            }

            @Override
            public void injectSearchFragment(SearchFragment searchFragment) {
                injectSearchFragmentMembers(searchFragment);
            }

            @Override
            public void injectAddReportFragment(AddReportFragment addReportFragment) {
                injectAddReportFragmentMembers(addReportFragment);
            }

            @Override
            public void injectChatListFragment(ChatListFragment chatListFragment) {
                injectChatListFragmentMembers(chatListFragment);
            }

            @Override
            public void injectWebViewFragment(WebViewFragment webViewFragment) {
                injectWebViewFragmentMembers(webViewFragment);
            }

            @Override
            public void injectResetCompleteFragment(ResetCompleteFragment resetCompleteFragment) {

            }

            /**
             * Calls the form injector, not the result injector, even though both fragments take a
             * ChatSearchViewModel.
             */
            @Override
            public void injectSearchChatFragment(SearchChatFragment searchChatFragment) {
                injectSearchChatFragmentMembers(searchChatFragment);
            }

            @Override
            public void injectOrderPhotosFragment(OrderPhotosFragment orderPhotosFragment) {
                injectOrderPhotosFragmentMembers(orderPhotosFragment);
            }

            @Override
            public void injectMessageDetailFragment(MessageDetailFragment messageDetailFragment) {
                injectMessageDetailFragmentMembers(messageDetailFragment);
            }

            @Override
            public void injectSettingsFragment(SettingsFragment settingsFragment) {
                injectSettingsFragmentMembers(settingsFragment);
            }

            @Override
            public void injectSearchChatCompanyFragment(SearchChatCompanyFragment searchChatCompanyFragment) {
                injectSearchChatCompanyFragmentMembers(searchChatCompanyFragment);
            }

            @Override
            public void injectDocumentListFragment(DocumentListFragment documentListFragment) {
                injectDocumentListFragmentMembers(documentListFragment);
            }

            @Override
            public void injectSearchChatProjectFragment(SearchChatProjectFragment searchChatProjectFragment) {
                injectSearchChatProjectFragmentMembers(searchChatProjectFragment);
            }

            @Override
            public void injectPreviewReportFragment(PreviewReportFragment previewReportFragment) {
                injectPreviewReportFragmentMembers(previewReportFragment);
            }

            @Override
            public void injectConfirmListFragment(ConfirmListFragment confirmListFragment) {
                // The panel ConfirmListFragment receives the field-injected MessageListViewModel
                // built by createMessageListViewModel.
                injectConfirmListFragmentMembers(confirmListFragment);
            }
        }
    }
}
