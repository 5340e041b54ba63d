package app.injection;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.telmelin.mobile.installerapp.InstallerApp;
import com.telmelin.mobile.installerapp.broadcast.BootCompletedReceiver;
import com.telmelin.mobile.installerapp.broadcast.DoorFileRemoveBroadcast;
import com.telmelin.mobile.installerapp.data.database.InstallerAppDatabase;
import com.telmelin.mobile.installerapp.ui.MainActivity;
import com.telmelin.mobile.installerapp.ui.audit.AuditDetailFragment;
import com.telmelin.mobile.installerapp.ui.audit.AuditProgressFragment;
import com.telmelin.mobile.installerapp.ui.dashboard.DashBoardFragment;
import com.telmelin.mobile.installerapp.ui.downloadfile.DownloadFileFragment;
import com.telmelin.mobile.installerapp.ui.downloadfile.RemoveDownloadedFilesFragment;
import com.telmelin.mobile.installerapp.ui.environment.DialogEnvironment;
import com.telmelin.mobile.installerapp.ui.lock.AboutLockFragment;
import com.telmelin.mobile.installerapp.ui.lock.ConnectingLockFragment;
import com.telmelin.mobile.installerapp.ui.lock.LockDetailFragment;
import com.telmelin.mobile.installerapp.ui.lock.LockDiscoveryFragment;
import com.telmelin.mobile.installerapp.ui.lock.LockFilterFragment;
import com.telmelin.mobile.installerapp.ui.lock.ProgramingLockFragment;
import com.telmelin.mobile.installerapp.ui.lock.ReProgramLockFragment;
import com.telmelin.mobile.installerapp.ui.privacypolicy.PrivacyPolicyFragment;
import com.telmelin.mobile.installerapp.ui.properties.ChangePropertyFragment;
import com.telmelin.mobile.installerapp.ui.properties.SelectPropertyFragment;
import com.telmelin.mobile.installerapp.ui.signin.SignInFragment;
import com.telmelin.mobile.installerapp.ui.termsofservice.TermsOfServiceFragment;
import com.telmelin.mobile.installerapp.ui.units.UnitsSelectFragment;
import com.telmelin.mobile.installerapp.ui.updatetiming.UpdateTimingFragment;
import com.telmelin.mobile.installerapp.viewmodel.BLEPeripheralViewModel;
import com.telmelin.mobile.installerapp.viewmodel.ConfigAuditCachingViewModel;
import com.telmelin.mobile.installerapp.viewmodel.PropertiesViewModel;
import com.telmelin.mobile.installerapp.viewmodel.SchlageLocksViewModel;
import com.telmelin.mobile.installerapp.viewmodel.UnitsViewModel;

import app.alarm.AlarmScheduler;
import app.analytics.CrashAnalytics;
import app.ble.BleManager;
import app.database.LockProgramDao;
import app.database.LockProgramDaoImpl;
import app.network.ApiManagerImpl;
import app.network.ApiService;
import app.preference.PreferenceManager;
import app.preference.PreferenceStore;
import app.util.EmptyMarker;

import h.m.b.m_2;
import h.q.b0;
import h.q.x;
import h.q.y;
import h.q.z;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Holds one shared instance of each app-wide dependency. Each getter builds its object on first
 * use and returns that same object afterwards, so receivers, activities, fragments and view models
 * all see one DAO, one preference store and one crash reporter.
 */
public final class InstallerAppComponent extends ApplicationComponentBase {

    // Lazily created singletons; an i.b.c instance marks a value that is not created yet.
    public volatile Object cache = new i.b.c();

    public volatile Object dao = new i.b.c();

    public volatile Object contextHelper = new i.b.c();

    public volatile Object emptyStore = new i.b.c();

    /**
     * Holds the preferences file that getSharedPreferences opens on first use.
     */
    public volatile Object sharedPreferences = new i.b.c();

    public volatile Object preferenceRepository = new i.b.c();

    public volatile Object bleManager = new i.b.c();

