/*
 * Wires the app's object graph for Hilt: it builds each data, domain and navigation object from
 * its modules and hands them to activities, fragments and view models. Application-wide objects
 * are made lazily. One SwitchingProvider class routes a numeric id to a create method, and each
 * result is wrapped in DoubleCheck so the first one is kept for the component's life. The
 * retained, activity, view model and fragment components each hold the application component and
 * reach its providers through static accessors. Callers go builder(), appModule(...), build().
 * Each ViewModelCBuilder.build() then makes a new view model component around one
 * SavedStateHandle.
 */
package com.draledor.mobile.vt;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.github.terrakok.cicerone.Cicerone;
import com.github.terrakok.cicerone.Router;
import com.squareup.moshi.Moshi;
import com.draledor.mobile.vt.data.AppPreferences;
import com.draledor.mobile.vt.data.MoshiProvider;
import com.draledor.mobile.vt.data.NetworkModule;
import com.draledor.mobile.vt.data.RetrofitApiProvider;
import com.draledor.mobile.vt.data.RetrofitApiProviderFactory;
import com.draledor.mobile.vt.data.TokensManagerProvider;
import com.draledor.mobile.vt.data.authentication.AuthRepositoryImpl;
import com.draledor.mobile.vt.data.damage.DamagePhotoFileProvider;
import com.draledor.mobile.vt.data.damage.DamageRepositoryImpl;
import com.draledor.mobile.vt.data.damagereport.DamageReportRepositoryImpl;
import com.draledor.mobile.vt.data.image.ImageCacheRepository;
import com.draledor.mobile.vt.data.network.RequestHeadersProvider;
import com.draledor.mobile.vt.data.network.TokenManager;
import com.draledor.mobile.vt.data.profile.ProfileRepositoryImpl;
import com.draledor.mobile.vt.data.rentvehicles.RentVehiclesRepositoryImpl;
import com.draledor.mobile.vt.data.vehicle.VehicleRepositoryImpl;
import com.draledor.mobile.vt.domain.authentication.AuthenticationInteractor;
import com.draledor.mobile.vt.domain.damage.DamageInteractor;
import com.draledor.mobile.vt.domain.damagereport.DamageReportInteractor;
import com.draledor.mobile.vt.domain.profile.ProfileInteractor;
import com.draledor.mobile.vt.domain.rentflow.VehiclesInteractor;
import com.draledor.mobile.vt.domain.vehicle.VehicleInteractor;
import com.draledor.mobile.vt.navigation.Screens;
import com.draledor.mobile.vt.navigation.TopAwareNavigatorHolder;
import com.draledor.mobile.vt.screens.damagedetails.DamageDetailsFragment;
import com.draledor.mobile.vt.screens.damagedetails.DamageDetailsNavigator;
import com.draledor.mobile.vt.screens.damagedetails.DamageDetailsViewModel;
import com.draledor.mobile.vt.screens.damagedetails.DamageDetailsViewModelKey;
import com.draledor.mobile.vt.screens.damagepreview.DamagePreviewFragment;
import com.draledor.mobile.vt.screens.damagepreview.DamagePreviewRouter;
import com.draledor.mobile.vt.screens.damagepreview.DamagePreviewViewModel;
import com.draledor.mobile.vt.screens.damagepreview.DamagePreviewViewModelKeyModule;
import com.draledor.mobile.vt.screens.damagereport.CancelReportDialog;
import com.draledor.mobile.vt.screens.damagereport.damageflow.DamageFlowFragment;
import com.draledor.mobile.vt.screens.damagereport.damageflow.DamageFlowRouter;
import com.draledor.mobile.vt.screens.damagereport.damageflow.DamageFlowViewModel;
import com.draledor.mobile.vt.screens.damagereport.damageflow.DamageFlowViewModelKeyModule;
import com.draledor.mobile.vt.screens.damagereport.damageflow.PhotoSourceDialog;
import com.draledor.mobile.vt.screens.damagereport.preview.DamageReportPreviewFragment;
import com.draledor.mobile.vt.screens.damagereport.preview.DamageReportPreviewRouter;
import com.draledor.mobile.vt.screens.damagereport.preview.DamageReportPreviewViewModel;
import com.draledor.mobile.vt.screens.damagereport.preview.DamageReportPreviewViewModelKey;
import com.draledor.mobile.vt.screens.imagepreview.ImagePreviewFragment;
import com.draledor.mobile.vt.screens.imagepreview.ImagePreviewViewModel;
import com.draledor.mobile.vt.screens.imagepreview.ImagePreviewViewModelKey;
import com.draledor.mobile.vt.screens.menu.AssignVehicleDialog;
import com.draledor.mobile.vt.screens.menu.MenuFragment;
import com.draledor.mobile.vt.screens.menu.MenuNavigator;
import com.draledor.mobile.vt.screens.menu.MenuViewModel;
import com.draledor.mobile.vt.screens.menu.MenuViewModelKey;
import com.draledor.mobile.vt.screens.mileage.MileageFragment;
import com.draledor.mobile.vt.screens.mileage.MileageNavigator;
import com.draledor.mobile.vt.screens.mileage.MileageViewModel;
import com.draledor.mobile.vt.screens.mileage.MileageViewModelKey;
import com.draledor.mobile.vt.screens.mileage.UpdateSuccessDialog;
import com.draledor.mobile.vt.screens.precondidtions.PreconditionsFragment;
import com.draledor.mobile.vt.screens.precondidtions.PreconditionsNavigator;
import com.draledor.mobile.vt.screens.precondidtions.PreconditionsViewModel;
import com.draledor.mobile.vt.screens.precondidtions.PreconditionsViewModelKey;
import com.draledor.mobile.vt.screens.profile.ProfileFragment;
import com.draledor.mobile.vt.screens.profile.ProfileRouter;
import com.draledor.mobile.vt.screens.profile.ProfileViewModel;
import com.draledor.mobile.vt.screens.profile.ProfileViewModelKey;
import com.draledor.mobile.vt.screens.rentflow.endrental.EndRentalFragment;
import com.draledor.mobile.vt.screens.rentflow.endrental.EndRentalNavigator;
import com.draledor.mobile.vt.screens.rentflow.endrental.EndRentalViewModel;
import com.draledor.mobile.vt.screens.rentflow.endrental.EndRentalViewModelKey;
import com.draledor.mobile.vt.screens.rentflow.startrental.StartRentalFragment;
import com.draledor.mobile.vt.screens.rentflow.startrental.StartRentalRouter;
import com.draledor.mobile.vt.screens.rentflow.startrental.StartRentalViewModel;
import com.draledor.mobile.vt.screens.rentflow.startrental.StartRentalViewModelKey;
import com.draledor.mobile.vt.screens.rentflow.unlock.RentUnlockNavigator;
import com.draledor.mobile.vt.screens.rentflow.unlock.RentVehicleUnlockFragment;
import com.draledor.mobile.vt.screens.rentflow.unlock.RentVehicleUnlockViewModel;
import com.draledor.mobile.vt.screens.rentflow.unlock.RentVehicleUnlockViewModelKey;
import com.draledor.mobile.vt.screens.rentflow.vehicledetails.RentVehicleDetailsViewModel;
import com.draledor.mobile.vt.screens.rentflow.vehicledetails.RentVehicleDetailsViewModelKey;
import com.draledor.mobile.vt.screens.rentflow.vehicledetails.VehicleDetailsFragment;
import com.draledor.mobile.vt.screens.rentflow.vehicledetails.VehicleDetailsRouter;
import com.draledor.mobile.vt.screens.rentflow.vehiclelist.RentVehicleListViewModel;
import com.draledor.mobile.vt.screens.rentflow.vehiclelist.RentVehicleListViewModelMapKey;
import com.draledor.mobile.vt.screens.rentflow.vehiclelist.VehicleListFragment;
import com.draledor.mobile.vt.screens.rentflow.vehiclelist.VehicleListNavigator;
import com.draledor.mobile.vt.screens.scanner.ScannerFragment;
import com.draledor.mobile.vt.screens.scanner.ScannerNavigator;
import com.draledor.mobile.vt.screens.scanner.ScannerViewModel;
import com.draledor.mobile.vt.screens.scanner.ScannerViewModelMapKey;
import com.draledor.mobile.vt.screens.signup.SignUpComponent;
import com.draledor.mobile.vt.screens.signup.SignUpNavigator;
import com.draledor.mobile.vt.screens.signup.SignUpViewModel;
import com.draledor.mobile.vt.screens.signup.SignUpViewModelMapKey;
import com.draledor.mobile.vt.screens.start.EnvironmentDialogFragment;
import com.draledor.mobile.vt.screens.start.HowToLoginFragment;
import com.draledor.mobile.vt.screens.start.HowToLoginViewModel;
import com.draledor.mobile.vt.screens.start.HowToLoginViewModelMapKey;
import com.draledor.mobile.vt.screens.start.ScreenRouter;
import com.draledor.mobile.vt.screens.start.StartFieldInjector;
import com.draledor.mobile.vt.screens.start.StartFragment;
import com.draledor.mobile.vt.screens.start.StartNavigator;
import com.draledor.mobile.vt.screens.start.StartViewModel;
import com.draledor.mobile.vt.screens.start.StartViewModelMapKey;
import com.draledor.mobile.vt.screens.vehiclesearch.VehicleSearchFragment;
import com.draledor.mobile.vt.screens.vehiclesearch.VehicleSearchNavigator;
import com.draledor.mobile.vt.screens.vehiclesearch.VehicleSearchViewModel;
import com.draledor.mobile.vt.screens.vehiclesearch.VehicleSearchViewModelKey;

