/*
 * Implements each Screens method by wrapping a Cicerone Creator that builds the matching fragment.
 * Arguments are captured when the method is called, but the fragment is only built when the
 * navigator invokes the creator, so conversions such as the image URL happen at that later point.
 * Every screen clears its container except the image preview, which passes clearContainer = false.
 * Three destinations use an explicit anonymous Creator object instead of a lambda, and they behave
 * the same way.
 */
package com.draledor.mobile.vt.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import com.draledor.mobile.vt.domain.rentflow.Rental
import com.draledor.mobile.vt.domain.rentflow.RentVehicle
import com.draledor.mobile.vt.screens.damagedetails.DamageDetailsFragment
import com.draledor.mobile.vt.screens.damagepreview.DamagePreviewFragment
import com.draledor.mobile.vt.screens.damagepreview.DamagePreviewMode
import com.draledor.mobile.vt.screens.damagereport.damageflow.DamageFlowFragment
import com.draledor.mobile.vt.screens.damagereport.preview.DamageReportPreviewFragment
import com.draledor.mobile.vt.screens.imagepreview.ImagePreviewFragment
import com.draledor.mobile.vt.screens.menu.MenuFragment
import com.draledor.mobile.vt.screens.mileage.MileageFragment
import com.draledor.mobile.vt.screens.precondidtions.PreconditionsFragment
import com.draledor.mobile.vt.screens.profile.ProfileFragment
import com.draledor.mobile.vt.screens.rentflow.endrental.EndRentalFragment
import com.draledor.mobile.vt.screens.rentflow.startrental.StartRentalFragment
import com.draledor.mobile.vt.screens.rentflow.unlock.RentVehicleUnlockFragment
import com.draledor.mobile.vt.screens.rentflow.vehicledetails.VehicleDetailsFragment
import com.draledor.mobile.vt.screens.rentflow.vehiclelist.VehicleListFragment
import com.draledor.mobile.vt.screens.scanner.ScannerFragment
import com.draledor.mobile.vt.screens.signup.SignUpComponent
import com.draledor.mobile.vt.screens.start.HowToLoginFragment
import com.draledor.mobile.vt.screens.start.StartFragment
import com.draledor.mobile.vt.screens.vehiclesearch.VehicleSearchFragment
import java.io.File
import java.util.Date

class ScreensImpl : Screens {
    override fun scanner(): Screen {
        // The lambda is the Creator's create body, so a new ScannerFragment is built each time the
        // navigator applies this screen.
        return Screen(Creator { ScannerFragment.newInstance() })
    }

    override fun imagePreview(imageUrl: Any?): Screen {
        return Screen(Creator {
            // A File becomes a URI string, so File("/tmp/a.jpg") yields "file:/tmp/a.jpg" before
            // it reaches the fragment.
            val url = if (imageUrl is File) {
                imageUrl.toURI().toString()
            } else {
                // Any non-File value is cast to String inside the creator. A null or another type
                // therefore fails when navigation runs, not when imagePreview is called.
                imageUrl as String
            }
            ImagePreviewFragment.newInstance(url)
        }, clearContainer = false)
    }

    override fun confirmConditions(isCountryUK: Boolean): Screen {
        return Screen(Creator { PreconditionsFragment.newInstance(isCountryUK) })
    }

    override fun vehicleMenu(
        vehicleId: String,
        latestMileage: String,
        licensePlate: String,
        assignedDriver: String?
    ): Screen {
        return Screen(Creator {
            MenuFragment.newInstance(
                vehicleId,
                latestMileage,
                licensePlate,
                assignedDriver
            )
        })
    }

    override fun mileage(vehicleId: String, latestMileage: String): Screen {
        return Screen(Creator {
            MileageFragment.newInstance(
                vehicleId,
                latestMileage
            )
        })
    }

    override fun damageDetails(damageId: String): Screen {
        return Screen(Creator {
            DamageDetailsFragment.newInstance(damageId)
        })
    }

    override fun damageReportPreview(): Screen {
        // Unlike most screens, this one is built with its no-argument constructor rather than a
        // newInstance factory, so it receives no arguments.
        return Screen(Creator { DamageReportPreviewFragment() })
    }

    override fun damagePreview(source: DamagePreviewMode, rentVehicle: RentVehicle?): Screen {
        return Screen(Creator {
            // rentVehicle may be null here, because the interface gives it a null default.
            DamagePreviewFragment.newInstance(source, rentVehicle)
        })
    }

    override fun addDamageFlow(initialDamage: Boolean): Screen {
        return Screen(Creator { DamageFlowFragment.newInstance(initialDamage) })
    }

    override fun unlockVehicle(rental: Rental, rentVehicle: RentVehicle): Screen {
        return Screen(Creator {
            RentVehicleUnlockFragment.newInstance(rental, rentVehicle)
        })
    }

    override fun endRental(rental: Rental, rentVehicle: RentVehicle): Screen {
        return Screen(Creator { EndRentalFragment.newInstance(rental, rentVehicle) })
    }

    override fun signUpForm(): Screen {
        return Screen(Creator { SignUpComponent.newInstance() })
    }

    override fun start(): Screen {
        return Screen(Creator { StartFragment() })
    }

    override fun profile(): Screen {
        return Screen(Creator { ProfileFragment() })
    }

    override fun howToLogin(): Screen {
        return Screen(Creator { HowToLoginFragment.newInstance() })
    }

    override fun vehicleSearch(): Screen {
        // The FragmentFactory passed to create is ignored, the same as in the lambda-based
        // creators.
        return Screen(object : Creator<FragmentFactory, Fragment> {
            override fun create(manager: FragmentFactory): Fragment {
                return VehicleSearchFragment.newInstance()
            }
        })
    }

    override fun rentVehicleList(): Screen {
        return Screen(object : Creator<FragmentFactory, Fragment> {
            override fun create(manager: FragmentFactory): Fragment {
                return VehicleListFragment.newInstance()
            }
        })
    }

    override fun rentVehicleDetails(vehicle: RentVehicle, returnDate: Date): Screen {
        // vehicle and returnDate are captured by the anonymous object and read only when create
        // runs.
        return Screen(object : Creator<FragmentFactory, Fragment> {
            override fun create(manager: FragmentFactory): Fragment {
                return VehicleDetailsFragment.newInstance(vehicle, returnDate)
            }
        })
    }

    override fun startRental(rentVehicle: RentVehicle): Screen {
        return Screen(Creator { StartRentalFragment.newInstance(rentVehicle) })
    }
}