    public volatile Object userPreferences = new i.b.c();

    public final EmptyMarker module;

    public final i.a.a.c.d.a appContext;

    public InstallerAppComponent(EmptyMarker module, i.a.a.c.d.a appContext) {
        this.module = module;
        this.appContext = appContext;
    }

    /**
     * Returns the single CrashAnalytics. The first read needs no lock because the field is
     * volatile, and once the object is built every later call returns here without locking.
     */
    public final CrashAnalytics getEmptyStore() {
        Object localInstance = emptyStore;
        if (localInstance instanceof i.b.c) {
            // The lock is the placeholder object itself, so each field has its own lock and
            // building one singleton never blocks callers of another.
            synchronized (localInstance) {
                // Read again under the lock: another thread may have replaced the placeholder
                // while this one waited, and skipping this check would build a second instance.
                localInstance = emptyStore;
                if (localInstance instanceof i.b.c) {
                    d.c.a.c.a.k1(appContext);
                    Objects.requireNonNull(module);
                    localInstance = new CrashAnalytics();
                    i.b.a.a(emptyStore, localInstance);
                    // The field is written last, after construction, so the volatile write
                    // publishes a fully built object to the unlocked read above.
                    emptyStore = localInstance;
                }
            }
        }
        return (CrashAnalytics)localInstance;
    }

    /**
     * One AlarmScheduler for the whole app, built from the context returned by k1.
     */
    public final AlarmScheduler getContextHelper() {
        Object localInstance = contextHelper;
        if (localInstance instanceof i.b.c) {
            synchronized (localInstance) {
                localInstance = contextHelper;
                if (localInstance instanceof i.b.c) {
                    Context context = d.c.a.c.a.k1(appContext);
                    Objects.requireNonNull(module);
                    localInstance = new AlarmScheduler(context);
                    i.b.a.a(contextHelper, localInstance);
                    contextHelper = localInstance;
                }
            }
        }
        return (AlarmScheduler)localInstance;
    }

    /**
     * Building the DAO first builds the database, so this lock is held while getDatabase takes its
     * own. Locks always nest in dependency order: API service, then preference store, then
     * preferences and DAO, then database. A dependency pointing back up this chain could deadlock
     * two threads.
     */
    public final LockProgramDao getDao() {
        Object localInstance = dao;
        if (localInstance instanceof i.b.c) {
            synchronized (localInstance) {
                localInstance = dao;
                if (localInstance instanceof i.b.c) {
                    InstallerAppDatabase database = getDatabase();
                    Objects.requireNonNull(module);
                    localInstance = new LockProgramDaoImpl(database);
                    i.b.a.a(dao, localInstance);
                    dao = localInstance;
                }
            }
        }
        return (LockProgramDao)localInstance;
    }

    /**
     * The first call may also create the shared preferences, the DAO and the database, since
     * PreferenceManager takes the first two.
     */
    public final PreferenceStore getPreferenceRepository() {
        Object localInstance = preferenceRepository;
        if (localInstance instanceof i.b.c) {
            synchronized (localInstance) {
                localInstance = preferenceRepository;
                if (localInstance instanceof i.b.c) {
                    SharedPreferences preferences = getSharedPreferences();
                    LockProgramDao database = getDao();
                    Objects.requireNonNull(module);
                    localInstance = new PreferenceManager(preferences, database);
                    i.b.a.a(preferenceRepository, localInstance);
                    preferenceRepository = localInstance;
                }
            }
        }
        return (PreferenceStore)localInstance;
    }

    public final SharedPreferences getSharedPreferences() {
        Object localInstance = sharedPreferences;
        if (localInstance instanceof i.b.c) {
            synchronized (localInstance) {
                localInstance = sharedPreferences;
                if (localInstance instanceof i.b.c) {
                    Context context = d.c.a.c.a.k1(appContext);
                    Objects.requireNonNull(module);
                    // The file is named after the package and opened with MODE_PRIVATE.
                    localInstance = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                    i.b.a.a(sharedPreferences, localInstance);
                    sharedPreferences = localInstance;
                }
            }
        }
        return (SharedPreferences)localInstance;
    }

