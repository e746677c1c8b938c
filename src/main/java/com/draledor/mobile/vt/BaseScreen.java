/*
 * Gathers the component and injector interfaces of every screen and joins them, together with
 * Hilt's fragment component, into one abstract generated component type. The class implements all
 * 24 screen interfaces plus FragmentComponent, the fragment view model factory entry point and
 * GeneratedComponent. A single type can therefore be cast to whichever screen interface a fragment
 * asks for, and the concrete subclass has to supply every method those interfaces declare.
 */
package com.draledor.mobile.vt;

import com.draledor.mobile.vt.screens.damagedetails.DamageDetailsComponent;
import com.draledor.mobile.vt.screens.damagepreview.DamagePreviewComponent;
import com.draledor.mobile.vt.screens.damagereport.DamageReportFragmentComponent;
import com.draledor.mobile.vt.screens.damagereport.damageflow.DamageFlowFragmentComponent;
import com.draledor.mobile.vt.screens.damagereport.damageflow.DamageFlowRootComponent;
import com.draledor.mobile.vt.screens.damagereport.preview.DamageReportPreviewComponent;
import com.draledor.mobile.vt.screens.imagepreview.ImagePreviewComponent;
import com.draledor.mobile.vt.screens.menu.MenuComponent;
import com.draledor.mobile.vt.screens.menu.MenuFragmentComponent;
import com.draledor.mobile.vt.screens.mileage.MileageDialogComponent;
import com.draledor.mobile.vt.screens.mileage.MileageFragmentComponent;
import com.draledor.mobile.vt.screens.precondidtions.PreconditionsFragmentComponent;
import com.draledor.mobile.vt.screens.profile.ProfileFragmentComponent;
import com.draledor.mobile.vt.screens.rentflow.endrental.EndRentalComponent;
import com.draledor.mobile.vt.screens.rentflow.startrental.StartRentalComponent;
import com.draledor.mobile.vt.screens.rentflow.unlock.RentVehicleUnlockComponent;
import com.draledor.mobile.vt.screens.rentflow.vehicledetails.RentVehicleDetailsComponent;
import com.draledor.mobile.vt.screens.rentflow.vehiclelist.VehicleListInjector;
import com.draledor.mobile.vt.screens.scanner.ScannerInjector;
import com.draledor.mobile.vt.screens.signup.SignUpInjector;
import com.draledor.mobile.vt.screens.start.HowToLoginInjector;
import com.draledor.mobile.vt.screens.start.LegacyStartInjector;
import com.draledor.mobile.vt.screens.start.StartInjector;
import com.draledor.mobile.vt.screens.vehiclesearch.VehicleSearchComponent;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * A new screen needs both an import above and an entry in this list. Under Java's rules, two
 * listed interfaces may declare the same method signature only if their return types are
 * compatible, or the class will not compile.
 */
public abstract class BaseScreen implements DamageDetailsComponent,
        DamagePreviewComponent,
        DamageReportFragmentComponent,
        DamageFlowRootComponent,
        DamageFlowFragmentComponent,
        DamageReportPreviewComponent,
        ImagePreviewComponent,
        MenuComponent,
        MenuFragmentComponent,
        MileageFragmentComponent,
        MileageDialogComponent,
        PreconditionsFragmentComponent,
        ProfileFragmentComponent,
        EndRentalComponent,
        StartRentalComponent,
        RentVehicleUnlockComponent,
        RentVehicleDetailsComponent,
        VehicleListInjector,
        ScannerInjector,
        SignUpInjector,
        LegacyStartInjector,
        HowToLoginInjector,
        StartInjector,
        VehicleSearchComponent,
        FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
