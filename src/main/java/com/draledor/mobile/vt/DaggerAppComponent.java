package com.draledor.mobile.vt;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.github.terrakok.cicerone.Cicerone;
import com.github.terrakok.cicerone.Router;
import com.draledor.mobile.vt.data.AppPreferences;
import com.draledor.mobile.vt.data.MoshiProvider;
import com.draledor.mobile.vt.data.NetworkModule;
import com.draledor.mobile.vt.data.RetrofitApiProvider2;
import com.draledor.mobile.vt.data.RetrofitApiProvider_ProvideRetrofitApiFactory;
import com.draledor.mobile.vt.data.TokensManagerProvider_ProvideTokensManagerFactory;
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
import com.draledor.mobile.vt.screens.damagereport.damageflow.DamageFlowNavigator;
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
import app.di.ApiKeyProvider;
import app.di.ApiVersionProvider;
import app.di.AppModule;
import app.di.AppScopeProvider;
import app.di.BaseUrlProvider;
import app.di.CiceroneProvider;
import app.di.ClientIdProvider;
import app.di.ExecutorProvider;
import app.di.IoScopeProvider;
import app.di.NavigationModule;
import app.di.NavigatorProvider;
import app.di.RouterProvider;
import app.di.ScreensProvider;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.n0_2;