    /**
     * The application object receives no fields; BaseInstallerApp.onCreate still calls this.
     */
    @Override
    public void injectApp(InstallerApp app) {
    }

    @Override
    public i.a.a.c.a.b d() {
        // A new, stateless builder is returned on every call.
        return new ServiceBuilderImpl();
    }

    /**
     * Both receivers get the same DAO and crash reporter that the UI uses.
     */
    @Override
    public void inject(DoorFileRemoveBroadcast broadcast) {
        broadcast.database = getDao();
        broadcast.crashAnalytics = getEmptyStore();
    }

    @Override
    public void inject(BootCompletedReceiver receiver) {
        receiver.database = getDao();
        receiver.alarmUtil = getContextHelper();
    }
    /**
     * Despite its name, the userPreferences field holds the ApiService, which is built once on top
     * of the preference store. The method is static and takes the component, so nested classes
     * call it with InstallerAppComponent.this.
     */
    public static ApiService providePreferenceStore(InstallerAppComponent instance) {
        Object localInstance = instance.userPreferences;
        if (localInstance instanceof i.b.c) {
            synchronized (localInstance) {
                localInstance = instance.userPreferences;
                if (localInstance instanceof i.b.c) {
                    PreferenceStore preference = instance.getPreferenceRepository();
                    Objects.requireNonNull(instance.module);
                    localInstance = new ApiManagerImpl(preference);
                    i.b.a.a(instance.userPreferences, localInstance);
                    instance.userPreferences = localInstance;
                }
            }
        }
        return (ApiService)localInstance;
    }

    /**
     * The database sits in the field named cache and is built once from the module and the context
     * by i1.
     */
    public final InstallerAppDatabase getDatabase() {
        Object localInstance = cache;
        if (localInstance instanceof i.b.c) {
            synchronized (localInstance) {
                localInstance = cache;
                if (localInstance instanceof i.b.c) {
                    localInstance = d.c.a.c.a.i1(module, d.c.a.c.a.k1(appContext));
                    i.b.a.a(cache, localInstance);
                    cache = localInstance;
                }
            }
        }
        return (InstallerAppDatabase)localInstance;
    }

    public final class ServiceBuilderImpl implements i.a.a.c.a.b {
        public ServiceBuilderImpl() {
        }
    }

    /**
     * Scoped to a retained activity. b() creates its object once per instance of this class, using
     * the same locking as the application getters.
     */
    public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
        public volatile Object lifecycleComponent = new i.b.c();

        public ActivityRetainedComponentImpl() {
        }

        @Override
        public i.a.a.c.a.a a() {
            return new ActivityRetainedBuilderImpl();
        }

        @Override
        public i.a.a.a b() {
            Object localInstance = this.lifecycleComponent;
            if (localInstance instanceof i.b.c) {
                synchronized (localInstance) {
                    localInstance = this.lifecycleComponent;
                    if (localInstance instanceof i.b.c) {
                        localInstance = new i.a.a.c.c.b.e();
                        i.b.a.a(this.lifecycleComponent, localInstance);
                        this.lifecycleComponent = localInstance;
                    }
                }
            }
            return (i.a.a.a)localInstance;
        }

        public final class ActivityRetainedBuilderImpl implements i.a.a.c.a.a {
            public Activity activityBuilder;

            public ActivityRetainedBuilderImpl() {
            }
        }

        public final class ViewModelBuilderImpl implements i.a.a.c.a.d_2 {
            public x savedStateHandle;

            public ViewModelBuilderImpl() {
            }
        }

        public final class ViewModelComponentImpl extends ViewModelComponentBase {
            public volatile j.a.a<BLEPeripheralViewModel> bleViewModelProvider;

            public volatile j.a.a<ConfigAuditCachingViewModel> configAuditViewModelProvider;

            public volatile j.a.a<PropertiesViewModel> propertiesViewModelProvider;

