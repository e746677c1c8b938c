package com.draledor.mobile.vt.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.rememberImagePainter
import com.draledor.mobile.vt.domain.damagereport.Coordinates
import com.draledor.mobile.vt.domain.damagereport.DamageReport
import com.draledor.mobile.vt.domain.damagereport.Photos
import com.draledor.mobile.vt.domain.damagereport.SubmittedDamage
import com.draledor.mobile.vt.domain.vehicle.ImageProperties
import com.draledor.mobile.vt.domain.vehicle.Pictogram
import com.draledor.mobile.vt.domain.vehicle.VehicleSide
import java.io.File

object DamageReportPreviews {
    /**
     * Scoped to DamageLocationScope so it fits getDamageSymbol below.
     */
    internal val pin: @Composable DamageLocationScope.() -> Unit =
        {
            val coords = MOCK_DAMAGE.coordinates
            DamagePin(
                fractionX = coords.fractionX,
                fractionY = coords.fractionY,
            )
        }
    internal val slider: @Composable () -> Unit =
        {
            DamagePhotosBar(photos = MOCK_DAMAGE.photos)
        }
    /**
     * Reuses pin and slider; the trailing unnamed argument must keep its fourth position.
     */
    internal val pictogram: @Composable () -> Unit =
        {
            VehicleDamage(
                projectionImage = projectionImage(MOCK_DAMAGE.pictogram.imageProperties),
                pinContent = pin,
                footer = slider,
                true,
            )
        }
}

/**
 * The vehicle side's picture with the damage pins over it, then the footer (usually the photos).
 */
@Composable
fun VehicleDamage(
    projectionImage: @Composable () -> Unit,
    pinContent: @Composable DamageLocationScope.() -> Unit,
    footer: @Composable () -> Unit = {},
    interactive: Boolean = false,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        ImageWithPins(projectionImage, pinContent, Modifier.fillMaxWidth(), interactive, 12.dp)
        Spacer(modifier = Modifier.height(12.dp))
        footer()
    }
}

/**
 * A damage with no place on the vehicle: only the footer is shown.
 */
@Composable
fun UnspecificVehicleDamage(footer: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        footer()
    }
}

/**
 * A 24 dp dot centred on the damage's place.
 */
@Composable
fun DamageLocationScope.DamagePin(fractionX: Float, fractionY: Float) {
    Box(
        modifier = Modifier
            .location(fractionX, fractionY)
            .size(24.dp)
            .background(MaterialTheme.colors.primary, CircleShape)
    )
}

/**
 * A scrolling row of the damage's photos, mandatory ones first; a tap hands the photo (file or id)
 * to onImageClick. With onAddMorePhotoClick a button to add photos ends the row.
 */
@Composable
fun DamagePhotosBar(
    photos: DamageReport<*>,
    onAddMorePhotoClick: (() -> Unit)? = null,
    onImageClick: (Any) -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        (photos.mandatory.values + photos.additional).filterNotNull().forEach { photo ->
            Image(
                painter = rememberImagePainter(photo),
                contentDescription = "Damage photo",
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(64.dp)
                    .clickable { onImageClick(photo) }
            )
        }
        onAddMorePhotoClick?.let {
            OutlinedButton(onClick = it, modifier = Modifier.size(64.dp)) {
                Icon(Icons.Filled.Add, contentDescription = "Add photo")
            }
        }
    }
}

/**
 * The picture of a vehicle side, full width at the image's own aspect ratio when it is known.
 */
fun projectionImage(properties: ImageProperties?): @Composable () -> Unit = {
    Image(
        painter = rememberImagePainter(properties?.file),
        contentDescription = "Vehicle projection",
        modifier = if (properties != null && properties.height > 0) {
            Modifier
                .fillMaxWidth()
                .aspectRatio(properties.width.toFloat() / properties.height)
        } else {
            Modifier.fillMaxWidth()
        }
    )
}

/**
 * A file name for previews; no such file needs to exist.
 */
fun getMockImageFile(): File = File("mock_projection.png")

/**
 * A submitted damage in the middle of the driver side, for previews.
 */
val MOCK_DAMAGE = SubmittedDamage(
    damageCaseId = "1",
    damageRemoteId = "1",
    pictogram = Pictogram(VehicleSide.DRIVER_SIDE, "", ImageProperties(getMockImageFile(), 446, 364)),
    coordinates = Coordinates(0, 0, 0, 0.5f, 0.5f),
    photos = Photos(),
)
