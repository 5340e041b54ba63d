/*
 * Builds and hands out the app's injected objects through nested components: the application
 * component holds lazily built singletons, the retained component sits inside it, the activity
 * component inside that, and fragment and view model components innermost. Inner classes are
 * non-static, so each calls the singleton getters of its enclosing instances directly.
 * Dependencies chain: the API service needs the preference store, which needs shared preferences
 * and the DAO, which needs the database, so one first call can build the whole chain. Each builder
 * must receive its activity, fragment or handle before build() is called, or the built component
 * holds null.
 */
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
import com.telmelin.mobile.installerapp.data.database.DatabaseModule;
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
import app.mobile.installer.core.sdk.LockSdk;
import app.database.LockProgramDao;
import app.database.DatabaseManagerImpl;
import app.network.ApiManager;
import app.network.ApiService;
import app.preference.PreferenceManager;
import app.preference.PreferenceStore;
import app.util.AppModule;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MemoizedSentinel;

import javax.inject.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Created by BaseInstallerApp's component supplier; every singleton below is built at most once
 * per instance of this class.
 */
public final class InstallerAppComponent extends ApplicationComponentBase {

    // Lazily created singletons; a MemoizedSentinel instance marks a value that is not created yet.
    public volatile Object appDatabase = new MemoizedSentinel();

    public volatile Object dao = new MemoizedSentinel();

    public volatile Object alarmScheduler = new MemoizedSentinel();

    public volatile Object crashAnalytics = new MemoizedSentinel();

    public volatile Object sharedPreferences = new MemoizedSentinel();

    public volatile Object preferenceRepository = new MemoizedSentinel();

    /**
     * Filled inside SwitchingProvider case 0, not by a getter of this class.
     */
    public volatile Object lockSdk = new MemoizedSentinel();

    /**
     * Read and written only through provideApiService.
     */
    public volatile Object apiService = new MemoizedSentinel();

    /**
     * Passed as the first argument to DatabaseModule.provideDatabase; the other getters only
     * null-check it, so a null module throws NullPointerException at the first build.
     */
    public final AppModule module;

    /**
     * Source of the application Context and Application for every provider and factory here.
     */
    public final ApplicationContextModule appContext;

    /**
     * Stores the modules only; nothing is built until a getter is first called.
     */
    public InstallerAppComponent(AppModule module, ApplicationContextModule appContext) {
        this.module = module;
        this.appContext = appContext;
    }

    /**
     * Returns the one CrashAnalytics shared by the receiver, activity, fragments and the view
     * model built for id 0.
     */
    public final CrashAnalytics getCrashAnalytics() {
        // The volatile field is read once into a local; if the value is already built, callers
        // return it without taking any lock.
        Object localInstance = crashAnalytics;
        if (localInstance instanceof MemoizedSentinel) {
            // Locks the sentinel object itself, so each field has its own lock; a waiting thread
            // re-reads the field after the first thread stores the real object and then skips
            // building.
            synchronized (localInstance) {
                localInstance = crashAnalytics;
                if (localInstance instanceof MemoizedSentinel) {
                    ApplicationContextModule_ProvideContextFactory.provideContext(appContext);
                    Objects.requireNonNull(module);
                    localInstance = new CrashAnalytics();
                    // Throws if the field now holds a different object, which happens only if
                    // building the value recursively called this getter and stored one.
                    DoubleCheck.reentrantCheck(crashAnalytics, localInstance);
                    // The store comes after construction, and the volatile write makes the
                    // finished object visible to other threads.
                    crashAnalytics = localInstance;
                }
            }
        }
        return (CrashAnalytics)localInstance;
    }