            public volatile j.a.a<SchlageLocksViewModel> schlageLocksViewModelProvider;

            public volatile j.a.a<UnitsViewModel> unitsViewModelProvider;

            public ViewModelComponentImpl(x savedStateHandle) {
            }

            /**
             * Maps each view model's fully qualified class name to its provider. The keys must
             * match getViewModelNames exactly, or a listed view model finds no provider. Providers
             * are cached without locking: two threads may each create one and the last write is
             * kept. Both carry the same id.
             */
            @Override
            public Map<String, j.a.a<z>> a() {
                // Capacity 5 matches the five entries put below.
                i.b.b builder = new i.b.b<>(5);
                j.a.a bleProvider = this.bleViewModelProvider;
                if (bleProvider == null) {
                    bleProvider = new SwitchingProvider<>(0);
                    this.bleViewModelProvider = bleProvider;
                }
                builder.a.put("com.telmelin.mobile.installerapp.viewmodel.BLEPeripheralViewModel", bleProvider);
                j.a.a configAuditProvider = this.configAuditViewModelProvider;
                if (configAuditProvider == null) {
                    configAuditProvider = new SwitchingProvider<>(1);
                    this.configAuditViewModelProvider = configAuditProvider;
                }
                builder.a.put("com.telmelin.mobile.installerapp.viewmodel.ConfigAuditCachingViewModel", configAuditProvider);
                j.a.a propertiesProvider = this.propertiesViewModelProvider;
                if (propertiesProvider == null) {
                    propertiesProvider = new SwitchingProvider<>(2);
                    this.propertiesViewModelProvider = propertiesProvider;
                }
                builder.a.put("com.telmelin.mobile.installerapp.viewmodel.PropertiesViewModel", propertiesProvider);
                j.a.a schlageLocksProvider = this.schlageLocksViewModelProvider;
                if (schlageLocksProvider == null) {
                    schlageLocksProvider = new SwitchingProvider<>(3);
                    this.schlageLocksViewModelProvider = schlageLocksProvider;
                }
                builder.a.put("com.telmelin.mobile.installerapp.viewmodel.SchlageLocksViewModel", schlageLocksProvider);
                j.a.a unitsProvider = this.unitsViewModelProvider;
                if (unitsProvider == null) {
                    unitsProvider = new SwitchingProvider<>(4);
                    this.unitsViewModelProvider = unitsProvider;
                }
                builder.a.put("com.telmelin.mobile.installerapp.viewmodel.UnitsViewModel", unitsProvider);
                // Five entries are always put, so the result is always the read-only wrapper,
                // never the empty map.
                return builder.a.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(builder.a);
            }

            // Creates the view model selected by id.
            public final class SwitchingProvider<T> implements j.a.a<T> {
                public final int id;

                /**
                 * Every call builds a new view model; only its dependencies are shared singletons.
                 * Ids 0 to 4 follow the order of the map entries in a(), and any other id throws
                 * AssertionError.
                 */
                @Override
                public T get() {
                    switch (id) {
                        case 0: {
                            InstallerAppComponent component = InstallerAppComponent.this;
                            // The BleManager is created once in the application component and
                            // shared by every BLEPeripheralViewModel. It uses the same
                            // double-checked locking as the other getters.
                            Object localInstance = component.bleManager;
                            if (localInstance instanceof i.b.c) {
                                synchronized (localInstance) {
                                    localInstance = component.bleManager;
                                    if (localInstance instanceof i.b.c) {
                                        Context context = d.c.a.c.a.k1(component.appContext);
                                        Objects.requireNonNull(component.module);
                                        localInstance = new BleManager(context);
                                        i.b.a.a(component.bleManager, localInstance);
                                        component.bleManager = localInstance;
                                    }
                                }
                            }
                            BLEPeripheralViewModel viewModel = new BLEPeripheralViewModel((BleManager) localInstance);
                            // The crash reporter is set after construction, so the view model's
                            // constructor cannot use it yet.
                            viewModel.crashAnalytics = getEmptyStore();
                            return (T) viewModel;
                        }
                        case 1:
                            // Cases 1 to 4 share the ApiService and DAO singletons; 3 and 4 also
                            // share the preference store and the alarm scheduler.
                            return (T) new ConfigAuditCachingViewModel(providePreferenceStore(InstallerAppComponent.this), getDao());
                        case 2:
                            return (T) new PropertiesViewModel(providePreferenceStore(InstallerAppComponent.this), getDao());
                        case 3:
                            return (T) new SchlageLocksViewModel(providePreferenceStore(InstallerAppComponent.this), getPreferenceRepository(), getDao(), getContextHelper());
                        case 4:
                            return (T) new UnitsViewModel(providePreferenceStore(InstallerAppComponent.this), getPreferenceRepository(), getDao(), getContextHelper());
                        default:
                            throw new AssertionError(id);
                    }
                }

