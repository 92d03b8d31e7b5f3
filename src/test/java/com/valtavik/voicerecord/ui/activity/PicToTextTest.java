package com.valtavik.voicerecord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.valtavik.voicerecord.MainActivity;
import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

/** Picture to text: the camera is asked for a photo (request 106) and Tesseract reads it behind the Baidu OCR stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PicToTextTest {

    @Before
    public void forgetFileProviderRoots() throws Exception { // FileProvider keeps the roots of an earlier test's folders
        // Private field read by reflection; this breaks if the library renames it.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Opens the screen, clicks "拍照识别", lets the "camera" write the picture and answer RESULT_OK; gives the result box. */
    static EditText takePicture(byte[] picture) throws Exception {
        PicToTextActivity act = Robolectric.buildActivity(PicToTextActivity.class).setup().get();
        StartTest.idle(100);
        // The click target is the last child of the layout's root; adding a view after it changes
        // what gets clicked.
        ViewGroup page = (ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
        page.getChildAt(page.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(106, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The picture must be written to the same file the capture intent names.
        assertTrue(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().endsWith("/files/pic.jpg"));
        Files.write(MainActivity.getSaveFile(act).toPath(), picture);
        // The file has to exist before the result is delivered, because the activity reads it on
        // RESULT_OK.
        shadowOf(act).receiveResult(capture.intent, Activity.RESULT_OK, null);
        EditText result = act.findViewById(R.id.edt_result);
        // Waits up to 300 × 100 ms = 30 s for either recognised text or an error dialog.
        for (int i = 0; i < 300 && result.length() == 0 && ShadowDialog.getLatestDialog() == null; i++) StartTest.idle(100);
        return result;
    }

    /** A photo of printed lines (drawn with the JDK: Robolectric's Android Canvas renders no text on this host). */
    static byte[] draw(String... lines) throws Exception {
        // 120 px per line plus a 60 px margin. For two lines the image is 300 px high, with
        // baselines at 110 and 230.
        BufferedImage image = new BufferedImage(900, 120 * lines.length + 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 64));
        for (int i = 0; i < lines.length; i++) g.drawString(lines[i], 40, 110 + 120 * i);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    @Test
    public void printedWordsInThePhotoAppearLineByLine() throws Exception {
        assertEquals("Hello OCR world\nPrinted words\n", takePicture(draw("Hello OCR world", "Printed words")).getText().toString());
    }

    @Test
    public void blankOrUnreadablePictureShowsTheErrorTip() throws Exception {
        // draw() with no lines gives a blank white photo; the second input is not an image at all.
        // Both must leave the box empty.
        for (byte[] picture : new byte[][] {draw(), "not a picture".getBytes()}) {
            // Cleared each round so the dialog checked is this round's own.
            ShadowDialog.reset();
            assertEquals(0, takePicture(picture).length());
            assertEquals("识别失败，请选择更清晰的图片！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_content)).getText().toString());
        }
    }
}
