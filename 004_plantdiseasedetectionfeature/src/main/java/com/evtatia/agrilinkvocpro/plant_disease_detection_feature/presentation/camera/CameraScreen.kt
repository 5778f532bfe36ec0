/*
 * Shows a live camera preview with a scan frame and three controls: flash, gallery and history. A
 * picture from the shutter or the gallery goes to CameraViewModel.diagnose, and the app then
 * navigates to detail_screen. That screen reads the result from the view model rather than from
 * navigation arguments. The camera controller is remembered across recompositions and is bound to
 * the screen's lifecycle when the preview view is created.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCapture.OnImageCapturedCallback
import androidx.camera.core.ImageProxy
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.R
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.camera.component.CustomCameraShutter

/**
 * The camera preview with the scan frame; the shutter or a picture from the gallery starts a
 * diagnosis, shown on the detail screen.
 */
@Composable
fun CameraScreen(navController: NavHostController, cameraViewModel: CameraViewModel) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered so that recompositions reuse one controller; image capture is the only use case
    // enabled.
    val controller = remember {
        LifecycleCameraController(context).apply { setEnabledUseCases(CameraController.IMAGE_CAPTURE) }
    }
    var flashOn by remember { mutableStateOf(false) }
    // Shared by both picture sources. The diagnosis starts before navigating, so the detail screen
    // already finds a loading state and the scaled picture.
    val diagnose = { bitmap: Bitmap ->
        cameraViewModel.diagnose(bitmap)
        navController.navigate("detail_screen")
    }
    // A cancelled pick gives a null uri and nothing happens; likewise if the stream cannot be
    // opened or decoded. The stream is closed after decoding.
    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let { context.contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) }?.let(diagnose)
    }

    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        // The factory runs once, so the controller is attached and bound to the lifecycle only
        // when the view is first created.
        AndroidView(
            factory = {
                PreviewView(it).apply {
                    this.controller = controller
                    controller.bindToLifecycle(lifecycleOwner)
                }
            },
            modifier = Modifier.fillMaxSize()
        )
        // The frame is only drawn over the preview; the captured picture is not cropped to it.
        Image(
            painter = painterResource(R.drawable.scan_frame),
            contentDescription = "Scan Frame",
            modifier = Modifier.align(Alignment.Center).size(260.dp)
        )
        CameraButton(
            if (flashOn) R.drawable.flash else R.drawable.ic_flash,
            if (flashOn) "Flash On" else "Flash Off",
            Modifier.align(Alignment.TopEnd).padding(top = 48.dp, end = 16.dp)
        ) {
            // The flag drives both the icon and the flash mode used for the next capture.
            flashOn = !flashOn
            controller.imageCaptureFlashMode =
                if (flashOn) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF
        }
        Row(
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(bottom = 32.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CameraButton(R.drawable.solar_gallery_broken, "Galeri") {
                gallery.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
            CustomCameraShutter(modifier = Modifier.weight(1f)) {
                // The callback runs on the main executor, so diagnose and navigation happen on the
                // main thread.
                controller.takePicture(
                    ContextCompat.getMainExecutor(context),
                    object : OnImageCapturedCallback() {
                        override fun onCaptureSuccess(image: ImageProxy) {
                            // rotationDegrees is how far the frame must turn to be upright; for
                            // example, 90 turns a 4000 x 3000 frame into 3000 x 4000.
                            val rotation = Matrix().apply { postRotate(image.imageInfo.rotationDegrees.toFloat()) }
                            val bitmap = image.toBitmap()
                            // The proxy is closed once its pixels are copied to a bitmap, which
                            // frees its buffer for the next capture.
                            image.close()
                            diagnose(Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, rotation, true))
                        }
                    }
                )
            }
            // Returns to the previous screen on the back stack.
            CameraButton(R.drawable.solar_history, "Riwayat") { navController.popBackStack() }
        }
    }
}

/**
 * The label is also the icon's content description, and an Unspecified tint keeps the drawable's
 * own colours.
 */
@Composable
private fun CameraButton(icon: Int, label: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        IconButton(onClick = onClick) {
            Icon(painterResource(icon), contentDescription = label, tint = Color.Unspecified)
        }
        Text(label, color = Color.White, style = MaterialTheme.typography.labelSmall)
    }
}