                public SwitchingProvider(int id) {
                    this.id = id;
                }
            }
        }

        /**
         * One per activity; the activity is kept to build its view model factories.
         */
        public final class ActivityComponentImpl extends ActivityComponentBase {
            public final Activity activity;

            public ActivityComponentImpl(Activity activity) {
                this.activity = activity;
            }

            @Override
            public i.a.a.c.b.c a() {
                // The last argument is an empty set: at activity level no fragment factories
                // apply.
                return new i.a.a.c.b.c(d.c.a.c.a.j1(appContext), getViewModelNames(), new ViewModelBuilderImpl(), getViewModelFactoriesSet(), Collections.emptySet());
            }

            @Override
            public i.a.a.c.a.c c() {
                return new FragmentBuilderImpl();
            }

            /**
             * MainActivity shares the app-wide preference store and crash reporter.
             */
            @Override
            public void inject(MainActivity activity) {
                activity.preferences = getPreferenceRepository();
                activity.crashAnalytics = getEmptyStore();
            }

            /**
             * The same five names used as keys in ViewModelComponentImpl.a(); a name added to one
             * list must be added to the other. With five entries the read-only HashSet branch is
             * always taken.
             */
            public Set<String> getViewModelNames() {
                List<String> list = new ArrayList<>(5);
                list.add("com.telmelin.mobile.installerapp.viewmodel.BLEPeripheralViewModel");
                list.add("com.telmelin.mobile.installerapp.viewmodel.ConfigAuditCachingViewModel");
                list.add("com.telmelin.mobile.installerapp.viewmodel.PropertiesViewModel");
                list.add("com.telmelin.mobile.installerapp.viewmodel.SchlageLocksViewModel");
                list.add("com.telmelin.mobile.installerapp.viewmodel.UnitsViewModel");
                return list.isEmpty() ? Collections.emptySet()
                        : list.size() == 1 ? Collections.singleton(list.get(0))
                        : Collections.unmodifiableSet(new HashSet<>(list));
            }

            public final Set<b0.b> getViewModelFactoriesSet() {
                Application application = d.c.a.c.a.j1(appContext);
                Map map = Collections.emptyMap();
                // Throws ClassCastException if the activity is not a ComponentActivity.
                ComponentActivity owner = (ComponentActivity) activity;
                // Extras are null when the activity has no intent or the intent carries no extras;
                // the factories accept either.
                Bundle extras = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
                y defaultFactory = new y(application, owner, extras);
                return Collections.singleton(new h.n.a.a(owner, extras, defaultFactory, map));
            }

            public final class FragmentBuilderImpl implements i.a.a.c.a.c {
                public m_2 fragmentModule;

                public FragmentBuilderImpl() {
                }
            }

            /**
             * One per fragment; each inject method copies app-wide singletons into the fragment's
             * fields.
             */
            public final class FragmentComponentImpl extends FragmentComponentBase {
                public final m_2 fragment;

                public FragmentComponentImpl(m_2 fragment) {
                    this.fragment = fragment;
                }