import app.analytics.AnalyticsTracker;
import app.di.AppModule;
import app.di.AppScopeProvider;
import app.di.ApplicationCodeProvider;
import app.di.BuildConfigTypeProvider;
import app.di.CiceroneProvider;
import app.di.ExecutorProvider;
import app.di.IoScopeProvider;
import app.di.NavigationModule;
import app.di.NavigatorProvider;
import app.di.PlatformCodeProvider;
import app.di.RouterProvider;
import app.di.ScreensProvider;
import app.di.VersionNameProvider;

import dagger.hilt.android.ActivityRetainedLifecycle;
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
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Covers the unchecked (T) casts in the switch providers and the raw Provider casts in
 * getHiltViewModelMap.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent extends BaseService {
  // Holds the ApplicationContextModule from the Builder. Factories pass it to provideContext or
  // provideApplication rather than using it directly.
  private final ApplicationContextModule appModule;

  // Named dataModule but holds the NetworkModule. The Moshi, Retrofit API and token manager
  // factories read it.
  private final NetworkModule dataModule;

  // Read by the factories for the navigator holder, Cicerone, Screens and Router (ids 0, 1, 12 and
  // 13).
  private final NavigationModule navigationModule;

  // Set by a field initializer, so it already holds this before the constructor body runs.
  // initialize() relies on that when it hands appComponent to every SwitchingProvider.
  private final DaggerAppComponent appComponent = this;

  // One cached Cicerone per component. Both the Router (id 13) and the navigator holder (id 0) are
  // derived from it, so both come from the same Cicerone instance.
  private Provider<Cicerone<Router>> ciceroneProvider;

  // Cached navigator holder (id 0). injectMainActivity hands this same instance to every
  // MainActivity injected through this component.
  private Provider<TopAwareNavigatorHolder> navigatorProvider;

  // Cached Moshi instance, shared by AppPreferences (id 3) and the Retrofit API factory (id 5).
  private Provider<Moshi> moshiProvider;

  // Cached AppPreferences (id 3). EnvironmentConfig, the auth and profile repositories and several
  // view models all receive this one instance.
  private Provider<AppPreferences> dataSourceProvider;

  // Cached EnvironmentConfig (id 2), built from the AppPreferences above. The Retrofit API factory
  // and EnvironmentDialogFragment both receive it.
  private Provider<EnvironmentConfig> settingsProvider;

  // Cached executor from ExecutorProvider.executorIO (id 6). It feeds both the Retrofit API
  // factory and the IO dispatcher (id 9).
  private Provider<ExecutorService> executorProvider;

  // Cached DamageInteractor (id 10). DamageReportInteractor and the damage and vehicle search view
  // models get this same one.
  private Provider<DamageInteractor> damageUseCaseProvider;

  // Cached VehicleInteractor (id 11), shared by DamageReportInteractor and every view model that
  // takes one.
  private Provider<VehicleInteractor> vehicleUseCaseProvider;

  // Cached DamageReportInteractor (id 14). Building it first resolves the vehicle and damage
  // interactors.
  private Provider<DamageReportInteractor> damageReportUseCaseProvider;

  // Cached ProfileInteractor (id 16). Building it resolves the auth interactor and the app scope
  // dispatcher.
  private Provider<ProfileInteractor> profileUseCaseProvider;

  private Provider<CoroutineDispatcher> appScopeProvider;

  // Stores the four modules, then calls initialize(). initialize() only creates providers and
  // calls get() on none of them, so the module fields just need to be in place before the first
  // get().
  private DaggerAppComponent(
      ApplicationContextModule appModuleParam,
      AppModule networkModuleParam,
      NetworkModule dataModuleParam, 
      NavigationModule navigationModuleParam) {
    this.navigationModule = navigationModuleParam;
    this.appModule = appModuleParam;
    this.dataModule = dataModuleParam;
    this.networkModule = networkModuleParam;
    initialize(appModuleParam, networkModuleParam, dataModuleParam, navigationModuleParam);
  }

  // Static accessors take the component explicitly, since the nested static classes have no outer
  // instance. Accessors that call a create method build a new object per call. In the shown code
  // only the switching providers call them, behind DoubleCheck, so each runs once per component.
  static RetrofitApiProvider getRetrofitApiProvider(DaggerAppComponent component) {
    return component.createRetrofitApiProvider();
  }

  static Router getRouter(DaggerAppComponent component) {
    return component.createRouter();
  }

  static TokenManager getTokenManager(DaggerAppComponent component) {
    return component.createTokenManager();
  }

  static TopAwareNavigatorHolder getNavigator(DaggerAppComponent component) {
    return component.createNavigator();
  }

  static VehicleInteractor getVehicleUseCase(DaggerAppComponent component) {
    return component.createVehicleUseCase();
  }

  static VehiclesInteractor getRentFlowUseCase(DaggerAppComponent component) {
    return component.createRentFlowUseCase();
  }

  // Module accessors return the stored module object itself. Nested components use them to call
  // module-based factories such as provideContext and provideApplication.
  static ApplicationContextModule getAppModule(DaggerAppComponent component) {
    return component.appModule;
  }

  static AppModule getNetworkModule(DaggerAppComponent component) {
    return component.networkModule;
  }

  // Provider accessors hand out the cached providers. get() on the result returns the component's
  // single instance, building it on first use.
  static Provider<AuthenticationInteractor> getAuthUseCaseProvider(DaggerAppComponent component) {
    return component.authUseCaseProvider;
  }

  static Provider<DamageInteractor> getDamageUseCaseProvider(DaggerAppComponent component) {
    return component.damageUseCaseProvider;
  }

  static Provider<DamageReportInteractor> getDamageReportUseCaseProvider(DaggerAppComponent component) {
    return component.damageReportUseCaseProvider;
  }

  static NetworkModule getDataModule(DaggerAppComponent component) {
    return component.dataModule;
  }

  // Returns the IO dispatcher (id 9), not the app scope one (id 17). SignUpViewModel and
  // DamageFlowViewModel take this one directly.
  static Provider<CoroutineDispatcher> getIoScopeProvider(DaggerAppComponent component) {
    return component.ioScopeProvider;
  }

  static Provider<EnvironmentConfig> getSettingsProvider(DaggerAppComponent component) {
    return component.settingsProvider;
  }

  static NavigationModule getNavigationModule(DaggerAppComponent component) {
    return component.navigationModule;
  }

  static Provider<AppPreferences> getDataSourceProvider(DaggerAppComponent component) {
    return component.dataSourceProvider;
  }

  static Provider<ProfileInteractor> getProfileUseCaseProvider(DaggerAppComponent component) {
    return component.profileUseCaseProvider;
  }

  // Router (id 13) provider. Every navigator built in ViewModelCImpl takes its get(), so all of
  // them share one Router instance.
  static Provider<Router> getRouterProvider(DaggerAppComponent component) {
    return component.routerProvider;
  }

  static Provider<TopAwareNavigatorHolder> getNavigatorProvider(DaggerAppComponent component) {
    return component.navigatorProvider;
  }

  // Named getNavigationProvider but yields the Screens factory (id 12).
  static Provider<Screens> getNavigationProvider(DaggerAppComponent component) {
    return component.navigationProvider;
  }

  // Named getRepositoryProvider but yields the RetrofitApiProvider, through the DelegateFactory
  // filled in initialize().
  static Provider<RetrofitApiProvider> getRepositoryProvider(DaggerAppComponent component) {
    return component.repositoryProvider;
  }

  static Provider<VehicleInteractor> getVehicleUseCaseProvider(DaggerAppComponent component) {
    return component.vehicleUseCaseProvider;
  }

  static Provider<VehiclesInteractor> getRentFlowUseCaseProvider(DaggerAppComponent component) {
    return component.rentFlowUseCaseProvider;
  }

  // Unlike the provider accessors, these call a create method and return a new object each time.
  // Only the matching SwitchingProvider case calls each one.
  static AuthenticationInteractor getAuthUseCase(DaggerAppComponent component) {
    return component.createAuthUseCase();
  }

  static DamageInteractor getDamageUseCase(DaggerAppComponent component) {
    return component.createDamageUseCase();
  }

  static DamageReportInteractor getDamageReportUseCase(DaggerAppComponent component) {
    return component.createDamageReportUseCase();
  }

  // Builds a new dispatcher per call. Caching comes from ioScopeProvider, the id 9 DoubleCheck
  // that calls it.
  static CoroutineDispatcher getIoScope(DaggerAppComponent component) {
    return component.createCoroutineScope();
  }

  static EnvironmentConfig getEnvironmentConfig(DaggerAppComponent component) {
    return component.createEnvironmentConfig();
  }

  static AppPreferences getAppPreferences(DaggerAppComponent component) {
    return component.createAppPreferences();
  }

  static ProfileInteractor getProfileUseCase(DaggerAppComponent component) {
    return component.createProfileUseCase();
  }

  // Starts as an empty DelegateFactory in initialize() and gets its real DoubleCheck provider only
  // after tokenManagerProvider exists. The lazy handles made in createTokenManager wrap this
  // DelegateFactory.
  private Provider<RetrofitApiProvider> repositoryProvider;

  // Cached IO dispatcher (id 9). It goes to the interactors and repositories built here, except
  // ProfileInteractor, which takes appScopeProvider, and VehiclesInteractor, which takes none.
  private Provider<CoroutineDispatcher> ioScopeProvider;

  // Cached AuthenticationInteractor (id 8). The token manager takes it only as a lazy handle,
  // since building it needs the repository.
  private Provider<AuthenticationInteractor> authUseCaseProvider;

  // Cached TokenManager (id 7). Only createRetrofitApiProvider calls get() on it.
  private Provider<TokenManager> tokenManagerProvider;

  // Cached Screens factory (id 12). Most navigator classes take it alongside the Router.
  private Provider<Screens> navigationProvider;

  // Cached Router (id 13), derived from the Cicerone held by ciceroneProvider.
  private Provider<Router> routerProvider;

  // Cached VehiclesInteractor (id 15), shared by the rent flow view models.
  private Provider<VehiclesInteractor> rentFlowUseCaseProvider;

  // This field named networkModule holds the AppModule. The platform code, application code, build
  // type, version name, executor, IO scope and app scope factories read it.
  private final AppModule networkModule;

  // Makes a fresh AuthRepositoryImpl each time. Only id 8 calls this, through DoubleCheck, so the
  // component ends up with one repository behind its one interactor.
  private AuthenticationInteractor createAuthUseCase() {
    return new AuthenticationInteractor(ioScopeProvider.get(), createAuthDataSource());
  }

  // Calls repositoryProvider.get(). On a fresh component, the first auth interactor therefore
  // forces the Retrofit API chain, token manager included, to be built.
  private AuthRepositoryImpl createAuthDataSource() {
    return new AuthRepositoryImpl(dataSourceProvider.get(), repositoryProvider.get());
  }

  // Starts a new Builder. appModule must be set on it before build().
  public static Builder builder() {
    return new Builder();
  }

  // The DamageRepositoryImpl built here is new, but it receives the shared Retrofit API and IO
  // dispatcher.
  private DamageInteractor createDamageUseCase() {
    return new DamageInteractor(ioScopeProvider.get(), createDamageRepository());
  }

  // Vehicle and damage interactors come from their cached providers, so this interactor holds the
  // same instances the view models get. The report repository and DamagePhotoFileProvider are made
  // new for it. Arguments are evaluated left to right, so a first call builds VehicleInteractor,
  // then the report repository, then DamageInteractor.
  private DamageReportInteractor createDamageReportUseCase() {
    return new DamageReportInteractor(ioScopeProvider.get(), vehicleUseCaseProvider.get(), createDamageReportRepository(), damageUseCaseProvider.get(), createDamageDataSource());
  }

  private DamageReportRepositoryImpl createDamageReportRepository() {
    return new DamageReportRepositoryImpl(repositoryProvider.get(), ioScopeProvider.get());
  }

  private DamageRepositoryImpl createDamageRepository() {
    return new DamageRepositoryImpl(repositoryProvider.get(), ioScopeProvider.get());
  }

  // Takes the AppModule instance and the cached executor (id 6). Resolving this first builds the
  // executor if nothing has yet.
  private CoroutineDispatcher createCoroutineScope() {
    return IoScopeProvider.dispatcherIO(networkModule, executorProvider.get());
  }

  // Resolves AppPreferences (id 3), which resolves Moshi (id 4). On a fresh component, asking for
  // settings builds Moshi, then AppPreferences, then EnvironmentConfig.
  private EnvironmentConfig createEnvironmentConfig() {
    return new EnvironmentConfig(dataSourceProvider.get());
  }

  // A new headers provider is built per call, and only the Retrofit API factory uses it. Platform
  // code, application code, build type and version name all come from the AppModule instance; the
  // version name also uses appModule.
  private RequestHeadersProvider createRequestHeadersProvider() {
    return new RequestHeadersProvider(PlatformCodeProvider.providePlatformCode(networkModule), ApplicationCodeProvider.provideApplicationCode(networkModule), BuildConfigTypeProvider.provideBuildConfigType(networkModule), createVersionName());
  }

  // A new ImageCacheRepository over the application context. Only createVehicleUseCase calls it,
  // so one is made per VehicleInteractor.
  private ImageCacheRepository createImageRepository() {
    return new ImageCacheRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
  }

  // Creates providers only; nothing here calls get(), so no object is built until something asks.
  // Each id must match its case in SwitchingProvider.get(). The statements need not follow id
  // order, because switching providers read fields only inside get().
  private void initialize(final ApplicationContextModule appModuleParam, final AppModule networkModuleParam,
      final NetworkModule dataModuleParam, final NavigationModule navigationModuleParam) {
    // Example: routerProvider.get() runs id 13, createRouter, which calls ciceroneProvider.get()
    // (id 1) and caches the Cicerone. A later navigatorProvider.get() (id 0) reuses that Cicerone
    // instead of making a second one.
    this.ciceroneProvider = DoubleCheck.provider(new SwitchingProvider<Cicerone<Router>>(appComponent, 1));
    this.navigatorProvider = DoubleCheck.provider(new SwitchingProvider<TopAwareNavigatorHolder>(appComponent, 0));
    this.moshiProvider = DoubleCheck.provider(new SwitchingProvider<Moshi>(appComponent, 4));
    this.dataSourceProvider = DoubleCheck.provider(new SwitchingProvider<AppPreferences>(appComponent, 3));
    this.settingsProvider = DoubleCheck.provider(new SwitchingProvider<EnvironmentConfig>(appComponent, 2));
    this.executorProvider = DoubleCheck.provider(new SwitchingProvider<ExecutorService>(appComponent, 6));
    // Delegate provider, since the repository and the token manager depend on each other
    this.repositoryProvider = new DelegateFactory<>();
    this.ioScopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineDispatcher>(appComponent, 9));
    // authUseCaseProvider and tokenManagerProvider are created before the delegate is set. That is
    // fine, because what counts is that setDelegate has run before anything calls get().
    this.authUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<AuthenticationInteractor>(appComponent, 8));
    this.tokenManagerProvider = DoubleCheck.provider(new SwitchingProvider<TokenManager>(appComponent, 7));
    // Wraps id 5 in DoubleCheck so the component builds one RetrofitApiProvider, and the
    // DelegateFactory forwards each get() to it. Until this line runs the delegate is empty, so a
    // get() on repositoryProvider before it would fail.
    DelegateFactory.setDelegate(repositoryProvider, DoubleCheck.provider(new SwitchingProvider<RetrofitApiProvider>(appComponent, 5)));
    this.damageUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<DamageInteractor>(appComponent, 10));
    this.vehicleUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<VehicleInteractor>(appComponent, 11));
    this.navigationProvider = DoubleCheck.provider(new SwitchingProvider<Screens>(appComponent, 12));
    this.routerProvider = DoubleCheck.provider(new SwitchingProvider<Router>(appComponent, 13));
    this.damageReportUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<DamageReportInteractor>(appComponent, 14));
    this.rentFlowUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<VehiclesInteractor>(appComponent, 15));
    this.profileUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<ProfileInteractor>(appComponent, 16));
    // appScopeProvider and ioScopeProvider both yield a dispatcher but use different factories. Id 17 goes
    // through AppScopeProvider and the module; id 9 goes through IoScopeProvider with the
    // executor. The field a factory reads decides which scope it gets. Only ProfileInteractor
    // reads appScopeProvider.
    this.appScopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineDispatcher>(appComponent, 17));
  }

  // New DamagePhotoFileProvider over the application context, made once per
  // DamageReportInteractor.
  private DamagePhotoFileProvider createDamageDataSource() {
    return new DamagePhotoFileProvider(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
  }

  // Resolves the application context and Moshi (id 4). The result is cached as id 3.
  private AppPreferences createAppPreferences() {
    return new AppPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(appModule), moshiProvider.get());
  }

  // Argument order fixes build order on first use. First comes the profile repository, and with it
  // AppPreferences, the Retrofit API chain and the IO dispatcher. Then come the auth interactor
  // and the app scope dispatcher (id 17).
  private ProfileInteractor createProfileUseCase() {
    return new ProfileInteractor(createProfileRepository(), authUseCaseProvider.get(), appScopeProvider.get());
  }

  private ProfileRepositoryImpl createProfileRepository() {
    return new ProfileRepositoryImpl(dataSourceProvider.get(), repositoryProvider.get(), ioScopeProvider.get());
  }

  private RentVehiclesRepositoryImpl createRentVehiclesRepository() {
    return new RentVehiclesRepositoryImpl(repositoryProvider.get(), ioScopeProvider.get());
  }

  // Worked trace for a first repositoryProvider.get(). It resolves, in order, the executor (id 6)
  // and Moshi (id 4), builds a new RequestHeadersProvider, then gets the TokenManager (id 7,
  // holding only lazy handles). Last it gets EnvironmentConfig (id 2, building AppPreferences with
  // the cached Moshi). All are passed to provideRetrofitApi with dataModule.
  private RetrofitApiProvider createRetrofitApiProvider() {
    return RetrofitApiProviderFactory.provideRetrofitApi(dataModule, executorProvider.get(), moshiProvider.get(), createRequestHeadersProvider(), tokenManagerProvider.get(), settingsProvider.get());
  }

  // The Router comes from the cached Cicerone, the same one createNavigator reads.
  private Router createRouter() {
    return RouterProvider.provideCiceroneRouter(navigationModule, ciceroneProvider.get());
  }

  private TokenManager createTokenManager() {
    // Passes repositoryProvider and authUseCaseProvider through DoubleCheck.lazy instead of get().
    // Building the repository calls tokenManagerProvider.get(), which lands here. The auth use
    // case in turn calls repositoryProvider.get(). Resolving either one here would re-enter
    // repository construction before it has finished.
    return TokensManagerProvider.provideTokensManager(dataModule, DoubleCheck.lazy(repositoryProvider), DoubleCheck.lazy(authUseCaseProvider));
  }

  // Reads the same cached Cicerone as createRouter, so the holder and the Router come from one
  // Cicerone whichever is requested first.
  private TopAwareNavigatorHolder createNavigator() {
    return NavigatorProvider.provideNavigationHolder(navigationModule, ciceroneProvider.get());
  }

  // Builds a new ImageCacheRepository and VehicleRepositoryImpl. Both are made once per
  // VehicleInteractor, and that interactor is cached as id 11.
  private VehicleInteractor createVehicleUseCase() {
    return new VehicleInteractor(ioScopeProvider.get(), createImageRepository(), createVehicleRemoteDataSource());
  }

  private VehicleRepositoryImpl createVehicleRemoteDataSource() {
    return new VehicleRepositoryImpl(repositoryProvider.get(), ioScopeProvider.get());
  }

  // Passes no dispatcher itself; the RentVehiclesRepositoryImpl made here carries the IO
  // dispatcher.
  private VehiclesInteractor createRentFlowUseCase() {
    return new VehiclesInteractor(createRentVehiclesRepository());
  }

  // Reached only from createRequestHeadersProvider. That in turn runs once per
  // RetrofitApiProvider, so the version name is read once per component.
  private String createVersionName() {
    return VersionNameProvider.provideVersionName(networkModule, ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
  }

  @Override
  public void inject(Application arg0) {
  }

  // A new ActivityRetainedCBuilder per call.
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(appComponent);
  }

  // One class serves all 18 application-level bindings. get() switches on switchId and calls the
  // matching factory, building a new object each time. The single-instance behaviour comes only
  // from the DoubleCheck wrapping in initialize().
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerAppComponent singletonCImpl;

    /**
     * Fixed at construction. Ids 0 to 17 are valid.
     */
    private final int switchId;

    SwitchingProvider(DaggerAppComponent singletonCImpl, int switchId) {
      this.singletonCImpl = singletonCImpl;
      this.switchId = switchId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // Most cases call a component accessor that reads cached dependencies. Ids 1, 4, 6, 12 and
      // 17 need only a module, so they call the module provider directly.
      switch (switchId) {
        case 0: // com.draledor.mobile.vt.navigation.TopAwareNavigatorHolder 
        return (T) DaggerAppComponent.getNavigator(singletonCImpl);

        case 1: // com.github.terrakok.cicerone.Cicerone<com.github.terrakok.cicerone.Router> 
        return (T) CiceroneProvider.provideCicerone(DaggerAppComponent.getNavigationModule(singletonCImpl));

        case 2: // com.draledor.mobile.vt.EnvironmentConfig 
        return (T) DaggerAppComponent.getEnvironmentConfig(singletonCImpl);

        case 3: // com.draledor.mobile.vt.data.AppPreferences 
        return (T) DaggerAppComponent.getAppPreferences(singletonCImpl);

        case 4: // com.squareup.moshi.Moshi 
        return (T) MoshiProvider.provideMoshi(DaggerAppComponent.getDataModule(singletonCImpl));

        case 5: // com.draledor.mobile.vt.data.RetrofitApiProvider 
        return (T) DaggerAppComponent.getRetrofitApiProvider(singletonCImpl);

        case 6: // java.util.concurrent.ExecutorService 
        return (T) ExecutorProvider.executorIO(DaggerAppComponent.getNetworkModule(singletonCImpl));

        case 7: // com.draledor.mobile.vt.data.network.TokenManager 
        return (T) DaggerAppComponent.getTokenManager(singletonCImpl);

        case 8: // com.draledor.mobile.vt.domain.authentication.AuthenticationInteractor 
        return (T) DaggerAppComponent.getAuthUseCase(singletonCImpl);

        case 9: // kotlinx.coroutines.CoroutineDispatcher 
        return (T) DaggerAppComponent.getIoScope(singletonCImpl);

        case 10: // com.draledor.mobile.vt.domain.damage.DamageInteractor 
        return (T) DaggerAppComponent.getDamageUseCase(singletonCImpl);

        case 11: // com.draledor.mobile.vt.domain.vehicle.VehicleInteractor 
        return (T) DaggerAppComponent.getVehicleUseCase(singletonCImpl);

        case 12: // com.draledor.mobile.vt.navigation.Screens 
        return (T) ScreensProvider.provideScreenFactory(DaggerAppComponent.getNavigationModule(singletonCImpl));

        case 13: // com.github.terrakok.cicerone.Router 
        return (T) DaggerAppComponent.getRouter(singletonCImpl);

        case 14: // com.draledor.mobile.vt.domain.damagereport.DamageReportInteractor 
        return (T) DaggerAppComponent.getDamageReportUseCase(singletonCImpl);

        case 15: // com.draledor.mobile.vt.domain.rentflow.VehiclesInteractor 
        return (T) DaggerAppComponent.getRentFlowUseCase(singletonCImpl);

        case 16: // com.draledor.mobile.vt.domain.profile.ProfileInteractor 
        return (T) DaggerAppComponent.getProfileUseCase(singletonCImpl);

        case 17: // kotlinx.coroutines.CoroutineDispatcher 
        return (T) AppScopeProvider.dispatcherMain(DaggerAppComponent.getNetworkModule(singletonCImpl));

        // Any id outside 0 to 17 ends here, and the AssertionError carries that id. For example, a
        // SwitchingProvider made with 18 throws AssertionError(18) on get().
        default: throw new AssertionError(switchId);
      }
    }
  }

  // One instance per ActivityRetainedCBuilder.build() call. It holds the entry point provider and hands out
  // ActivityCBuilders tied to itself.
  private static final class ActivityRetainedCImpl extends BaseFragment {
    private final DaggerAppComponent singletonCImpl;

    /**
     * Set by a field initializer before the constructor body, so initialize() can pass it to its
     * SwitchingProvider.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Cached provider for the ActivityRetainedLifecycle. It is typed Object and cast in
     * getActivityRetainedLifecycle.
     */
    private Provider<Object> entryPointProvider;

    private ActivityRetainedCImpl(DaggerAppComponent singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.entryPointProvider = DoubleCheck.provider(new SwitchingProvider<Object>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new ActivityCBuilder, but all of them share this retained component
      // and its lifecycle object.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // DoubleCheck makes every call on one retained component return the same lifecycle object.
      // Separate retained components each get their own.
      return (ActivityRetainedLifecycle) entryPointProvider.get();
    }

    /**
     * Same switching pattern as the application level, with one binding, id 0. Any other id throws
     * AssertionError with that id.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerAppComponent singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int switchId;

      SwitchingProvider(DaggerAppComponent singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int switchId) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.switchId = switchId;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (switchId) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          default: throw new AssertionError(switchId);
        }
      }
    }
  }

  // View model component, made by ViewModelCBuilder.build() around one SavedStateHandle. Its
  // create methods mix application singletons, fetched through the static accessors, with objects
  // built fresh per view model: the navigator or router wrapper and the AnalyticsTracker.
  private static final class ViewModelCImpl extends BaseViewModel {
    private final DaggerAppComponent singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * The handle this component was built with. Every view model here that takes a
     * SavedStateHandle receives this one.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * Unlike the application providers, these are not wrapped in DoubleCheck, so each get() builds
     * a new view model.
     */
    private Provider<DamageDetailsViewModel> damageDetailsViewModelProvider;

    private Provider<DamageFlowViewModel> damageFlowViewModelProvider;

    private Provider<DamagePreviewViewModel> damagePreviewViewModelProvider;

    private Provider<DamageReportPreviewViewModel> damageReportPreviewViewModelProvider;

    private Provider<EndRentalViewModel> endRentalViewModelProvider;

    private Provider<HowToLoginViewModel> howToLoginViewModelProvider;

    private Provider<ImagePreviewViewModel> imagePreviewViewModelProvider;

    private Provider<MainActivityViewModel> mainActivityViewModelProvider;

    private Provider<MenuViewModel> menuViewModelProvider;

    private Provider<MileageViewModel> mileageViewModelProvider;

    private Provider<PreconditionsViewModel> preconditionsViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<RentVehicleDetailsViewModel> rentVehicleDetailsViewModelProvider;

    private Provider<RentVehicleListViewModel> rentVehicleListViewModelProvider;

    private Provider<RentVehicleUnlockViewModel> rentVehicleUnlockViewModelProvider;

    private Provider<ScannerViewModel> scannerViewModelProvider;

    private Provider<SignUpViewModel> signUpViewModelProvider;

    private Provider<StartRentalViewModel> startRentalViewModelProvider;

    private Provider<StartViewModel> startViewModelProvider;

    private Provider<VehicleSearchViewModel> vehicleSearchViewModelProvider;

    private ViewModelCImpl(DaggerAppComponent singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;

      initialize(savedStateHandleParam);

    }

    /**
     * Each call makes a new DamagePreviewRouter, but the Screens and Router inside it are the
     * component-wide instances.
     */
    private DamagePreviewRouter damagePreviewNavigator() {
      return new DamagePreviewRouter(DaggerAppComponent.getNavigationProvider(singletonCImpl).get(), DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    /**
     * On a fresh component, the first call builds DamageInteractor and then VehicleInteractor,
     * each with its repositories and the shared Retrofit API chain.
     */
    private DamagePreviewViewModel createDamagePreviewViewModel() {
      return new DamagePreviewViewModel(DaggerAppComponent.getDamageUseCaseProvider(singletonCImpl).get(), DaggerAppComponent.getVehicleUseCaseProvider(singletonCImpl).get(), damagePreviewNavigator(), createAnalyticsTracker(), savedStateHandle);
    }

    private DamageReportPreviewRouter damageReportPreviewNavigator() {
      return new DamageReportPreviewRouter(DaggerAppComponent.getNavigationProvider(singletonCImpl).get(), DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    /**
     * The first get() on the report interactor here also builds the vehicle and damage interactors
     * it takes, if they don't exist yet.
     */
    private DamageReportPreviewViewModel createDamageReportPreviewViewModel() {
      return new DamageReportPreviewViewModel(damageReportPreviewNavigator(), DaggerAppComponent.getDamageReportUseCaseProvider(singletonCImpl).get(), createAnalyticsTracker());
    }

    private EndRentalNavigator endRentalNavigator() {
      return new EndRentalNavigator(DaggerAppComponent.getNavigationProvider(singletonCImpl).get(), DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    /**
     * Takes the cached VehiclesInteractor and AppPreferences, a new EndRentalNavigator and this
     * component's handle.
     */
    private EndRentalViewModel createEndRentalViewModel() {
      return new EndRentalViewModel(DaggerAppComponent.getRentFlowUseCaseProvider(singletonCImpl).get(), endRentalNavigator(), savedStateHandle, DaggerAppComponent.getDataSourceProvider(singletonCImpl).get());
    }

    /**
     * ScreenRouter takes only the Router; no Screens factory is passed.
     */
    private ScreenRouter howToLoginNavigator() {
      return new ScreenRouter(DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private HowToLoginViewModel createHowToLoginViewModel() {
      return new HowToLoginViewModel(howToLoginNavigator());
    }

    /**
     * Needs only the handle, so it touches no application singleton.
     */
    private ImagePreviewViewModel createImagePreviewViewModel() {
      return new ImagePreviewViewModel(savedStateHandle);
    }

    /**
     * Ids 0 to 19 follow the alphabetical order of the view model class names and must match the
     * cases in SwitchingProvider.get(). The map in getHiltViewModelMap lists the same twenty in
     * the same order.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      this.damageDetailsViewModelProvider = new SwitchingProvider<DamageDetailsViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.damageFlowViewModelProvider = new SwitchingProvider<DamageFlowViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.damagePreviewViewModelProvider = new SwitchingProvider<DamagePreviewViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.damageReportPreviewViewModelProvider = new SwitchingProvider<DamageReportPreviewViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.endRentalViewModelProvider = new SwitchingProvider<EndRentalViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.howToLoginViewModelProvider = new SwitchingProvider<HowToLoginViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.imagePreviewViewModelProvider = new SwitchingProvider<ImagePreviewViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.mainActivityViewModelProvider = new SwitchingProvider<MainActivityViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.menuViewModelProvider = new SwitchingProvider<MenuViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.mileageViewModelProvider = new SwitchingProvider<MileageViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.preconditionsViewModelProvider = new SwitchingProvider<PreconditionsViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.profileViewModelProvider = new SwitchingProvider<ProfileViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.rentVehicleDetailsViewModelProvider = new SwitchingProvider<RentVehicleDetailsViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.rentVehicleListViewModelProvider = new SwitchingProvider<RentVehicleListViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.rentVehicleUnlockViewModelProvider = new SwitchingProvider<RentVehicleUnlockViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.scannerViewModelProvider = new SwitchingProvider<ScannerViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.signUpViewModelProvider = new SwitchingProvider<SignUpViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.startRentalViewModelProvider = new SwitchingProvider<StartRentalViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.startViewModelProvider = new SwitchingProvider<StartViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.vehicleSearchViewModelProvider = new SwitchingProvider<VehicleSearchViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
    }

    /**
     * The main activity's view model gets a VehicleRouter, built the same way as the screen
     * navigators from the shared Screens and Router.
     */
    private VehicleRouter mainNavigator() {
      return new VehicleRouter(DaggerAppComponent.getNavigationProvider(singletonCImpl).get(), DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    /**
     * Resolves the auth interactor, then the profile interactor. ProfileInteractor holds that same
     * cached auth interactor.
     */
    private MainActivityViewModel createMainActivityViewModel() {
      return new MainActivityViewModel(mainNavigator(), savedStateHandle, DaggerAppComponent.getAuthUseCaseProvider(singletonCImpl).get(), DaggerAppComponent.getProfileUseCaseProvider(singletonCImpl).get(), createAnalyticsTracker());
    }

    private MenuNavigator menuNavigator() {
      return new MenuNavigator(DaggerAppComponent.getNavigationProvider(singletonCImpl).get(), DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private MenuViewModel createMenuViewModel() {
      return new MenuViewModel(savedStateHandle, DaggerAppComponent.getProfileUseCaseProvider(singletonCImpl).get(), menuNavigator(), createAnalyticsTracker());
    }

    private MileageNavigator mileageNavigator() {
      return new MileageNavigator(DaggerAppComponent.getNavigationProvider(singletonCImpl).get(), DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    /**
     * Gets the cached VehicleInteractor and AppPreferences plus this component's handle.
     */
    private MileageViewModel createMileageViewModel() {
      return new MileageViewModel(savedStateHandle, DaggerAppComponent.getVehicleUseCaseProvider(singletonCImpl).get(), mileageNavigator(), DaggerAppComponent.getDataSourceProvider(singletonCImpl).get(), createAnalyticsTracker());
    }

    private PreconditionsNavigator preconditionsNavigator() {
      return new PreconditionsNavigator(DaggerAppComponent.getNavigationProvider(singletonCImpl).get(), DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private PreconditionsViewModel createPreconditionsViewModel() {
      return new PreconditionsViewModel(savedStateHandle, preconditionsNavigator(), DaggerAppComponent.getDamageReportUseCaseProvider(singletonCImpl).get(), createAnalyticsTracker());
    }

    /**
     * ProfileRouter, like ScannerNavigator and SignUpNavigator, takes only the Router.
     */
    private ProfileRouter profileNavigator() {
      return new ProfileRouter(DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private ProfileViewModel createProfileViewModel() {
      return new ProfileViewModel(DaggerAppComponent.getAuthUseCaseProvider(singletonCImpl).get(), DaggerAppComponent.getProfileUseCaseProvider(singletonCImpl).get(), profileNavigator(), createAnalyticsTracker());
    }

    private VehicleDetailsRouter vehicleDetailsNavigator() {
      return new VehicleDetailsRouter(DaggerAppComponent.getNavigationProvider(singletonCImpl).get(), DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private RentVehicleDetailsViewModel createRentVehicleDetailsViewModel() {
      // The widest view model here. It gets four application singletons, a new
      // VehicleDetailsRouter and the handle, in constructor order.
      return new RentVehicleDetailsViewModel(DaggerAppComponent.getDataSourceProvider(singletonCImpl).get(), DaggerAppComponent.getRentFlowUseCaseProvider(singletonCImpl).get(), DaggerAppComponent.getDamageUseCaseProvider(singletonCImpl).get(), DaggerAppComponent.getVehicleUseCaseProvider(singletonCImpl).get(), vehicleDetailsNavigator(), savedStateHandle);
    }

    private VehicleListNavigator vehicleListNavigator() {
      return new VehicleListNavigator(DaggerAppComponent.getNavigationProvider(singletonCImpl).get(), DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private RentVehicleListViewModel createRentVehicleListViewModel() {
      return new RentVehicleListViewModel(DaggerAppComponent.getRentFlowUseCaseProvider(singletonCImpl).get(), vehicleListNavigator(), DaggerAppComponent.getDataSourceProvider(singletonCImpl).get());
    }

    private RentUnlockNavigator unlockNavigator() {
      return new RentUnlockNavigator(DaggerAppComponent.getNavigationProvider(singletonCImpl).get(), DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private RentVehicleUnlockViewModel createRentVehicleUnlockViewModel() {
      return new RentVehicleUnlockViewModel(DaggerAppComponent.getRentFlowUseCaseProvider(singletonCImpl).get(), unlockNavigator(), savedStateHandle);
    }

    /**
     * A new map is built per call, but its values are this component's provider fields, and each
     * get() on them creates a new view model.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      
      // Keys are the view models' fully qualified class names, written as strings. Moving or
      // renaming a class means editing its string here, including the package spelled
      // "precondidtions". There are 20 entries, the same number passed to MapBuilder.newMapBuilder.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(20).put("com.draledor.mobile.vt.screens.damagedetails.DamageDetailsViewModel", ((Provider) (damageDetailsViewModelProvider))).put("com.draledor.mobile.vt.screens.damagereport.damageflow.DamageFlowViewModel", ((Provider) (damageFlowViewModelProvider))).put("com.draledor.mobile.vt.screens.damagepreview.DamagePreviewViewModel", ((Provider) (damagePreviewViewModelProvider))).put("com.draledor.mobile.vt.screens.damagereport.preview.DamageReportPreviewViewModel", ((Provider) (damageReportPreviewViewModelProvider))).put("com.draledor.mobile.vt.screens.rentflow.endrental.EndRentalViewModel", ((Provider) (endRentalViewModelProvider))).put("com.draledor.mobile.vt.screens.start.HowToLoginViewModel", ((Provider) (howToLoginViewModelProvider))).put("com.draledor.mobile.vt.screens.imagepreview.ImagePreviewViewModel", ((Provider) (imagePreviewViewModelProvider))).put("com.draledor.mobile.vt.MainActivityViewModel", ((Provider) (mainActivityViewModelProvider))).put("com.draledor.mobile.vt.screens.menu.MenuViewModel", ((Provider) (menuViewModelProvider))).put("com.draledor.mobile.vt.screens.mileage.MileageViewModel", ((Provider) (mileageViewModelProvider))).put("com.draledor.mobile.vt.screens.precondidtions.PreconditionsViewModel", ((Provider) (preconditionsViewModelProvider))).put("com.draledor.mobile.vt.screens.profile.ProfileViewModel", ((Provider) (profileViewModelProvider))).put("com.draledor.mobile.vt.screens.rentflow.vehicledetails.RentVehicleDetailsViewModel", ((Provider) (rentVehicleDetailsViewModelProvider))).put("com.draledor.mobile.vt.screens.rentflow.vehiclelist.RentVehicleListViewModel", ((Provider) (rentVehicleListViewModelProvider))).put("com.draledor.mobile.vt.screens.rentflow.unlock.RentVehicleUnlockViewModel", ((Provider) (rentVehicleUnlockViewModelProvider))).put("com.draledor.mobile.vt.screens.scanner.ScannerViewModel", ((Provider) (scannerViewModelProvider))).put("com.draledor.mobile.vt.screens.signup.SignUpViewModel", ((Provider) (signUpViewModelProvider))).put("com.draledor.mobile.vt.screens.rentflow.startrental.StartRentalViewModel", ((Provider) (startRentalViewModelProvider))).put("com.draledor.mobile.vt.screens.start.StartViewModel", ((Provider) (startViewModelProvider))).put("com.draledor.mobile.vt.screens.vehiclesearch.VehicleSearchViewModel", ((Provider) (vehicleSearchViewModelProvider))).build();
    }

    private ScannerNavigator scannerNavigator() {
      return new ScannerNavigator(DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private ScannerViewModel createScannerViewModel() {
      return new ScannerViewModel(scannerNavigator(), createAnalyticsTracker());
    }

    private SignUpNavigator signUpNavigator() {
      return new SignUpNavigator(DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private SignUpViewModel createSignUpViewModel() {
      // Takes the IO dispatcher (id 9) directly, alongside the profile interactor, which itself
      // holds the app scope dispatcher.
      return new SignUpViewModel(DaggerAppComponent.getIoScopeProvider(singletonCImpl).get(), DaggerAppComponent.getProfileUseCaseProvider(singletonCImpl).get(), signUpNavigator(), createAnalyticsTracker());
    }

    private StartRentalRouter startRentalNavigator() {
      return new StartRentalRouter(DaggerAppComponent.getNavigationProvider(singletonCImpl).get(), DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private StartRentalViewModel createStartRentalViewModel() {
      return new StartRentalViewModel(DaggerAppComponent.getRentFlowUseCaseProvider(singletonCImpl).get(), startRentalNavigator(), savedStateHandle, DaggerAppComponent.getDataSourceProvider(singletonCImpl).get());
    }

    private StartNavigator startScreenNavigator() {
      return new StartNavigator(DaggerAppComponent.getNavigationProvider(singletonCImpl).get(), DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private StartViewModel createStartViewModel() {
      return new StartViewModel(startScreenNavigator(), DaggerAppComponent.getAuthUseCaseProvider(singletonCImpl).get(), createAnalyticsTracker());
    }

    private VehicleSearchNavigator vehicleSearchNavigator() {
      return new VehicleSearchNavigator(DaggerAppComponent.getNavigationProvider(singletonCImpl).get(), DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private VehicleSearchViewModel createVehicleSearchViewModel() {
      return new VehicleSearchViewModel(vehicleSearchNavigator(), DaggerAppComponent.getDamageUseCaseProvider(singletonCImpl).get(), DaggerAppComponent.getVehicleUseCaseProvider(singletonCImpl).get(), DaggerAppComponent.getDataSourceProvider(singletonCImpl).get(), createAnalyticsTracker());
    }

    /**
     * Each view model that takes an AnalyticsTracker gets a new tracker.
     */
    private AnalyticsTracker createAnalyticsTracker() {
      // Gets the application context from the module rather than from any activity or fragment.
      return new AnalyticsTracker(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerAppComponent.getAppModule(singletonCImpl)));
    }

    private DamageDetailsNavigator damageDetailsNavigator() {
      return new DamageDetailsNavigator(DaggerAppComponent.getNavigationProvider(singletonCImpl).get(), DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private DamageDetailsViewModel createDamageDetailsViewModel() {
      return new DamageDetailsViewModel(DaggerAppComponent.getDamageUseCaseProvider(singletonCImpl).get(), DaggerAppComponent.getVehicleUseCaseProvider(singletonCImpl).get(), damageDetailsNavigator(), createAnalyticsTracker(), savedStateHandle);
    }

    private DamageFlowRouter damageFlowNavigator() {
      return new DamageFlowRouter(DaggerAppComponent.getNavigationProvider(singletonCImpl).get(), DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private DamageFlowViewModel createDamageFlowViewModel() {
      // Takes the IO dispatcher, the vehicle and report interactors, a new navigator, the handle
      // and a new tracker. A first call builds the report interactor's whole chain.
      return new DamageFlowViewModel(DaggerAppComponent.getIoScopeProvider(singletonCImpl).get(), DaggerAppComponent.getVehicleUseCaseProvider(singletonCImpl).get(), DaggerAppComponent.getDamageReportUseCaseProvider(singletonCImpl).get(), damageFlowNavigator(), savedStateHandle, createAnalyticsTracker());
    }

    /**
     * Each case calls back into the owning ViewModelCImpl, so the view model it builds gets that
     * component's SavedStateHandle.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerAppComponent singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int switchId;

      SwitchingProvider(DaggerAppComponent singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int switchId) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.switchId = switchId;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (switchId) {
          case 0: // com.draledor.mobile.vt.screens.damagedetails.DamageDetailsViewModel 
          return (T) viewModelCImpl.createDamageDetailsViewModel();

          case 1: // com.draledor.mobile.vt.screens.damagereport.damageflow.DamageFlowViewModel 
          return (T) viewModelCImpl.createDamageFlowViewModel();

          case 2: // com.draledor.mobile.vt.screens.damagepreview.DamagePreviewViewModel 
          return (T) viewModelCImpl.createDamagePreviewViewModel();

          case 3: // com.draledor.mobile.vt.screens.damagereport.preview.DamageReportPreviewViewModel 
          return (T) viewModelCImpl.createDamageReportPreviewViewModel();

          case 4: // com.draledor.mobile.vt.screens.rentflow.endrental.EndRentalViewModel 
          return (T) viewModelCImpl.createEndRentalViewModel();

          case 5: // com.draledor.mobile.vt.screens.start.HowToLoginViewModel 
          return (T) viewModelCImpl.createHowToLoginViewModel();

          case 6: // com.draledor.mobile.vt.screens.imagepreview.ImagePreviewViewModel 
          return (T) viewModelCImpl.createImagePreviewViewModel();

          case 7: // com.draledor.mobile.vt.MainActivityViewModel 
          return (T) viewModelCImpl.createMainActivityViewModel();

          case 8: // com.draledor.mobile.vt.screens.menu.MenuViewModel 
          return (T) viewModelCImpl.createMenuViewModel();

          case 9: // com.draledor.mobile.vt.screens.mileage.MileageViewModel 
          return (T) viewModelCImpl.createMileageViewModel();

          case 10: // com.draledor.mobile.vt.screens.precondidtions.PreconditionsViewModel 
          return (T) viewModelCImpl.createPreconditionsViewModel();

          case 11: // com.draledor.mobile.vt.screens.profile.ProfileViewModel 
          return (T) viewModelCImpl.createProfileViewModel();

          case 12: // com.draledor.mobile.vt.screens.rentflow.vehicledetails.RentVehicleDetailsViewModel 
          return (T) viewModelCImpl.createRentVehicleDetailsViewModel();

          case 13: // com.draledor.mobile.vt.screens.rentflow.vehiclelist.RentVehicleListViewModel 
          return (T) viewModelCImpl.createRentVehicleListViewModel();

          case 14: // com.draledor.mobile.vt.screens.rentflow.unlock.RentVehicleUnlockViewModel 
          return (T) viewModelCImpl.createRentVehicleUnlockViewModel();

          case 15: // com.draledor.mobile.vt.screens.scanner.ScannerViewModel 
          return (T) viewModelCImpl.createScannerViewModel();

          case 16: // com.draledor.mobile.vt.screens.signup.SignUpViewModel 
          return (T) viewModelCImpl.createSignUpViewModel();

          case 17: // com.draledor.mobile.vt.screens.rentflow.startrental.StartRentalViewModel 
          return (T) viewModelCImpl.createStartRentalViewModel();

          case 18: // com.draledor.mobile.vt.screens.start.StartViewModel 
          return (T) viewModelCImpl.createStartViewModel();

          case 19: // com.draledor.mobile.vt.screens.vehiclesearch.VehicleSearchViewModel 
          return (T) viewModelCImpl.createVehicleSearchViewModel();

          // Any id outside 0 to 19 throws AssertionError with that id.
          default: throw new AssertionError(switchId);
        }
      }
    }
  }

  // Activity component made by ActivityCBuilder. It injects MainActivity, hands out fragment
  // builders tied to itself and supplies the inputs for the view model factory.
  private static final class ActivityCImpl extends BaseActivity {
    private final DaggerAppComponent singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(DaggerAppComponent singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Every call builds a new factory and a new ViewModelCBuilder bound to the retained
      // component. View models requested through it draw on that component's singletons and on the
      // 20 keys from getViewModelKeys.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(DaggerAppComponent.getAppModule(singletonCImpl)), getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity(arg0);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // The holder is the component-wide cached instance (id 0), so a recreated MainActivity
      // receives the same holder object as the one before.
      MainActivityNavigatorInjector.injectNavigatorHolder(instance, DaggerAppComponent.getNavigatorProvider(singletonCImpl).get());
      return instance;
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // New builder per call. Fragments built from it keep this ActivityCImpl and use its view
      // model factory.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Collects the 20 keys in the same alphabetical order as the map, one from each view model's
     * key holder. The builder is sized to that count.
     */
    public Set<String> getViewModelKeys() {
      return SetBuilder.<String>newSetBuilder(20).add(DamageDetailsViewModelKey.getViewModelKey()).add(DamageFlowViewModelKeyModule.getViewModelKey()).add(DamagePreviewViewModelKeyModule.getViewModelKey()).add(DamageReportPreviewViewModelKey.key()).add(EndRentalViewModelKey.provideKey()).add(HowToLoginViewModelMapKey.getKey()).add(ImagePreviewViewModelKey.key()).add(MainViewModelKeyProvider.viewModelKey()).add(MenuViewModelKey.key()).add(MileageViewModelKey.viewModelKey()).add(PreconditionsViewModelKey.viewModelKey()).add(ProfileViewModelKey.viewModelKey()).add(RentVehicleDetailsViewModelKey.provideKey()).add(RentVehicleListViewModelMapKey.getKey()).add(RentVehicleUnlockViewModelKey.provideKey()).add(ScannerViewModelMapKey.getKey()).add(SignUpViewModelMapKey.getKey()).add(StartRentalViewModelKey.provideKey()).add(StartViewModelMapKey.getKey()).add(VehicleSearchViewModelKey.key()).build();
    }
  }

  // Fragment component holding its parent ActivityCImpl. Fragments reach view models through that
  // parent's factory.
  private static final class FragmentCImpl extends BaseScreen {
    private final DaggerAppComponent singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(DaggerAppComponent singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity, so fragment view models are keyed and built the same way as the
      // activity's, on the same retained component.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectFragment(StartFragment arg0) {
    }

    @Override
    public void injectMileageFragment(MileageFragment arg0) {
    }

    @Override
    public void injectFragment(EnvironmentDialogFragment arg0) {
      injectEnvironmentDialogFragment(arg0);
    }

    /**
     * setEnvironmentHolder gets the
     * EnvironmentConfig and setRetrofitApiProvider gets the RetrofitApiProvider.
     */
    private EnvironmentDialogFragment injectEnvironmentDialogFragment(
        EnvironmentDialogFragment instance) {
      // Both values are component singletons. The dialog therefore holds the same
      // EnvironmentConfig instance the Retrofit API factory received. Reading repositoryProvider
      // here may build the whole API chain if it does not exist yet.
      StartFieldInjector.setEnvironmentHolder(instance, DaggerAppComponent.getSettingsProvider(singletonCImpl).get());
      StartFieldInjector.setRetrofitApiProvider(instance, DaggerAppComponent.getRepositoryProvider(singletonCImpl).get());
      return instance;
    }

    @Override
    public void injectProfileFragment(ProfileFragment arg0) {
    }

    @Override
    public void injectMileageDialog(UpdateSuccessDialog arg0) {
    }

    @Override
    public void injectFragment(VehicleListFragment arg0) {
    }

    @Override
    public void injectFragment(EndRentalFragment arg0) {
    }

    @Override
    public void injectFragment(HowToLoginFragment arg0) {
    }

    @Override
    public void injectDamageFlowFragment(DamageFlowFragment arg0) {
    }

    @Override
    public void injectPhotoSourceDialog(PhotoSourceDialog arg0) {
    }

    @Override
    public void injectCancelReportDialog(CancelReportDialog arg0) {
    }

    @Override
    public void injectFragment(StartRentalFragment arg0) {
    }

    @Override
    public void injectFragment(VehicleDetailsFragment arg0) {
    }

    @Override
    public void injectFragment(RentVehicleUnlockFragment arg0) {
    }

    @Override
    public void injectFragment(ScannerFragment arg0) {
    }

    @Override
    public void injectFragment(SignUpComponent arg0) {
    }

    @Override
    public void injectPreconditionsFragment(PreconditionsFragment arg0) {
    }

    @Override
    public void injectDamagePreviewFragment(DamagePreviewFragment arg0) {
    }

    @Override
    public void injectDamageDetailsFragment(DamageDetailsFragment arg0) {
    }

    @Override
    public void injectDamageReportPreviewFragment(DamageReportPreviewFragment arg0) {
    }

    @Override
    public void inject(MenuFragment arg0) {
    }

    @Override
    public void inject(ImagePreviewFragment arg0) {
    }

    @Override
    public void inject(VehicleSearchFragment arg0) {
    }

    @Override
    public void inject(AssignVehicleDialog arg0) {
    }
  }

  // Call savedStateHandle() with the handle, then build(). build() passes the stored field through
  // checkBuilderRequirement with SavedStateHandle.class first. Without the call it is still null.
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final DaggerAppComponent singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(DaggerAppComponent singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Null is rejected here, at the setter, rather than later at build().
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public BaseViewModel build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle);
    }
  }

  // Same pattern: fragment() stores it and build() passes it through checkBuilderRequirement first.
  // FragmentCImpl does not keep the fragment.
  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final DaggerAppComponent singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(DaggerAppComponent singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public BaseScreen build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Same two-step builder for the activity component: activity(...) must be called before build().
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final DaggerAppComponent singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(DaggerAppComponent singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // checkNotNull rejects a null activity at the setter.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public BaseActivity build() {
      // Throws through checkBuilderRequirement if activity(...) was never called.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Builds an ActivityRetainedCImpl. Each build() yields a new one on this
  // component.
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final DaggerAppComponent singletonCImpl;

    private ActivityRetainedCBuilder(DaggerAppComponent singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public BaseFragment build() {
      // Passes only the application component. The new retained component then sets up its own
      // lifecycle provider.
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  // Collects modules for DaggerAppComponent and keeps them after build(). A second build()
  // therefore makes another component over the same module objects, but with its own DoubleCheck
  // caches and hence its own singletons.
  public static final class Builder {
    private ApplicationContextModule appModule;

    private AppModule networkModule;

    private NetworkModule dataModule;

    private NavigationModule navigationModule;

    private Builder() {
    }

    public Builder appModule(ApplicationContextModule appModule) {
      // Rejects null immediately. Without this call, build() fails at checkBuilderRequirement.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * appModule has no default and goes through checkBuilderRequirement before the component is
     * built. The other three modules are created here when unset.
     */
    public BaseService build() {
      Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
      if (networkModule == null) {
        this.networkModule = new AppModule();
      }
      if (dataModule == null) {
        this.dataModule = new NetworkModule();
      }
      if (navigationModule == null) {
        this.navigationModule = new NavigationModule();
      }
      // Argument order matches the constructor: ApplicationContextModule, AppModule,
      // NetworkModule, NavigationModule.
      return new DaggerAppComponent(appModule, networkModule, dataModule, navigationModule);
    }
  }
}