/**
 * Covers the unchecked (T) casts in the switch providers and the raw i8.a_2 casts in
 * getHiltViewModelMap.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent extends BaseService {
  // Holds the f8.a_2 instance from the Builder. Factories pass it to f8.c_2.a or f8.b_2.a rather
  // than using it directly.
  private final f8.a_2 appModule;

  // Holds the NetworkModule instance. The Moshi, Retrofit API and token manager factories read it.
  private final NetworkModule dataModule;

  private final NavigationModule navigationModule;

  // This self reference is what every component-level SwitchingProvider holds.
  private final DaggerAppComponent appComponent = this;

  private i8.a_2<Cicerone<Router>> ciceroneProvider;

  private i8.a_2<TopAwareNavigatorHolder> navigatorProvider;

  private i8.a_2<w7.s_2> preferencesProvider;

  private i8.a_2<AppPreferences> dataSourceProvider;

  private i8.a_2<EnvironmentConfig> settingsProvider;

  private i8.a_2<ExecutorService> executorProvider;

  private i8.a_2<DamageInteractor> damageUseCaseProvider;

  private i8.a_2<VehicleInteractor> vehicleUseCaseProvider;

  private i8.a_2<DamageReportInteractor> damageReportUseCaseProvider;

  private i8.a_2<ProfileInteractor> profileUseCaseProvider;

  private i8.a_2<n0_2> appScopeProvider;

  // Parameter names do not match their types. networkModuleParam is an AppModule and
  // dataModuleParam is a NetworkModule. The fields use the same pairing, so go by the types when
  // editing.
  private DaggerAppComponent(
      f8.a_2 appModuleParam,
      AppModule networkModuleParam,
      NetworkModule dataModuleParam, 
      NavigationModule navigationModuleParam) {
    // Module fields are assigned before initialize. Every SwitchingProvider get() reaches them
    // through the static accessors, so they must hold their final values first.
    this.navigationModule = navigationModuleParam;
    this.appModule = appModuleParam;
    this.dataModule = dataModuleParam;
    this.networkModule = networkModuleParam;
    initialize(appModuleParam, networkModuleParam, dataModuleParam, navigationModuleParam);
  }

  // Static accessors used by the nested classes. The plain get* forms call a create* factory on
  // every call. The get*Provider forms return the stored provider field.
  static RetrofitApiProvider2 getDataRepository(DaggerAppComponent component) {
    return component.createDataRepository();
  }

  static Router getRouter(DaggerAppComponent component) {
    return component.createRouter();
  }

  static TokenManager getNetworkService(DaggerAppComponent component) {
    return component.createApiService();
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

  static f8.a_2 getAppModule(DaggerAppComponent component) {
    return component.appModule;
  }

  static AppModule getNetworkModule(DaggerAppComponent component) {
    return component.networkModule;
  }

  static i8.a_2<AuthenticationInteractor> getAuthUseCaseProvider(DaggerAppComponent component) {
    return component.authUseCaseProvider;
  }

  static i8.a_2<DamageInteractor> getDamageUseCaseProvider(DaggerAppComponent component) {
    return component.damageUseCaseProvider;
  }

  static i8.a_2<DamageReportInteractor> getDamageReportUseCaseProvider(DaggerAppComponent component) {
    return component.damageReportUseCaseProvider;
  }

  static NetworkModule getDataModule(DaggerAppComponent component) {
    return component.dataModule;
  }

  static i8.a_2<n0_2> getIoScopeProvider(DaggerAppComponent component) {
    return component.ioScopeProvider;
  }

  static i8.a_2<EnvironmentConfig> getSettingsProvider(DaggerAppComponent component) {
    return component.settingsProvider;
  }

  static NavigationModule getNavigationModule(DaggerAppComponent component) {
    return component.navigationModule;
  }

  static i8.a_2<AppPreferences> getDataSourceProvider(DaggerAppComponent component) {
    return component.dataSourceProvider;
  }

  static i8.a_2<ProfileInteractor> getProfileUseCaseProvider(DaggerAppComponent component) {
    return component.profileUseCaseProvider;
  }

  static i8.a_2<Router> getRouterProvider(DaggerAppComponent component) {
    return component.routerProvider;
  }

  static i8.a_2<TopAwareNavigatorHolder> getNavigatorProvider(DaggerAppComponent component) {
    return component.navigatorProvider;
  }

  static i8.a_2<Screens> getNavigationProvider(DaggerAppComponent component) {
    return component.navigationProvider;
  }

  static i8.a_2<RetrofitApiProvider2> getRepositoryProvider(DaggerAppComponent component) {
    return component.repositoryProvider;
  }

  static i8.a_2<VehicleInteractor> getVehicleUseCaseProvider(DaggerAppComponent component) {
    return component.vehicleUseCaseProvider;
  }

  static i8.a_2<VehiclesInteractor> getRentFlowUseCaseProvider(DaggerAppComponent component) {
    return component.rentFlowUseCaseProvider;
  }

  static AuthenticationInteractor getAuthUseCase(DaggerAppComponent component) {
    return component.createAuthUseCase();
  }

  static DamageInteractor getDamageUseCase(DaggerAppComponent component) {
    return component.createDamageUseCase();
  }

  static DamageReportInteractor getDamageReportUseCase(DaggerAppComponent component) {
    return component.createDamageReportUseCase();
  }

  // Calls the scope factory on every call. Code that needs the stored provider uses
  // ioScopeProvider.
  static n0_2 getIoScope(DaggerAppComponent component) {
    return component.createCoroutineScope();
  }

  static EnvironmentConfig getPreferences(DaggerAppComponent component) {
    return component.createPreferences();
  }

  static AppPreferences getCarDataSource(DaggerAppComponent component) {
    return component.createCarDataSource();
  }

  static ProfileInteractor getProfileUseCase(DaggerAppComponent component) {
    return component.createProfileUseCase();
  }

  private i8.a_2<RetrofitApiProvider2> repositoryProvider;

  private i8.a_2<n0_2> ioScopeProvider;

  private i8.a_2<AuthenticationInteractor> authUseCaseProvider;

  private i8.a_2<TokenManager> networkServiceProvider;

  private i8.a_2<Screens> navigationProvider;

  private i8.a_2<Router> routerProvider;

  private i8.a_2<VehiclesInteractor> rentFlowUseCaseProvider;

  // This field named networkModule holds the AppModule. The API version, API key, client id, base
  // URL, executor, IO scope and app scope factories read it.
  private final AppModule networkModule;

  private AuthenticationInteractor createAuthUseCase() {
    return new AuthenticationInteractor(ioScopeProvider.get(), createAuthDataSource());
  }

  private AuthRepositoryImpl createAuthDataSource() {
    return new AuthRepositoryImpl(dataSourceProvider.get(), repositoryProvider.get());
  }

  public static Builder builder() {
    return new Builder();
  }

  private DamageInteractor createDamageUseCase() {
    return new DamageInteractor(ioScopeProvider.get(), createDamageRepository());
  }

  private DamageReportInteractor createDamageReportUseCase() {
    // The vehicle and damage interactors come from their providers. The report repository and
    // photo file provider are built anew on every call.
    return new DamageReportInteractor(ioScopeProvider.get(), vehicleUseCaseProvider.get(), createDamageReportRepository(), damageUseCaseProvider.get(), createDamageDataSource());
  }

  private DamageReportRepositoryImpl createDamageReportRepository() {
    return new DamageReportRepositoryImpl(repositoryProvider.get(), ioScopeProvider.get());
  }

  private DamageRepositoryImpl createDamageRepository() {
    return new DamageRepositoryImpl(repositoryProvider.get(), ioScopeProvider.get());
  }

  // Every scope built here gets whatever executorProvider returns.
  private n0_2 createCoroutineScope() {
    return IoScopeProvider.a(networkModule, executorProvider.get());
  }

  private EnvironmentConfig createPreferences() {
    return new EnvironmentConfig(dataSourceProvider.get());
  }

  // A new headers provider is built per call, and only the Retrofit API factory uses it. Version,
  // key, client id and base URL all come from the AppModule instance; the URL also uses appModule.
  private RequestHeadersProvider createNetworkClient() {
    return new RequestHeadersProvider(ApiVersionProvider.a(networkModule), ApiKeyProvider.a(networkModule), ClientIdProvider.a(networkModule), createBaseUrl());
  }

  private ImageCacheRepository createImageRepository() {
    return new ImageCacheRepository(f8.c_2.a(appModule));
  }

  private void initialize(final f8.a_2 appModuleParam, final AppModule networkModuleParam,
      final NetworkModule dataModuleParam, final NavigationModule navigationModuleParam) {
    // Each id passed to SwitchingProvider must match the case in SwitchingProvider.get that builds
    // the declared type. A mismatch still compiles, because the (T) cast there is unchecked after
    // erasure. It then fails with ClassCastException where the value is used. Ids do not follow
    // field order: the navigator holder is 0 and the Cicerone is 1.
    this.ciceroneProvider = h8.c_2.b(new SwitchingProvider<Cicerone<Router>>(appComponent, 1));
    this.navigatorProvider = h8.c_2.b(new SwitchingProvider<TopAwareNavigatorHolder>(appComponent, 0));
    this.preferencesProvider = h8.c_2.b(new SwitchingProvider<w7.s_2>(appComponent, 4));
    this.dataSourceProvider = h8.c_2.b(new SwitchingProvider<AppPreferences>(appComponent, 3));
    this.settingsProvider = h8.c_2.b(new SwitchingProvider<EnvironmentConfig>(appComponent, 2));
    this.executorProvider = h8.c_2.b(new SwitchingProvider<ExecutorService>(appComponent, 6));
    // Delegate provider, since the repository and the token manager depend on each other
    this.repositoryProvider = new h8.b_2<>();
    this.ioScopeProvider = h8.c_2.b(new SwitchingProvider<n0_2>(appComponent, 9));
    this.authUseCaseProvider = h8.c_2.b(new SwitchingProvider<AuthenticationInteractor>(appComponent, 8));
    this.networkServiceProvider = h8.c_2.b(new SwitchingProvider<TokenManager>(appComponent, 7));
    // Completes the repositoryProvider placeholder created above. This line reads that field, so
    // the placeholder must be assigned first. All of this wiring runs inside the constructor.
    h8.b_2.a(repositoryProvider, h8.c_2.b(new SwitchingProvider<RetrofitApiProvider2>(appComponent, 5)));
    this.damageUseCaseProvider = h8.c_2.b(new SwitchingProvider<DamageInteractor>(appComponent, 10));
    this.vehicleUseCaseProvider = h8.c_2.b(new SwitchingProvider<VehicleInteractor>(appComponent, 11));
    this.navigationProvider = h8.c_2.b(new SwitchingProvider<Screens>(appComponent, 12));
    this.routerProvider = h8.c_2.b(new SwitchingProvider<Router>(appComponent, 13));
    this.damageReportUseCaseProvider = h8.c_2.b(new SwitchingProvider<DamageReportInteractor>(appComponent, 14));
    this.rentFlowUseCaseProvider = h8.c_2.b(new SwitchingProvider<VehiclesInteractor>(appComponent, 15));
    this.profileUseCaseProvider = h8.c_2.b(new SwitchingProvider<ProfileInteractor>(appComponent, 16));
    // appScopeProvider and ioScopeProvider both yield n0_2 but use different factories. Id 17 goes
    // through AppScopeProvider and the module; id 9 goes through IoScopeProvider with the
    // executor. The field a factory reads decides which scope it gets. Only ProfileInteractor
    // reads appScopeProvider.
    this.appScopeProvider = h8.c_2.b(new SwitchingProvider<n0_2>(appComponent, 17));
  }

  private DamagePhotoFileProvider createDamageDataSource() {
    return new DamagePhotoFileProvider(f8.c_2.a(appModule));
  }

  private AppPreferences createCarDataSource() {
    return new AppPreferences(f8.c_2.a(appModule), preferencesProvider.get());
  }

  private ProfileInteractor createProfileUseCase() {
    // ProfileInteractor takes appScopeProvider, not the ioScopeProvider the other interactors get.
    return new ProfileInteractor(createProfileRepository(), authUseCaseProvider.get(), appScopeProvider.get());
  }

  private ProfileRepositoryImpl createProfileRepository() {
    return new ProfileRepositoryImpl(dataSourceProvider.get(), repositoryProvider.get(), ioScopeProvider.get());
  }

  private RentVehiclesRepositoryImpl createRentVehiclesRepository() {
    return new RentVehiclesRepositoryImpl(repositoryProvider.get(), ioScopeProvider.get());
  }

  private RetrofitApiProvider2 createDataRepository() {
    // The token manager argument is resolved while the repository is still being built. For that
    // reason the token manager factory must not ask for the repository directly.
    return RetrofitApiProvider_ProvideRetrofitApiFactory.provideRetrofitApi(dataModule, executorProvider.get(), preferencesProvider.get(), createNetworkClient(), networkServiceProvider.get(), settingsProvider.get());
  }

  // The Router and the navigator holder are both derived from ciceroneProvider.get(). View models
  // receive the router and MainActivity receives the holder, so both must keep reading the same
  // provider.
  private Router createRouter() {
    return RouterProvider.a(navigationModule, ciceroneProvider.get());
  }

  private TokenManager createApiService() {
    // Passes repositoryProvider and authUseCaseProvider through h8.c_2.a instead of calling get().
    // Building the repository calls networkServiceProvider.get(), which lands here. The auth use
    // case in turn calls repositoryProvider.get(). Resolving either one here would re-enter
    // repository construction before it has finished.
    return TokensManagerProvider_ProvideTokensManagerFactory.provideTokensManager(dataModule, h8.c_2.a(repositoryProvider), h8.c_2.a(authUseCaseProvider));
  }

  private TopAwareNavigatorHolder createNavigator() {
    return NavigatorProvider.a(navigationModule, ciceroneProvider.get());
  }

  private VehicleInteractor createVehicleUseCase() {
    return new VehicleInteractor(ioScopeProvider.get(), createImageRepository(), createVehicleRemoteDataSource());
  }

  private VehicleRepositoryImpl createVehicleRemoteDataSource() {
    return new VehicleRepositoryImpl(repositoryProvider.get(), ioScopeProvider.get());
  }

  private VehiclesInteractor createRentFlowUseCase() {
    // VehiclesInteractor takes no scope itself; only its repository gets the IO scope.
    return new VehiclesInteractor(createRentVehiclesRepository());
  }

  private String createBaseUrl() {
    return BaseUrlProvider.a(networkModule, f8.c_2.a(appModule));
  }

  // Application injection sets nothing.
  @Override
  public void inject(Application arg0) {
  }

  // A new ServiceCBuilder per call.
  @Override
  public d8.b_2 activityRetainedComponentBuilder() {
    return new ServiceCBuilder(appComponent);
  }

  // One class serves all component-level bindings, and switchId picks the factory. It keeps no
  // result, so every get() runs the factory again.
  private static final class SwitchingProvider<T> implements i8.a_2<T> {
    private final DaggerAppComponent singletonCImpl;

    private final int switchId;

    SwitchingProvider(DaggerAppComponent singletonCImpl, int switchId) {
      this.singletonCImpl = singletonCImpl;
      this.switchId = switchId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // Cases reach the component only through its static accessors. An id outside 0–17 throws
      // AssertionError on the first get(), not when the provider is created.
      switch (switchId) {
        case 0: // com.draledor.mobile.vt.navigation.TopAwareNavigatorHolder 
        return (T) DaggerAppComponent.getNavigator(singletonCImpl);

        case 1: // com.github.terrakok.cicerone.Cicerone<com.github.terrakok.cicerone.Router> 
        return (T) CiceroneProvider.a(DaggerAppComponent.getNavigationModule(singletonCImpl));

        case 2: // com.draledor.mobile.vt.EnvironmentConfig 
        return (T) DaggerAppComponent.getPreferences(singletonCImpl);

        case 3: // com.draledor.mobile.vt.data.AppPreferences 
        return (T) DaggerAppComponent.getCarDataSource(singletonCImpl);

        case 4: // w7.s_2 
        return (T) MoshiProvider.provideMoshi(DaggerAppComponent.getDataModule(singletonCImpl));

        case 5: // com.draledor.mobile.vt.data.RetrofitApiProvider2 
        return (T) DaggerAppComponent.getDataRepository(singletonCImpl);

        case 6: // java.util.concurrent.ExecutorService 
        return (T) ExecutorProvider.a(DaggerAppComponent.getNetworkModule(singletonCImpl));

        case 7: // com.draledor.mobile.vt.data.network.TokenManager 
        return (T) DaggerAppComponent.getNetworkService(singletonCImpl);

        case 8: // com.draledor.mobile.vt.domain.authentication.AuthenticationInteractor 
        return (T) DaggerAppComponent.getAuthUseCase(singletonCImpl);

        case 9: // kotlinx.coroutines.n0_2 
        return (T) DaggerAppComponent.getIoScope(singletonCImpl);

        case 10: // com.draledor.mobile.vt.domain.damage.DamageInteractor 
        return (T) DaggerAppComponent.getDamageUseCase(singletonCImpl);

        case 11: // com.draledor.mobile.vt.domain.vehicle.VehicleInteractor 
        return (T) DaggerAppComponent.getVehicleUseCase(singletonCImpl);

        case 12: // com.draledor.mobile.vt.navigation.Screens 
        return (T) ScreensProvider.a(DaggerAppComponent.getNavigationModule(singletonCImpl));

        case 13: // com.github.terrakok.cicerone.Router 
        return (T) DaggerAppComponent.getRouter(singletonCImpl);

        case 14: // com.draledor.mobile.vt.domain.damagereport.DamageReportInteractor 
        return (T) DaggerAppComponent.getDamageReportUseCase(singletonCImpl);

        case 15: // com.draledor.mobile.vt.domain.rentflow.VehiclesInteractor 
        return (T) DaggerAppComponent.getRentFlowUseCase(singletonCImpl);

        case 16: // com.draledor.mobile.vt.domain.profile.ProfileInteractor 
        return (T) DaggerAppComponent.getProfileUseCase(singletonCImpl);

        case 17: // kotlinx.coroutines.n0_2 
        // Same type as case 9, but built from the AppModule instead of from the executor.
        return (T) AppScopeProvider.a(DaggerAppComponent.getNetworkModule(singletonCImpl));

        default: throw new AssertionError(switchId);
      }
    }
  }

  // One instance per ServiceCBuilder.build() call. It holds the entry point provider and hands out
  // ActivityCBuilders tied to itself.
  private static final class ActivityRetainedCImpl extends BaseFragment {
    private final DaggerAppComponent singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private i8.a_2<Object> entryPointProvider;

    private ActivityRetainedCImpl(DaggerAppComponent singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.entryPointProvider = h8.c_2.b(new SwitchingProvider<Object>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public d8.a_2 activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public a8.a_2 entryPoint() {
      // The provider is typed Object. This cast throws ClassCastException at runtime if case 0
      // below yields another type.
      return (a8.a_2) entryPointProvider.get();
    }

    private static final class SwitchingProvider<T> implements i8.a_2<T> {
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
          case 0: // a8.a_2 
          return (T) dagger.hilt.android.internal.managers.c_2.a();

          default: throw new AssertionError(switchId);
        }
      }
    }
  }

  // One instance per SavedStateHandle, built by ViewModelCBuilder. The view model providers here
  // are stored unwrapped. Each get() therefore constructs a new view model together with a fresh
  // navigator and AnalyticsTracker. Interactors, preferences, Screens and Router come from the
  // component's providers.
  private static final class ViewModelCImpl extends BaseViewModel {
    private final DaggerAppComponent singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * This one handle goes to every view model built by this instance that takes a handle.
     */
    private final SavedStateHandle savedStateHandle;

    private i8.a_2<DamageDetailsViewModel> damageDetailsViewModelProvider;

    private i8.a_2<DamageFlowViewModel> damageFlowViewModelProvider;

    private i8.a_2<DamagePreviewViewModel> damagePreviewViewModelProvider;

    private i8.a_2<DamageReportPreviewViewModel> damageReportPreviewViewModelProvider;

    private i8.a_2<EndRentalViewModel> endRentalViewModelProvider;

    private i8.a_2<HowToLoginViewModel> howToLoginViewModelProvider;

    private i8.a_2<ImagePreviewViewModel> imagePreviewViewModelProvider;

    private i8.a_2<MainActivityViewModel> mainActivityViewModelProvider;

    private i8.a_2<MenuViewModel> menuViewModelProvider;

    private i8.a_2<MileageViewModel> mileageViewModelProvider;

    private i8.a_2<PreconditionsViewModel> preconditionsViewModelProvider;

    private i8.a_2<ProfileViewModel> profileViewModelProvider;

    private i8.a_2<RentVehicleDetailsViewModel> rentVehicleDetailsViewModelProvider;

    private i8.a_2<RentVehicleListViewModel> rentVehicleListViewModelProvider;

    private i8.a_2<RentVehicleUnlockViewModel> rentVehicleUnlockViewModelProvider;

    private i8.a_2<ScannerViewModel> scannerViewModelProvider;

    private i8.a_2<SignUpViewModel> signUpViewModelProvider;

    private i8.a_2<StartRentalViewModel> startRentalViewModelProvider;

    private i8.a_2<StartViewModel> startViewModelProvider;

    private i8.a_2<VehicleSearchViewModel> vehicleSearchViewModelProvider;

    private ViewModelCImpl(DaggerAppComponent singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;

      initialize(savedStateHandleParam);

    }

    /**
     * Navigators are built per view model. Most take Screens and Router. ScreenRouter,
     * ProfileRouter, ScannerNavigator and SignUpNavigator take only the Router.
     */
    private DamagePreviewRouter damagePreviewNavigator() {
      return new DamagePreviewRouter(DaggerAppComponent.getNavigationProvider(singletonCImpl).get(), DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private DamagePreviewViewModel createDamagePreviewViewModel() {
      return new DamagePreviewViewModel(DaggerAppComponent.getDamageUseCaseProvider(singletonCImpl).get(), DaggerAppComponent.getVehicleUseCaseProvider(singletonCImpl).get(), damagePreviewNavigator(), createRouterHelper(), savedStateHandle);
    }

    private DamageReportPreviewRouter damageReportPreviewNavigator() {
      return new DamageReportPreviewRouter(DaggerAppComponent.getNavigationProvider(singletonCImpl).get(), DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private DamageReportPreviewViewModel createDamageReportPreviewViewModel() {
      return new DamageReportPreviewViewModel(damageReportPreviewNavigator(), DaggerAppComponent.getDamageReportUseCaseProvider(singletonCImpl).get(), createRouterHelper());
    }

    private EndRentalNavigator endRentalNavigator() {
      return new EndRentalNavigator(DaggerAppComponent.getNavigationProvider(singletonCImpl).get(), DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private EndRentalViewModel createEndRentalViewModel() {
      return new EndRentalViewModel(DaggerAppComponent.getRentFlowUseCaseProvider(singletonCImpl).get(), endRentalNavigator(), savedStateHandle, DaggerAppComponent.getDataSourceProvider(singletonCImpl).get());
    }

    private ScreenRouter howToLoginNavigator() {
      return new ScreenRouter(DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private HowToLoginViewModel createHowToLoginViewModel() {
      return new HowToLoginViewModel(howToLoginNavigator());
    }

    private ImagePreviewViewModel createImagePreviewViewModel() {
      return new ImagePreviewViewModel(savedStateHandle);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      // Ids must match the cases in this class's SwitchingProvider.get. The same 20 view models
      // must also appear in getHiltViewModelMap and in ActivityCImpl.getViewModelKeys.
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

    private MainNavigator mainNavigator() {
      return new MainNavigator(DaggerAppComponent.getNavigationProvider(singletonCImpl).get(), DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private MainActivityViewModel createMainActivityViewModel() {
      return new MainActivityViewModel(mainNavigator(), savedStateHandle, DaggerAppComponent.getAuthUseCaseProvider(singletonCImpl).get(), DaggerAppComponent.getProfileUseCaseProvider(singletonCImpl).get(), createRouterHelper());
    }

    private MenuNavigator menuNavigator() {
      return new MenuNavigator(DaggerAppComponent.getNavigationProvider(singletonCImpl).get(), DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private MenuViewModel createMenuViewModel() {
      return new MenuViewModel(savedStateHandle, DaggerAppComponent.getProfileUseCaseProvider(singletonCImpl).get(), menuNavigator(), createRouterHelper());
    }

    private MileageNavigator mileageNavigator() {
      return new MileageNavigator(DaggerAppComponent.getNavigationProvider(singletonCImpl).get(), DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private MileageViewModel createMileageViewModel() {
      return new MileageViewModel(savedStateHandle, DaggerAppComponent.getVehicleUseCaseProvider(singletonCImpl).get(), mileageNavigator(), DaggerAppComponent.getDataSourceProvider(singletonCImpl).get(), createRouterHelper());
    }

    private PreconditionsNavigator preconditionsNavigator() {
      return new PreconditionsNavigator(DaggerAppComponent.getNavigationProvider(singletonCImpl).get(), DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private PreconditionsViewModel createPreconditionsViewModel() {
      return new PreconditionsViewModel(savedStateHandle, preconditionsNavigator(), DaggerAppComponent.getDamageReportUseCaseProvider(singletonCImpl).get(), createRouterHelper());
    }

    private ProfileRouter profileNavigator() {
      return new ProfileRouter(DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private ProfileViewModel createProfileViewModel() {
      return new ProfileViewModel(DaggerAppComponent.getAuthUseCaseProvider(singletonCImpl).get(), DaggerAppComponent.getProfileUseCaseProvider(singletonCImpl).get(), profileNavigator(), createRouterHelper());
    }

    private VehicleDetailsRouter vehicleDetailsNavigator() {
      return new VehicleDetailsRouter(DaggerAppComponent.getNavigationProvider(singletonCImpl).get(), DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private RentVehicleDetailsViewModel createRentVehicleDetailsViewModel() {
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

    @Override
    public Map<String, i8.a_2<ViewModel>> getHiltViewModelMap() {
      
      // Keys are the view models' fully qualified class names, written as strings. Moving or
      // renaming a class means editing its string here, including the package spelled
      // "precondidtions". There are 20 entries, the same number passed to h8.d_2.b.
      return h8.d_2.<String, i8.a_2<ViewModel>>b(20).c("com.draledor.mobile.vt.screens.damagedetails.DamageDetailsViewModel", ((i8.a_2) (damageDetailsViewModelProvider))).c("com.draledor.mobile.vt.screens.damagereport.damageflow.DamageFlowViewModel", ((i8.a_2) (damageFlowViewModelProvider))).c("com.draledor.mobile.vt.screens.damagepreview.DamagePreviewViewModel", ((i8.a_2) (damagePreviewViewModelProvider))).c("com.draledor.mobile.vt.screens.damagereport.preview.DamageReportPreviewViewModel", ((i8.a_2) (damageReportPreviewViewModelProvider))).c("com.draledor.mobile.vt.screens.rentflow.endrental.EndRentalViewModel", ((i8.a_2) (endRentalViewModelProvider))).c("com.draledor.mobile.vt.screens.start.HowToLoginViewModel", ((i8.a_2) (howToLoginViewModelProvider))).c("com.draledor.mobile.vt.screens.imagepreview.ImagePreviewViewModel", ((i8.a_2) (imagePreviewViewModelProvider))).c("com.draledor.mobile.vt.MainActivityViewModel", ((i8.a_2) (mainActivityViewModelProvider))).c("com.draledor.mobile.vt.screens.menu.MenuViewModel", ((i8.a_2) (menuViewModelProvider))).c("com.draledor.mobile.vt.screens.mileage.MileageViewModel", ((i8.a_2) (mileageViewModelProvider))).c("com.draledor.mobile.vt.screens.precondidtions.PreconditionsViewModel", ((i8.a_2) (preconditionsViewModelProvider))).c("com.draledor.mobile.vt.screens.profile.ProfileViewModel", ((i8.a_2) (profileViewModelProvider))).c("com.draledor.mobile.vt.screens.rentflow.vehicledetails.RentVehicleDetailsViewModel", ((i8.a_2) (rentVehicleDetailsViewModelProvider))).c("com.draledor.mobile.vt.screens.rentflow.vehiclelist.RentVehicleListViewModel", ((i8.a_2) (rentVehicleListViewModelProvider))).c("com.draledor.mobile.vt.screens.rentflow.unlock.RentVehicleUnlockViewModel", ((i8.a_2) (rentVehicleUnlockViewModelProvider))).c("com.draledor.mobile.vt.screens.scanner.ScannerViewModel", ((i8.a_2) (scannerViewModelProvider))).c("com.draledor.mobile.vt.screens.signup.SignUpViewModel", ((i8.a_2) (signUpViewModelProvider))).c("com.draledor.mobile.vt.screens.rentflow.startrental.StartRentalViewModel", ((i8.a_2) (startRentalViewModelProvider))).c("com.draledor.mobile.vt.screens.start.StartViewModel", ((i8.a_2) (startViewModelProvider))).c("com.draledor.mobile.vt.screens.vehiclesearch.VehicleSearchViewModel", ((i8.a_2) (vehicleSearchViewModelProvider))).a();
    }

    private ScannerNavigator scannerNavigator() {
      return new ScannerNavigator(DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private ScannerViewModel createScannerViewModel() {
      return new ScannerViewModel(scannerNavigator(), createRouterHelper());
    }

    private SignUpNavigator signUpNavigator() {
      return new SignUpNavigator(DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private SignUpViewModel createSignUpViewModel() {
      return new SignUpViewModel(DaggerAppComponent.getIoScopeProvider(singletonCImpl).get(), DaggerAppComponent.getProfileUseCaseProvider(singletonCImpl).get(), signUpNavigator(), createRouterHelper());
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
      return new StartViewModel(startScreenNavigator(), DaggerAppComponent.getAuthUseCaseProvider(singletonCImpl).get(), createRouterHelper());
    }

    private VehicleSearchNavigator vehicleSearchNavigator() {
      return new VehicleSearchNavigator(DaggerAppComponent.getNavigationProvider(singletonCImpl).get(), DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private VehicleSearchViewModel createVehicleSearchViewModel() {
      return new VehicleSearchViewModel(vehicleSearchNavigator(), DaggerAppComponent.getDamageUseCaseProvider(singletonCImpl).get(), DaggerAppComponent.getVehicleUseCaseProvider(singletonCImpl).get(), DaggerAppComponent.getDataSourceProvider(singletonCImpl).get(), createRouterHelper());
    }

    /**
     * Despite the name, this builds an AnalyticsTracker. Each view model that takes one gets a new
     * tracker.
     */
    private AnalyticsTracker createRouterHelper() {
      return new AnalyticsTracker(f8.c_2.a(DaggerAppComponent.getAppModule(singletonCImpl)));
    }

    private DamageDetailsNavigator damageDetailsNavigator() {
      return new DamageDetailsNavigator(DaggerAppComponent.getNavigationProvider(singletonCImpl).get(), DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private DamageDetailsViewModel createDamageDetailsViewModel() {
      return new DamageDetailsViewModel(DaggerAppComponent.getDamageUseCaseProvider(singletonCImpl).get(), DaggerAppComponent.getVehicleUseCaseProvider(singletonCImpl).get(), damageDetailsNavigator(), createRouterHelper(), savedStateHandle);
    }

    private DamageFlowNavigator damageFlowNavigator() {
      return new DamageFlowNavigator(DaggerAppComponent.getNavigationProvider(singletonCImpl).get(), DaggerAppComponent.getRouterProvider(singletonCImpl).get());
    }

    private DamageFlowViewModel createDamageFlowViewModel() {
      return new DamageFlowViewModel(DaggerAppComponent.getIoScopeProvider(singletonCImpl).get(), DaggerAppComponent.getVehicleUseCaseProvider(singletonCImpl).get(), DaggerAppComponent.getDamageReportUseCaseProvider(singletonCImpl).get(), damageFlowNavigator(), savedStateHandle, createRouterHelper());
    }

    /**
     * Every case calls a create* method, so each get() yields a new view model.
     */
    private static final class SwitchingProvider<T> implements i8.a_2<T> {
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

          // An id outside 0–19 throws AssertionError when get() is called.
          default: throw new AssertionError(switchId);
        }
      }
    }
  }

  // The Activity passed to the constructor is not stored; only the component links are kept.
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
    public e8.a_2.c_2 getViewModelFactoryBuilder() {
      // Each call creates a new ViewModelCBuilder and rebuilds the key set.
      return e8.b_2.a(f8.b_2.a(DaggerAppComponent.getAppModule(singletonCImpl)), getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity(arg0);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // MainActivity receives only the navigator holder, taken from the component's
      // navigatorProvider.
      MainActivity_MembersInjector.injectNavigatorHolder(instance, DaggerAppComponent.getNavigatorProvider(singletonCImpl).get());
      return instance;
    }

    @Override
    public d8.c_2 fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Lists the same 20 view models, in the same order, as getHiltViewModelMap. Keep the two in
     * step.
     */
    public Set<String> getViewModelKeys() {
      return h8.f_2.<String>c(20).a(DamageDetailsViewModelKey.getViewModelKey()).a(DamageFlowViewModelKeyModule.getViewModelKey()).a(DamagePreviewViewModelKeyModule.getViewModelKey()).a(DamageReportPreviewViewModelKey.getKey()).a(EndRentalViewModelKey.viewModelKey()).a(HowToLoginViewModelMapKey.getMapKey()).a(ImagePreviewViewModelKey.getKey()).a(MainViewModelKeyProvider_viewModelKey.viewModelKey()).a(MenuViewModelKey.getKey()).a(MileageViewModelKey.viewModelKey()).a(PreconditionsViewModelKey.viewModelKey()).a(ProfileViewModelKey.viewModelKey()).a(RentVehicleDetailsViewModelKey.viewModelKey()).a(RentVehicleListViewModelMapKey.getMapKey()).a(RentVehicleUnlockViewModelKey.viewModelKey()).a(ScannerViewModelMapKey.getMapKey()).a(SignUpViewModelMapKey.getMapKey()).a(StartRentalViewModelKey.viewModelKey()).a(StartViewModelMapKey.getMapKey()).a(VehicleSearchViewModelKey.key()).b();
    }
  }

  // The Fragment passed in is not stored. The view model factory builder is delegated to the
  // activity, so fragments use the activity's key set.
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
    public e8.a_2.c_2 getViewModelFactoryBuilder() {
      return activityCImpl.getViewModelFactoryBuilder();
    }

    /**
     * Of the inject methods here, only the EnvironmentDialogFragment one sets fields. The others
     * leave their argument untouched.
     */
    @Override
    public void injectFragment(StartFragment arg0) {
    }

    @Override
    public void injectMileageFragment(MileageFragment arg0) {
    }

    @Override
    public void injectFragment(EnvironmentDialogFragment arg0) {
      injectStartFragmentMembers(arg0);
    }

    /**
     * Despite the name, this fills an EnvironmentDialogFragment. StartFieldInjector.a gets the
     * EnvironmentConfig and StartFieldInjector.b gets the RetrofitApiProvider2.
     */
    private EnvironmentDialogFragment injectStartFragmentMembers(
        EnvironmentDialogFragment instance) {
      StartFieldInjector.a(instance, DaggerAppComponent.getSettingsProvider(singletonCImpl).get());
      StartFieldInjector.b(instance, DaggerAppComponent.getRepositoryProvider(singletonCImpl).get());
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
    public void injectFragment(DamageFlowFragment arg0) {
    }

    @Override
    public void injectFragment(PhotoSourceDialog arg0) {
    }

    @Override
    public void injectFragment(CancelReportDialog arg0) {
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
    public void injectFragment(PreconditionsFragment arg0) {
    }

    @Override
    public void injectFragment(DamagePreviewFragment arg0) {
    }

    @Override
    public void injectFragment(DamageDetailsFragment arg0) {
    }

    @Override
    public void injectFragment(DamageReportPreviewFragment arg0) {
    }

    @Override
    public void injectFragment(MenuFragment arg0) {
    }

    @Override
    public void injectFragment(ImagePreviewFragment arg0) {
    }

    @Override
    public void injectFragment(VehicleSearchFragment arg0) {
    }

    @Override
    public void injectFragment(AssignVehicleDialog arg0) {
    }
  }

  // Call a() with the handle, then build(). build() passes the stored field through h8.e_2.a with
  // SavedStateHandle.class before use. Without a(), that field is still null.
  private static final class ViewModelCBuilder implements d8.d_2 {
    private final DaggerAppComponent singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(DaggerAppComponent singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder a(SavedStateHandle handle) {
      this.savedStateHandle = h8.e_2.b(handle);
      return this;
    }

    @Override
    public BaseViewModel build() {
      h8.e_2.a(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle);
    }
  }

  // Same pattern: a() stores the fragment and build() passes it through h8.e_2.a first.
  // FragmentCImpl does not keep the fragment.
  private static final class FragmentCBuilder implements d8.c_2 {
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
    public FragmentCBuilder a(Fragment fragment) {
      this.fragment = h8.e_2.b(fragment);
      return this;
    }

    @Override
    public BaseScreen build() {
      h8.e_2.a(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Same pattern for the Activity, which ActivityCImpl also does not keep.
  private static final class ActivityCBuilder implements d8.a_2 {
    private final DaggerAppComponent singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(DaggerAppComponent singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder a(Activity activity) {
      this.activity = h8.e_2.b(activity);
      return this;
    }

    @Override
    public BaseActivity build() {
      h8.e_2.a(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Despite the name, this builds an ActivityRetainedCImpl. Each build() yields a new one on this
  // component.
  private static final class ServiceCBuilder implements d8.b_2 {
    private final DaggerAppComponent singletonCImpl;

    private ServiceCBuilder(DaggerAppComponent singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public BaseFragment build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  // Only appModule has a setter. networkModule, dataModule and navigationModule therefore stay
  // null here, and build() always creates fresh instances of them.
  public static final class Builder {
    private f8.a_2 appModule;

    private AppModule networkModule;

    private NetworkModule dataModule;

    private NavigationModule navigationModule;

    private Builder() {
    }

    public Builder appModule(f8.a_2 appModule) {
      this.appModule = h8.e_2.b(appModule);
      return this;
    }

    /**
     * appModule has no default and goes through h8.e_2.a with its class before the component is
     * built. The other three modules are created here when unset.
     */
    public BaseService build() {
      h8.e_2.a(appModule, f8.a_2.class);
      if (networkModule == null) {
        this.networkModule = new AppModule();
      }
      if (dataModule == null) {
        this.dataModule = new NetworkModule();
      }
      if (navigationModule == null) {
        this.navigationModule = new NavigationModule();
      }
      return new DaggerAppComponent(appModule, networkModule, dataModule, navigationModule);
    }
  }
}