                @Override
                public void injectProgramingLock(ProgramingLockFragment fragment) {
                    fragment.fileHelper = getPreferenceRepository();
                    fragment.crashAnalytics = getEmptyStore();
                }

                @Override
                public void injectLockDiscovery(LockDiscoveryFragment fragment) {
                    // The result is not stored in the fragment, but the call still creates the
                    // crash reporter if it does not exist yet.
                    getEmptyStore();
                }

                @Override
                public void injectAuditProgress(AuditProgressFragment fragment) {
                    fragment.crashAnalytics = getEmptyStore();
                }

                @Override
                public void injectLockFilter(LockFilterFragment fragment) {
                    fragment.crashAnalytics = getEmptyStore();
                }

                @Override
                public void injectSignIn(SignInFragment fragment) {
                    fragment.database = getDao();
                    fragment.preferences = getPreferenceRepository();
                }

                @Override
                public void injectSelectProperty(SelectPropertyFragment fragment) {
                    fragment.preference = getPreferenceRepository();
                }

                @Override
                public void injectFragment(UnitsSelectFragment fragment) {
                    fragment.searchHelper = getPreferenceRepository();
                }

                @Override
                public void onFragmentReady(DashBoardFragment fragment) {
                    fragment.preferences = getPreferenceRepository();
                    fragment.crashAnalytics = getEmptyStore();
                }

                @Override
                public void injectChangeProperty(ChangePropertyFragment fragment) {
                    fragment.preference = getPreferenceRepository();
                }

                @Override
                public void injectAboutLock(AboutLockFragment fragment) {
                    fragment.crashAnalytics = getEmptyStore();
                }

                @Override
                public void injectDialogEnvironment(DialogEnvironment environment) {
                    environment.preferences = getPreferenceRepository();
                }

                @Override
                public void injectRemoveDownloadedFiles(RemoveDownloadedFilesFragment fragment) {
                    fragment.crashAnalytics = getEmptyStore();
                }

                /**
                 * This fragment and the ones below receive no fields from this component; their
                 * overrides stay to satisfy FragmentComponentBase.
                 */
                @Override
                public void injectReProgramLock(ReProgramLockFragment fragment) {
                }

                @Override
                public void injectAuditDetail(AuditDetailFragment fragment) {
                }

                @Override
                public void injectLockDetail(LockDetailFragment fragment) {
                }

                @Override
                public void injectConnectingLock(ConnectingLockFragment fragment) {
                }

                @Override
                public void injectTermsOfService(TermsOfServiceFragment fragment) {
                }

                @Override
                public void injectUpdateTiming(UpdateTimingFragment fragment) {
                }

                @Override
                public void injectPrivacyPolicy(PrivacyPolicyFragment fragment) {
                }

                @Override
                public void injectDownloadFile(DownloadFileFragment fragment) {
                }

                /**
                 * Like the activity version, but the last set holds a factory tied to this
                 * fragment, with the bundle read from fragment.k_3 as its defaults.
                 */
                @Override
                public i.a.a.c.b.c a() {
                    Application application = d.c.a.c.a.j1(appContext);
                    // The activity's names and factories are reused, so a fragment resolves the
                    // same view model keys as its activity.
                    Set<String> viewModelNames = ActivityComponentImpl.this.getViewModelNames();
                    ViewModelBuilderImpl viewModelBuilder = new ViewModelBuilderImpl();
                    Set<b0.b> activityFactories = ActivityComponentImpl.this.getViewModelFactoriesSet();
                    Application fragmentApplication = d.c.a.c.a.j1(appContext);
                    Map map = Collections.emptyMap();
                    Bundle arguments = fragment.k_3;
                    y defaultFactory = new y(fragmentApplication, fragment, arguments);
                    Set<b0.b> fragmentFactories = Collections.singleton(new h.n.a.a(fragment, arguments, defaultFactory, map));
                    return new i.a.a.c.b.c(application, viewModelNames, viewModelBuilder, activityFactories, fragmentFactories);
                }
            }
        }
    }
}
