/*
 * Robolectric tests that drive the QR tools from the hub through the tile screen, the category
 * form, the detail and save screen, the saved-codes history and the scanner. generate() fills a
 * form and returns whatever activity it started. decode() reads the produced PNG back with ZXing,
 * so each test checks the real image content and not only the extras. The tests share the storage
 * reset before each one. They also share the codescanner.frame property and the static AdsHelper
 * fields, which tearDown puts back after each test.
 */
package com.torlera.whatweb.webscanstatussaver.QR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.natives.GenerateAdFailListener;
import app.ads.natives.QrCodeAdFailListener;
import app.util.AdsHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code39Reader;
import com.torlera.whatweb.webscanstatussaver.R;
import com.torlera.whatweb.webscanstatussaver.TestStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Native graphics gives bitmaps real pixel data, which decode() needs so ZXing can find the symbol
 * in a generated image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrToolsTest {

    /**
     * The order follows the generate screen's tiles and the "position" extra each tile sends.
     * Index i is also paired with FORMATS[i] in the encoding test.
     */
    private static final String[] KINDS = {"Contact", "SMS", "URL", "Text", "wify", "Email"};
    /**
     * The order is taken as the type spinner's order: generate() selects index i and decode()
     * expects FORMATS[i]. Index 0 is QR_CODE, which codeFile() uses, and index 1 is CODE_128,
     * which the "café" test relies on.
     */
    private static final BarcodeFormat[] FORMATS = {BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128,
            BarcodeFormat.DATA_MATRIX, BarcodeFormat.PDF_417, BarcodeFormat.CODE_39, BarcodeFormat.AZTEC};

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Several tests assert on the Codes folder, one of them that it does not exist yet, so
        // storage is reset before each test.
        TestStorage.reset();
    }

    @After
    public void tearDown() {
        // The scan tests set this property and the ad tests change static AdsHelper fields. Those
        // values would outlive the test, so they go back to the defaults the other tests assume.
        System.clearProperty("codescanner.frame");
        AdsHelper.interstitialAd = null;
        AdsHelper.adIntervalSecond = "4";
        AdsHelper.adShown = false;
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, such as ad callbacks, before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the category form for the kind, picks the spinner's format and taps Generate. */
    private Intent generate(String kind, int format, String first, String second) {
        // The kind travels as the "position" extra, and the form picks its title and fields from
        // it.
        Intent start = new Intent(app, QR_Code_Category_Activity.class).putExtra("position", kind);
        QR_Code_Category_Activity activity = Robolectric.buildActivity(QR_Code_Category_Activity.class, start).setup().get();
        activity.firstInput.setText(first);
        activity.secondInput.setText(second);
        // The selection is made before idle() so that any selection callback posted to the looper
        // has run before Generate is tapped.
        activity.typeSpinner.setSelection(format);
        idle();
        activity.generateButton.performClick();
        // This is null when Generate started nothing, as with invalid input or text the chosen
        // encoder refuses.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Copies the ARGB pixels into a luminance source and binarizes them with HybridBinarizer. It
     * returns the decoded text or lets ZXing's NotFoundException or format exception fail the
     * test.
     */
    private static String decode(Bitmap bitmap, BarcodeFormat format) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, true);
        // The arguments are no check digit and extended mode. Extended Code 39 is needed for the
        // lowercase letters and newlines in texts like "Ann 4\n555\n\n\n", which plain Code 39
        // cannot carry.
        if (format == BarcodeFormat.CODE_39) {
            return new Code39Reader(false, true).decode(binary, hints).getText();
        }
        // Restricting the hint to the one expected format makes a symbol produced in the wrong
        // format fail to decode rather than pass.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(format));
        return new MultiFormatReader().decode(binary, hints).getText();
    }

    /**
     * The detail intent carries the image as PNG bytes under "BitmapImage". A missing extra ends
     * in a NullPointerException at png.length.
     */
    private static Bitmap image(Intent detail) {
        byte[] png = detail.getByteArrayExtra("BitmapImage");
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    private File codeFile(String name, String text) throws Exception {
        // Uses kind Text with spinner index 0 (QR code) and an empty second field, so "scan me" is
        // encoded as "scan me\n\n\n\n".
        byte[] png = generate("Text", 0, text, "").getByteArrayExtra("BitmapImage");
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png);
        }
        return file;
    }

    private File codesDir() {
        // This is the folder the detail screen saves into and the history screen lists: external
        // storage, then Downloads, then the app name, then Codes.
        return new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/"
                + app.getString(R.string.app_name) + "/Codes/");
    }

    /**
     * The idle() lets the load's callbacks run before the ad is stored in
     * AdsHelper.interstitialAd.
     */
    private static InterstitialAd loadedInterstitial() {
        InterstitialAd ad = new InterstitialAd(RuntimeEnvironment.getApplication());
        ad.loadAd(new AdRequest.Builder().build());
        idle();
        return ad;
    }

    /**
     * Checks that the native ad filled the placeholder and hid the fallback layout. The headline
     * "Test Ad" shows the ad view was actually bound.
     */
    private static void assertAdShown(FrameLayout frame, View fallback) {
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(View.GONE, fallback.getVisibility());
        assertEquals("Test Ad", ((TextView) frame.findViewById(R.id.ad_headline)).getText().toString());
    }

    @Test
    public void hubTilesOpenTheToolsAndTheBigAdFallsBackOnFailure() {
        // With the interval at "1", moving the clock on by 3 seconds is enough for the hub to show
        // the interstitial and set adShown. The default of "4" would not fit in that window.
        AdsHelper.adIntervalSecond = "1";
        AdsHelper.interstitialAd = loadedInterstitial();
        QR_Code_Activity hub = Robolectric.buildActivity(QR_Code_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(AdsHelper.adShown);
        FrameLayout frame = hub.findViewById(R.id.fl_adplaceholder);
        assertAdShown(frame, hub.lytTempBig);
        // A failed native load swaps the hub back to the lytTempBig fallback and hides the
        // placeholder.
        new QrCodeAdFailListener(hub, frame).onAdFailedToLoad(0);
        assertEquals(View.VISIBLE, hub.lytTempBig.getVisibility());
        assertEquals(View.GONE, frame.getVisibility());

        // tiles[i] must open screens[i], so both arrays keep the same order.
        int[] tiles = {R.id.scan, R.id.generate, R.id.history};
        Class<?>[] screens = {QR_CodeScan_Activity.class, QR_Code_GenerateActivity.class, My_AlbumCode.class};
        for (int i = 0; i < tiles.length; i++) {
            hub.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void generateScreenOpensTheFormOfEachKind() {
        QR_Code_GenerateActivity screen = Robolectric.buildActivity(QR_Code_GenerateActivity.class).setup().get();
        idle();
        assertAdShown(screen.adPlaceholder, screen.tempLayout);
        new GenerateAdFailListener(screen).onAdFailedToLoad(0);
        assertEquals(View.VISIBLE, screen.tempLayout.getVisibility());

        // Same order as KINDS, so tile i must send KINDS[i] as "position".
        int[] tiles = {R.id.gen_contact, R.id.gen_sms, R.id.gen_url, R.id.gen_text, R.id.gen_wify, R.id.gen_email};
        for (int i = 0; i < tiles.length; i++) {
            screen.findViewById(tiles[i]).performClick();
            Intent intent = shadowOf(screen).getNextStartedActivity();
            assertEquals(QR_Code_Category_Activity.class.getName(), intent.getComponent().getClassName());
            assertEquals(KINDS[i], intent.getStringExtra("position"));
        }
    }

    @Test
    public void everyKindAndFormatEncodesTheFormTextIntoTheImage() throws Exception {
        // The kind picks only the form and the format only the encoder: kind i with format i
        // covers every kind and every format.
        for (int i = 0; i < KINDS.length; i++) {
            // Kind i with spinner index i covers each kind and each format once. For i = 0 the
            // form gets "Ann 0" and "555".
            Intent detail = generate(KINDS[i], i, "Ann " + i, "555");
            // The form text is the first field, a newline, the second field and three more
            // newlines, for example "Ann 0\n555\n\n\n".
            String text = "Ann " + i + "\n555\n\n\n";
            assertEquals(QR_CodeDetail_Activity.class.getName(), detail.getComponent().getClassName());
            assertEquals(KINDS[i], detail.getStringExtra("position"));
            assertEquals(text, detail.getStringExtra("code_detail"));
            // The message names the kind and format, so a failure points at the pair whose image
            // did not decode to the form text.
            assertEquals(KINDS[i] + "/" + FORMATS[i], text, decode(image(detail), FORMATS[i]));
        }
    }

    @Test
    public void anEmptyFirstFieldShowsInvalidInput() {
        Intent start = new Intent(app, QR_Code_Category_Activity.class).putExtra("position", "URL");
        QR_Code_Category_Activity form = Robolectric.buildActivity(QR_Code_Category_Activity.class, start).setup().get();
        idle();
        assertAdShown(form.adPlaceholder, form.tempLayout);
        assertEquals("URL", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        // Only the second field is filled. An empty first field is what makes the input invalid,
        // whatever the second holds.
        form.secondInput.setText("not enough");
        form.generateButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid input!", shadowOf(dialog).getMessage().toString());
        // Invalid input shows the dialog and starts nothing.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void textABarcodeCannotHoldOpensNothing() {
        // Code 128 takes ASCII only; its writer rejects "é" with IllegalArgumentException.
        assertNull(generate("Text", 1, "café", ""));
    }

    @Test
    public void detailShowsTheCodeAndSavesItUnderCodes() throws Exception {
        Intent detail = generate("SMS", 0, "555", "hello");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        QR_CodeDetail_Activity screen = Robolectric.buildActivity(QR_CodeDetail_Activity.class, detail).setup().get();
        idle();
        assertAdShown(screen.adPlaceholder, screen.tempLayout);
        assertEquals("SMS", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // "555" and "hello" become "555\nhello\n\n\n", the same text that was put in the intent's
        // "code_detail" extra.
        assertEquals("555\nhello\n\n\n", ((TextView) screen.findViewById(R.id.success_text)).getText().toString());
        assertNotNull(((android.widget.ImageView) screen.findViewById(R.id.success_imageview)).getDrawable());

        screen.findViewById(R.id.save).performClick();
        File[] saved = codesDir().listFiles();
        assertEquals(1, saved.length);
        // Saved names look like "_12345_.png", digits between underscores. The history test writes
        // names in this form by hand.
        assertTrue(saved[0].getName().matches("_\\d+_\\.png"));
        assertTrue(saved[0].length() > 0);
        assertEquals("Saved Sucessfully", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFirstSaveWaitsForTheStoragePermissionAnswer() throws Exception {
        Intent detail = generate("Text", 0, "first", "");
        // Both storage permissions are denied, so the first Save has to ask for them with request
        // code 1 instead of writing.
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(app).denyPermissions(storage);
        QR_CodeDetail_Activity screen = Robolectric.buildActivity(QR_CodeDetail_Activity.class, detail).setup().get();
        screen.findViewById(R.id.save).performClick();
        assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);
        // Nothing is written while the request is pending, and the screen stays open.
        assertFalse(codesDir().exists());
        assertFalse(screen.isFinishing());

        shadowOf(app).grantPermissions(storage);
        // The grant answer alone completes the save, with no second tap on Save.
        screen.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, codesDir().listFiles().length);
        assertEquals("Saved Sucessfully", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndStaysOpen() throws Exception {
        Intent detail = generate("Text", 0, "lost", "");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A plain file named Codes keeps the folder from being created.
        assertTrue(codesDir().getParentFile().mkdirs());
        assertTrue(codesDir().createNewFile());
        QR_CodeDetail_Activity screen = Robolectric.buildActivity(QR_CodeDetail_Activity.class, detail).setup().get();
        screen.findViewById(R.id.save).performClick();
        assertEquals("Failed to save", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // No broadcast is sent when nothing was written.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    /**
     * The history screen fills its list off the main thread. The loop polls for up to about 2
     * seconds (100 rounds of 20 ms) until either an adapter is set or the "no files" text is
     * shown.
     */
    private My_AlbumCode openHistory() throws Exception {
        My_AlbumCode history = Robolectric.buildActivity(My_AlbumCode.class).setup().get();
        for (int i = 0; i < 100 && history.historyAdapter == null && history.noFilesText.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            idle();
        }
        return history;
    }

    @Test
    public void historyWithoutCodesSaysNoFiles() throws Exception {
        // The first open has no Codes folder at all. The second has an empty folder, and both show
        // the "no files" text without creating an adapter.
        assertEquals(View.VISIBLE, openHistory().noFilesText.getVisibility());
        assertTrue(codesDir().mkdirs());
        My_AlbumCode history = openHistory();
        assertEquals(View.VISIBLE, history.noFilesText.getVisibility());
        assertNull(history.historyAdapter);
    }

    @Test
    public void historyListsSavedCodesOpensAndDeletes() throws Exception {
        File dir = codesDir();
        assertTrue(dir.mkdirs());
        // notes.txt is not listed, so only the two PNG files count. _2_.png is created first, yet
        // _1_.png is expected at index 0.
        for (String name : new String[]{"_2_.png", "_1_.png", "notes.txt"}) {
            new FileOutputStream(new File(dir, name)).close();
        }
        AdsHelper.interstitialAd = loadedInterstitial();
        My_AlbumCode history = openHistory();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(AdsHelper.adShown);
        assertAdShown(history.adPlaceholder, history.tempLayout);
        assertEquals(View.GONE, history.noFilesText.getVisibility());
        assertEquals(2, history.files.size());
        assertEquals("_1_.png", history.files.get(0).label);

        RecyclerView list = history.historyList;
        // The list has no attached window, so it is measured and laid out by hand at 800×1600 to
        // bind both rows as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("_1_.png", ((TextView) row.findViewById(R.id.TextView01)).getText().toString());
        row.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("image/*", open.getType());
        assertEquals(new File(dir, "_1_.png").getPath(), open.getData().getPath());

        // Delete only asks for confirmation; the file is still there until the positive button is
        // pressed.
        row.findViewById(R.id.img_delete).performClick();
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(new File(dir, "_1_.png").exists());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(dir, "_1_.png").exists());
        // After deletion both the list and the file are gone, and _2_.png moves to index 0.
        assertEquals(1, history.files.size());
        assertEquals("_2_.png", history.files.get(0).label);
        assertEquals("Delete Sucessfully..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanDecodesAGeneratedCodeCopiesItAndRescansOnResume() throws Exception {
        File first = codeFile("first.png", "scan me");
        File second = codeFile("second.png", "and me");
        // The scanner here decodes the image at the path in codescanner.frame. Pointing it at a
        // generated PNG lets the test check a full round trip: "scan me" was encoded as "scan
        // me\n\n\n\n" and must come back unchanged.
        System.setProperty("codescanner.frame", first.getPath());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<QR_CodeScan_Activity> controller = Robolectric.buildActivity(QR_CodeScan_Activity.class).setup();
        QR_CodeScan_Activity scan = controller.get();
        idle();
        assertAdShown(scan.adPlaceholder, scan.tempLayout);
        assertEquals("scan me\n\n\n\n", scan.barcodeValue.getText().toString());
        assertEquals("scan me\n\n\n\n", ShadowToast.getTextOfLatestToast());

        // Copy puts the decoded text on the clipboard exactly as shown.
        scan.copyText.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("scan me\n\n\n\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copy Clicked", ShadowToast.getTextOfLatestToast());

        // Pausing, changing the frame path and resuming must start a new scan. Only then does the
        // value become "and me\n\n\n\n".
        controller.pause();
        System.setProperty("codescanner.frame", second.getPath());
        controller.resume();
        idle();
        assertEquals("and me\n\n\n\n", scan.barcodeValue.getText().toString());
    }

    @Test
    public void scanAsksForTheCameraAndStartsThePreviewOnceGranted() throws Exception {
        System.setProperty("codescanner.frame", codeFile("code.png", "late").getPath());
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        QR_CodeScan_Activity scan = Robolectric.buildActivity(QR_CodeScan_Activity.class).setup().get();
        // With the camera denied, startup asks for permission with request code 201.
        assertEquals(201, shadowOf(scan).getLastRequestedPermission().requestCode);
        // The field is cleared so that any later text must have come from the permission answer.
        scan.barcodeValue.setText("");

        String[] camera = {Manifest.permission.CAMERA};
        // A denied answer shows the toast and scans nothing, so the field stays empty.
        scan.onRequestPermissionsResult(201, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Camera permission denied", ShadowToast.getTextOfLatestToast());
        assertEquals("", scan.barcodeValue.getText().toString());
        // A granted answer starts the preview and decodes "late", shown as "late\n\n\n\n".
        scan.onRequestPermissionsResult(201, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("late\n\n\n\n", scan.barcodeValue.getText().toString());
    }
}