    /**
     * One AlarmScheduler for the whole app, built from the application context.
     */
    public final AlarmScheduler getAlarmScheduler() {
        Object localInstance = alarmScheduler;
        if (localInstance instanceof MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = alarmScheduler;
                if (localInstance instanceof MemoizedSentinel) {
                    // Uses the application context, so the shared scheduler holds no activity.
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appContext);
                    Objects.requireNonNull(module);
                    localInstance = new AlarmScheduler(context);
                    DoubleCheck.reentrantCheck(alarmScheduler, localInstance);
                    alarmScheduler = localInstance;
                }
            }
        }
        return (AlarmScheduler)localInstance;
    }

    public final LockProgramDao getDao() {
        Object localInstance = dao;
        if (localInstance instanceof MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = dao;
                if (localInstance instanceof MemoizedSentinel) {
                    // Builds the database first if needed, which takes the database lock while the
                    // DAO lock is held.
                    InstallerAppDatabase database = getDatabase();
                    Objects.requireNonNull(module);
                    // The DAO handed out is a DatabaseManagerImpl wrapping the shared database.
                    localInstance = new DatabaseManagerImpl(database);
                    DoubleCheck.reentrantCheck(dao, localInstance);
                    dao = localInstance;
                }
            }
        }
        return (LockProgramDao)localInstance;
    }

    public final PreferenceStore getPreferenceRepository() {
        Object localInstance = preferenceRepository;
        if (localInstance instanceof MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = preferenceRepository;
                if (localInstance instanceof MemoizedSentinel) {
                    // Both dependencies are fetched while this field's lock is held, so a first
                    // call may also build shared preferences, the DAO and the database, in that
                    // order.
                    SharedPreferences preferences = getSharedPreferences();
                    LockProgramDao database = getDao();
                    Objects.requireNonNull(module);
                    localInstance = new PreferenceManager(preferences, database);
                    DoubleCheck.reentrantCheck(preferenceRepository, localInstance);
                    preferenceRepository = localInstance;
                }
            }
        }
        return (PreferenceStore)localInstance;
    }

    public final SharedPreferences getSharedPreferences() {
        Object localInstance = sharedPreferences;
        if (localInstance instanceof MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = sharedPreferences;
                if (localInstance instanceof MemoizedSentinel) {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appContext);
                    Objects.requireNonNull(module);
                    // The preference file is named after the package name and opened in private
                    // mode.
                    localInstance = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                    DoubleCheck.reentrantCheck(sharedPreferences, localInstance);
                    sharedPreferences = localInstance;
                }
            }
        }
        return (SharedPreferences)localInstance;
    }

    /**
     * Sets no fields; BaseInstallerApp.onCreate still calls it on every app start.
     */
    @Override
    public void injectApp(InstallerApp app) {
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a new builder, and each retained component it builds has its own
        // lifecycle object.
        return new ActivityRetainedComponentBuilderImpl();
    }

    @Override
    public void inject(DoorFileRemoveBroadcast broadcast) {
        // The receiver gets the same DAO and analytics objects as every other caller.
        broadcast.database = getDao();
        broadcast.crashAnalytics = getCrashAnalytics();
    }

    @Override
    public void inject(BootCompletedReceiver receiver) {
        // The boot receiver gets the DAO and the shared alarm scheduler.
        receiver.database = getDao();
        receiver.alarmUtil = getAlarmScheduler();
    }
    /**
     * The apiService field holds the ApiService, which is built once on top of the preference
     * store. The method is static and takes the component, so nested classes
     * call it with InstallerAppComponent.this.
     */
    public static ApiService provideApiService(InstallerAppComponent instance) {
        // Same locking as the instance getters, applied to the passed component's fields.
        Object localInstance = instance.apiService;
        if (localInstance instanceof MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = instance.apiService;
                if (localInstance instanceof MemoizedSentinel) {
                    // Called under the apiService lock, so the lock order is API service, then
                    // preference store, then shared preferences, DAO and database.
                    PreferenceStore preference = instance.getPreferenceRepository();
                    Objects.requireNonNull(instance.module);
                    localInstance = new ApiManager(preference);
                    DoubleCheck.reentrantCheck(instance.apiService, localInstance);
                    instance.apiService = localInstance;
                }
            }
        }
        return (ApiService)localInstance;
    }

    /**
     * The database sits in the field named appDatabase and is built once from the module and the context
     * by DatabaseModule.provideDatabase.
     */
    public final InstallerAppDatabase getDatabase() {
        Object localInstance = appDatabase;
        if (localInstance instanceof MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = appDatabase;
                if (localInstance instanceof MemoizedSentinel) {
                    // Creation is left to DatabaseModule, given this component's module and the
                    // application context.
                    localInstance = DatabaseModule.provideDatabase(module, ApplicationContextModule_ProvideContextFactory.provideContext(appContext));
                    DoubleCheck.reentrantCheck(appDatabase, localInstance);
                    appDatabase = localInstance;
                }
            }
        }
        return (InstallerAppDatabase)localInstance;
    }

    /**
     * Holds no state; build() makes a fresh retained component each time.
     */
    public final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
        public ActivityRetainedComponentBuilderImpl() {
        }

        @Override
        public ActivityRetainedComponent build() {
            return new ActivityRetainedComponentImpl();
        }
    }

    /**
     * Scoped to a retained activity. getActivityRetainedLifecycle() creates its object once per
     * instance of this class, using the same locking as the application getters.
     */
    public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
        /**
         * A per-instance sentinel, so separate retained components never share a lifecycle object
         * or a lock.
         */
        public volatile Object lifecycle = new MemoizedSentinel();

        public ActivityRetainedComponentImpl() {
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Every call gives a new builder; the activity must be set through activity(...)
            // before build().
            return new ActivityComponentBuilderImpl();
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            Object localInstance = this.lifecycle;
            if (localInstance instanceof MemoizedSentinel) {
                synchronized (localInstance) {
                    localInstance = this.lifecycle;
                    if (localInstance instanceof MemoizedSentinel) {
                        // Created with no arguments; the same object is returned for the life of
                        // this retained component.
                        localInstance = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
                        DoubleCheck.reentrantCheck(this.lifecycle, localInstance);
                        this.lifecycle = localInstance;
                    }
                }
            }
            return (ActivityRetainedLifecycle)localInstance;
        }

        /**
         * Collects the activity for one activity component; calling build() without activity(...)
         * gives a component whose activity is null, and getViewModelFactoriesSet then throws
         * NullPointerException.
         */
        public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
            public Activity activity;

            public ActivityComponentBuilderImpl() {
            }

            @Override
            public ActivityComponentBuilderImpl activity(Activity activity) {
                // Returns this so calls can be chained, as in activity(a).build().
                this.activity = activity;
                return this;
            }

            @Override
            public ActivityComponent build() {
                return new ActivityComponentImpl(activity);
            }
        }

        /**
         * A new one is created by each getHiltInternalFactoryFactory call and passed to the view
         * model factory as its component builder.
         */
        public final class ViewModelBuilderImpl implements ViewModelComponentBuilder {
            public SavedStateHandle savedStateHandle;

            public ViewModelBuilderImpl() {
            }

            @Override
            public ViewModelBuilderImpl savedStateHandle(SavedStateHandle handle) {
                this.savedStateHandle = handle;
                return this;
            }

            @Override
            public ViewModelComponent build() {
                return new ViewModelComponentImpl(savedStateHandle);
            }
        }

        /**
         * One per built view model component; its provider fields start null and are filled on the
         * first getHiltViewModelMap call.
         */
        public final class ViewModelComponentImpl extends ViewModelComponentBase {
            /**
             * Cached so repeated map requests on the same component reuse one provider per view
             * model.
             */
            public volatile Provider<BLEPeripheralViewModel> bleViewModelProvider;

            public volatile Provider<ConfigAuditCachingViewModel> configAuditViewModelProvider;

            public volatile Provider<PropertiesViewModel> propertiesViewModelProvider;

            public volatile Provider<SchlageLocksViewModel> schlageLocksViewModelProvider;

            public volatile Provider<UnitsViewModel> unitsViewModelProvider;

            public ViewModelComponentImpl(SavedStateHandle savedStateHandle) {
            }

            @Override
            public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
                // Capacity five, matching the five entries put below.
                MapBuilder builder = MapBuilder.newMapBuilder(5);
                Provider bleProvider = this.bleViewModelProvider;
                // The null check takes no lock: two threads may each store a provider, but
                // providers with the same id behave alike because the id is their only state.
                if (bleProvider == null) {
                    bleProvider = new SwitchingProvider<>(0);
                    this.bleViewModelProvider = bleProvider;
                }
                // Keys are the view models' fully qualified class names.
                builder.put("com.telmelin.mobile.installerapp.viewmodel.BLEPeripheralViewModel", bleProvider);
                Provider configAuditProvider = this.configAuditViewModelProvider;
                if (configAuditProvider == null) {
                    configAuditProvider = new SwitchingProvider<>(1);
                    this.configAuditViewModelProvider = configAuditProvider;
                }
                builder.put("com.telmelin.mobile.installerapp.viewmodel.ConfigAuditCachingViewModel", configAuditProvider);
                Provider propertiesProvider = this.propertiesViewModelProvider;
                if (propertiesProvider == null) {
                    propertiesProvider = new SwitchingProvider<>(2);
                    this.propertiesViewModelProvider = propertiesProvider;
                }
                builder.put("com.telmelin.mobile.installerapp.viewmodel.PropertiesViewModel", propertiesProvider);
                Provider schlageLocksProvider = this.schlageLocksViewModelProvider;
                if (schlageLocksProvider == null) {
                    schlageLocksProvider = new SwitchingProvider<>(3);
                    this.schlageLocksViewModelProvider = schlageLocksProvider;
                }
                builder.put("com.telmelin.mobile.installerapp.viewmodel.SchlageLocksViewModel", schlageLocksProvider);
                Provider unitsProvider = this.unitsViewModelProvider;
                if (unitsProvider == null) {
                    unitsProvider = new SwitchingProvider<>(4);
                    this.unitsViewModelProvider = unitsProvider;
                }
                builder.put("com.telmelin.mobile.installerapp.viewmodel.UnitsViewModel", unitsProvider);
                // Each call builds a new map, though the providers inside are reused.
                return builder.build();
            }

            // Creates the view model selected by id.
            public final class SwitchingProvider<T> implements Provider<T> {
                /**
                 * Set at construction and never changed; it alone decides what get() builds.
                 */
                public final int id;

                /**
                 * Every call builds a new view model; only its dependencies are shared singletons.
                 * Ids 0 to 4 follow the order of the map entries in getHiltViewModelMap(), and any other
                 * id throws AssertionError.
                 */
                @Override
                public T get() {
                    switch (id) {
                        case 0: {
                            // The LockSdk field lives on the outermost component, so it is reached
                            // through InstallerAppComponent.this.
                            InstallerAppComponent component = InstallerAppComponent.this;
                            // The LockSdk is created once in the application component and
                            // shared by every BLEPeripheralViewModel. It uses the same
                            // double-checked locking as the other getters.
                            Object localInstance = component.lockSdk;
                            if (localInstance instanceof MemoizedSentinel) {
                                synchronized (localInstance) {
                                    localInstance = component.lockSdk;
                                    if (localInstance instanceof MemoizedSentinel) {
                                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContext);
                                        Objects.requireNonNull(component.module);
                                        localInstance = new LockSdk(context);
                                        DoubleCheck.reentrantCheck(component.lockSdk, localInstance);
                                        component.lockSdk = localInstance;
                                    }
                                }
                            }
                            // The SDK goes in through the constructor; analytics is assigned only
                            // after the constructor returns.
                            BLEPeripheralViewModel viewModel = new BLEPeripheralViewModel((LockSdk) localInstance);
                            viewModel.crashAnalytics = getCrashAnalytics();
                            // Unchecked cast: the caller must request the type that matches this
                            // id.
                            return (T) viewModel;
                        }
                        case 1:
                            // Ids 1 and 2 take the API service and the DAO; building the API
                            // service may first build the whole preference chain.
                            return (T) new ConfigAuditCachingViewModel(provideApiService(InstallerAppComponent.this), getDao());
                        case 2:
                            return (T) new PropertiesViewModel(provideApiService(InstallerAppComponent.this), getDao());
                        case 3:
                            // Ids 3 and 4 take the same four dependencies in the same order.
                            return (T) new SchlageLocksViewModel(provideApiService(InstallerAppComponent.this), getPreferenceRepository(), getDao(), getAlarmScheduler());
                        case 4:
                            return (T) new UnitsViewModel(provideApiService(InstallerAppComponent.this), getPreferenceRepository(), getDao(), getAlarmScheduler());
                        default:
                            // The id becomes the error message; id 7, for example, gives an
                            // AssertionError whose message is 7.
                            throw new AssertionError(id);
                    }
                }

                public SwitchingProvider(int id) {
                    this.id = id;
                }
            }
        }

        /**
         * One per activity; holds the activity given to the builder and serves both that
         * activity's view model factory and its fragment components.
         */
        public final class ActivityComponentImpl extends ActivityComponentBase {
            public final Activity activity;

            public ActivityComponentImpl(Activity activity) {
                this.activity = activity;
            }

            @Override
            public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
                // Activity-level factory: the last argument is an empty set because there is no
                // fragment default factory here, and each call passes a new view model builder.
                return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appContext), getViewModelNames(), new ViewModelBuilderImpl(), getViewModelFactoriesSet(), Collections.emptySet());
            }

            @Override
            public FragmentComponentBuilder fragmentComponentBuilder() {
                // Each fragment gets a new builder and so its own fragment component.
                return new FragmentBuilderImpl();
            }

            @Override
            public void inject(MainActivity activity) {
                // On a first call the preference store may build shared preferences, the DAO and
                // the database.
                activity.preference = getPreferenceRepository();
                activity.crashAnalytics = getCrashAnalytics();
            }

            /**
             * The same five names used as keys in getHiltViewModelMap(); a name added to one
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

            /**
             * Builds a new SavedStateViewModelFactory for this activity on each call, with the
             * launching intent's extras as default arguments.
             */
            public final Set<ViewModelProvider.Factory> getViewModelFactoriesSet() {
                Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appContext);
                // Throws ClassCastException unless the activity is a ComponentActivity, which the
                // factory needs as its saved-state owner.
                ComponentActivity owner = (ComponentActivity) activity;
                // With no intent, or an intent that has no extras, the defaults are null.
                Bundle extras = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
                SavedStateViewModelFactory defaultFactory = new SavedStateViewModelFactory(application, owner, extras);
                // Returned as a one-element read-only set.
                return Collections.singleton(defaultFactory);
            }

            /**
             * Same pattern as the activity builder: fragment(...) must be called before build().
             */
            public final class FragmentBuilderImpl implements FragmentComponentBuilder {
                public Fragment fragment;

                public FragmentBuilderImpl() {
                }

                @Override
                public FragmentBuilderImpl fragment(Fragment fragment) {
                    this.fragment = fragment;
                    return this;
                }

                @Override
                public FragmentComponent build() {
                    return new FragmentComponentImpl(fragment);
                }
            }

            /**
             * Each inject method copies app-wide singletons into public fields of its fragment;
             * methods with empty bodies set nothing on that fragment.
             */
            public final class FragmentComponentImpl extends FragmentComponentBase {
                public final Fragment fragment;

                public FragmentComponentImpl(Fragment fragment) {
                    this.fragment = fragment;
                }

                @Override
                public void injectProgramingLock(ProgramingLockFragment fragment) {
                    fragment.preference = getPreferenceRepository();
                    fragment.crashAnalytics = getCrashAnalytics();
                }

                @Override
                public void injectLockDiscovery(LockDiscoveryFragment fragment) {
                    // Only makes sure the analytics singleton exists; nothing is stored on the
                    // fragment.
                    getCrashAnalytics();
                }

                @Override
                public void inject(AuditProgressFragment fragment) {
                    fragment.crashAnalytics = getCrashAnalytics();
                }

                @Override
                public void injectLockFilter(LockFilterFragment fragment) {
                    fragment.crashAnalytics = getCrashAnalytics();
                }

                @Override
                public void injectSignIn(SignInFragment fragment) {
                    // Fetching the DAO first means the later preference store call reuses the same
                    // DAO instead of building it.
                    fragment.lockProgramDao = getDao();
                    fragment.preference = getPreferenceRepository();
                }

                @Override
                public void injectSelectProperty(SelectPropertyFragment fragment) {
                    fragment.preference = getPreferenceRepository();
                }

                @Override
                public void injectUnitsSelect(UnitsSelectFragment fragment) {
                    fragment.preferenceStore = getPreferenceRepository();
                }

                @Override
                public void injectDashBoard(DashBoardFragment fragment) {
                    fragment.preference = getPreferenceRepository();
                    fragment.crashAnalytics = getCrashAnalytics();
                }

                @Override
                public void injectChangeProperty(ChangePropertyFragment fragment) {
                    fragment.preference = getPreferenceRepository();
                }

                @Override
                public void injectAboutLock(AboutLockFragment fragment) {
                    fragment.crashAnalytics = getCrashAnalytics();
                }

                @Override
                public void injectDialogEnvironment(DialogEnvironment environment) {
                    environment.preference = getPreferenceRepository();
                }

                @Override
                public void injectRemoveDownloadedFiles(RemoveDownloadedFilesFragment fragment) {
                    fragment.crashAnalytics = getCrashAnalytics();
                }

                @Override
                public void inject(ReProgramLockFragment fragment) {
                }

                @Override
                public void inject(AuditDetailFragment fragment) {
                }

                @Override
                public void injectLockDetail(LockDetailFragment fragment) {
                }

                @Override
                public void injectConnectingLock(ConnectingLockFragment fragment) {
                }

                @Override
                public void injectTerms(TermsOfServiceFragment fragment) {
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
                 * fragment, with the bundle read from fragment.getArguments() as its defaults.
                 */
                @Override
                public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
                    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appContext);
                    Set<String> viewModelNames = ActivityComponentImpl.this.getViewModelNames();
                    ViewModelBuilderImpl viewModelBuilder = new ViewModelBuilderImpl();
                    // The activity's factory set is rebuilt here, so it reads the activity's
                    // current intent extras.
                    Set<ViewModelProvider.Factory> activityFactories = ActivityComponentImpl.this.getViewModelFactoriesSet();
                    Application fragmentApplication = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appContext);
                    // Throws NullPointerException if the builder received no fragment; a fragment
                    // with no arguments gives null defaults.
                    Bundle arguments = fragment.getArguments();
                    SavedStateViewModelFactory defaultFactory = new SavedStateViewModelFactory(fragmentApplication, fragment, arguments);
                    Set<ViewModelProvider.Factory> fragmentFactories = Collections.singleton(defaultFactory);
                    // Argument order is application, view model names, view model builder,
                    // activity factories, then fragment factories.
                    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, viewModelNames, viewModelBuilder, activityFactories, fragmentFactories);
                }
            }
        }
    }
}
