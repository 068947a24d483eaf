package ai.edward.assistant.jobs.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.R;
import ai.edward.assistant.ui.qrscanner.ScanQRFragment;

import android.Manifest;
import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The conversation's QR scan button. There is no camera: the test draws a real QR code,
 * decodes the picture with zxing core as the scanner view does with a camera frame, and hands the
 * result to the fragment's result handler, as the scanner view would.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanQrTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void camera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void scannedTextLandsInCodeScanResultAndTheScenarioGoesOn() throws Exception {
        ToolConversation conversation = new ToolConversation(app).start("scanQrCode", "", "Scanned {{params.codeScanResult}}");
        ScanQRFragment scanner = conversation.tapButton(ScanQRFragment.class);
        conversation.pass(500);

        scanner.handleResult(cameraSees("ticket 42 / gate B"));
        conversation.android.settle(500);

        assertEquals("ticket 42 / gate B", conversation.context("params.codeScanResult"));
        assertTrue(conversation.shows(app.getString(R.string.successfully_scanned)));
        ToolConversation.click(conversation.window.findViewById(R.id.scanning_result_finish_button));
        conversation.android.settle(500);
        assertTrue(conversation.shows("Scanned ticket 42 / gate B"));
    }

    @Test
    public void loginModeRefusesACodeThatIsNoLoginAddress() throws Exception {
        ToolConversation conversation = new ToolConversation(app).start("loginQrCode", "", "Done");
        ScanQRFragment scanner = conversation.tapButton(ScanQRFragment.class);
        conversation.pass(500);

        scanner.handleResult(cameraSees("ticket 42 / gate B"));
        conversation.android.settle(500);

        assertTrue(conversation.shows(app.getString(R.string.incorrect_login_code)));
        assertEquals("", conversation.context("params.codeScanResult"));
    }

    /** A QR code drawn as a picture, decoded from its pixels. */
    public static Result cameraSees(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                pixels[y * code.getWidth() + x] = code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        RGBLuminanceSource picture = new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels);
        // the picture is the code alone: some codes' finder patterns are not found without the hint
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(picture)),
                java.util.Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE));
    }
}
