/*
 * Builds one QR or barcode form, chosen by the "position" intent extra, and turns what the user
 * types into an image. onCreate swaps in the layout for that category, then calls loadAds and
 * binds the views, and this order matters because each findViewById must run against the layout
 * that is now showing. The spinner writes the chosen symbology into codeType. The generate button
 * reads the five inputs into the value fields, joins them into codeText, and passes that to
 * encodeBitmap. The result is compressed to PNG bytes and sent, along with the text, to
 * QR_CodeDetail_Activity.
 */
package com.torlera.whatweb.webscanstatussaver.QR;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import app.util.AdsHelper;
import app.ads.natives.CategoryNativeAdListener;
import app.ads.natives.CategoryAdFailListener;

import com.facebook.ads.NativeAdLayout;
import com.torlera.whatweb.webscanstatussaver.R;

import java.io.ByteArrayOutputStream;

public class QR_Code_Category_Activity extends AppCompatActivity {

    public TextView titleText;
    public Spinner typeSpinner;

    public Button generateButton;
    public EditText firstInput, secondInput, thirdInput, fourthInput ,fifthInput;

    /**
     * codeText is the five field values joined by line separators; it is rebuilt on every generate
     * tap and is the exact string that gets encoded.
     */
    public String codeText = "";
    public String firstValue = "";
    public String secondValue = "";
    public String thirdValue = "";
    public String fourthValue = "";
    public String fifthValue = "";


    /**
     * These are the requested sizes in pixels: 2D symbologies ask for 660 by 660, while the linear
     * ones and PDF 417 ask for 660 wide by 264 high.
     */
    public int qrSize = 660;
    public int barcodeHeight = 264;
    public int barcodeWidth = 660;
    public String codeType="";

    public UnifiedNativeAd nativeAd;

    public FrameLayout tempLayout, adPlaceholder;

    /**
     * Encodes str as the symbology named by type and returns a black-on-white ARGB_8888 bitmap the
     * size of the encoder's matrix. Any type string not listed falls back to QR Code. Encoder
     * failures surface as WriterException or IllegalArgumentException.
     */
    public Bitmap encodeBitmap(String str, String type) throws WriterException {
        BarcodeFormat qrCodeFormat = BarcodeFormat.QR_CODE;
        // 65535 is a value that no case uses, so any type string not matched below reaches the
        // default branch and is encoded as a QR Code.
        char c = 65535;
        switch (type) {
            case "QR Code":
                c = 4;
                break;
            case "AZTEC":
                c = 3;
                break;
            case "PDF 417":
                c = 2;
                break;
            case "Barcode-39":
                c = 0;
                break;
            case "Data Matrix":
                c = 1;
                break;
            case "Barcode":
                c = 5;
                break;
        }
        BitMatrix matrix;
        // For example, "Barcode" sets c to 5 and is encoded as CODE_128 at 660 by 264, while
        // "AZTEC" sets c to 3 and is encoded at 660 by 660.
        switch (c) {
            case 0:
                matrix = new MultiFormatWriter().encode(str, BarcodeFormat.CODE_39, this.barcodeWidth, this.barcodeHeight);
                break;
            case 1:
                matrix = new MultiFormatWriter().encode(str, BarcodeFormat.DATA_MATRIX, this.qrSize, this.qrSize);
                break;
            case 2:
                matrix = new MultiFormatWriter().encode(str, BarcodeFormat.PDF_417, this.barcodeWidth, this.barcodeHeight);
                break;
            case 3:
                matrix = new MultiFormatWriter().encode(str, BarcodeFormat.AZTEC, this.qrSize, this.qrSize);
                break;
            case 5:
                matrix = new MultiFormatWriter().encode(str, BarcodeFormat.CODE_128, this.barcodeWidth, this.barcodeHeight);
                break;
            default:
                matrix = new MultiFormatWriter().encode(str, qrCodeFormat, this.qrSize, this.qrSize);
                break;
        }
        // The bitmap takes the matrix's own size instead of the requested size; a 660 by 660
        // matrix needs 435600 ints.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[(width * height)];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Pixels are row-major, so (x, y) sits at y * width + x.
                    pixels[(y * width) + x] = Color.BLACK;
                } else {
                    pixels[(y * width) + x] = Color.WHITE;
                }
            }
        }
        // ARGB_8888 stores the full 32-bit colour ints written above without loss; the stride
        // equals width because rows are packed with no gaps.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Looks up the ad containers in whatever layout is set at the time of the call, so it must run
     * after the category layout has replaced the first one. If online, it requests a native ad
     * from AdsHelper.nativeAdUnitIdThird, and both listeners are built from this activity. The
     * lytTemp container is made visible whether or not a network is found.
     */
    public final void loadAds(){

        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        tempLayout = findViewById(R.id.lytTemp);
        NativeAdLayout nativeAdLayout;

        nativeAdLayout = findViewById(R.id.native_ad_container);

        RelativeLayout adsLayout = findViewById(R.id.ads_bottom);
        boolean isnetwork = false;
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo or one that is not connected skips the ad request.
        isnetwork = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        if (isnetwork) {


            tempLayout.setVisibility(View.VISIBLE);
            String nativeUnit;
            nativeUnit = AdsHelper.nativeAdUnitIdThird;

            // Build the native ad loader for the configured unit
            AdLoader.Builder builder = new AdLoader.Builder(this, nativeUnit);

            CategoryNativeAdListener nativeAdListener = new CategoryNativeAdListener(QR_Code_Category_Activity.this);

            builder.forUnifiedNativeAd(nativeAdListener);

            CategoryAdFailListener adFailListener = new CategoryAdFailListener(QR_Code_Category_Activity.this);
            builder.withAdListener(adFailListener);
            AdLoader adLoader = builder.build();

            AdRequest request = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            adLoader.loadAd(request);


        } else {

            tempLayout.setVisibility(View.VISIBLE);


        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_category_qr);

        // Log the calling frames for debugging
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Logs the method names of frames 2 through 4; at least five frames must exist or indexing
        // throws.
        for (int i = 2; i < 5; i++) {
            StackTraceElement caller = stackTrace[i];
            StringBuilder sb = new StringBuilder();
            sb.append(i);
            sb.append(" : ");
            sb.append(caller.getMethodName());
            Log.d(">>>>>>>>>>>....thread..", sb.toString());
        }

        // The window pans while the keyboard is shown, so the focused field stays in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);



        // The caller must pass a "position" extra: a switch on a null String throws
        // NullPointerException. titleText is looked up here, in activity_code_category_qr, before
        // any case replaces that layout.
        final String position = getIntent().getStringExtra("position");
        titleText = findViewById(R.id.title_text);
        // Each case sets its own layout, wires the back arrow, loads ads and writes the category
        // into tv_title. An unmatched value keeps activity_code_category_qr, so the lookups that
        // follow run against that layout.
        switch (position) {
            case "Contact":
                setContentView(R.layout.contact);
                ((ImageView) findViewById(R.id.img_Back)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
                loadAds();
                TextView contactTitle = (TextView) findViewById(R.id.tv_title);
                contactTitle.setText(position);
                titleText.setText("Contact");
                break;
            case "SMS":
                setContentView(R.layout.generateqr_sms);
                ((ImageView) findViewById(R.id.img_Back)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
                loadAds();
                TextView smsTitle = (TextView) findViewById(R.id.tv_title);
                smsTitle.setText(position);
                titleText.setText("SMS");
                break;
            case "URL":
                setContentView(R.layout.generateqrurl);
                ((ImageView) findViewById(R.id.img_Back)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
                loadAds();
                TextView urlTitle = (TextView) findViewById(R.id.tv_title);
                urlTitle.setText(position);
                titleText.setText("URL");

                break;
            case "Text":
                setContentView(R.layout.text);
                ((ImageView) findViewById(R.id.img_Back)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
                loadAds();
                TextView textTitle = (TextView) findViewById(R.id.tv_title);
                textTitle.setText(position);
                titleText.setText("Text");

                break;
            // The "wify" case sets no tv_title text and does not touch titleText.
            case "wify":
                setContentView(R.layout.wify);
                ((ImageView) findViewById(R.id.img_Back)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
                loadAds();

                break;
            case "Email":
                setContentView(R.layout.emailc);
                ((ImageView) findViewById(R.id.img_Back)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
                loadAds();
                TextView emailTitle = (TextView) findViewById(R.id.tv_title);
                emailTitle.setText(position);
                titleText.setText("Email");

                break;
        }
        // The view lookups below read from the layout the switch chose, so every category layout
        // must contain these ids, or later calls on the fields fail.
        this.firstValue = "";
        // codeType starts as QR Code, so a generate tap before any spinner selection still has a
        // valid type.
        this.codeType = "QR Code";
        this.generateButton = (Button) findViewById(R.id.generate_button);
        this.firstInput = (EditText) findViewById(R.id.edittext2);
        this.secondInput = (EditText) findViewById(R.id.edittext4);
        this.thirdInput = (EditText) findViewById(R.id.edittext6);
        this.fourthInput = (EditText) findViewById(R.id.edittext8);
        this.fifthInput = (EditText) findViewById(R.id.edittext10);
        this.typeSpinner = (Spinner) findViewById(R.id.type_spinner);
        ImageView imageView = (ImageView) findViewById(R.id.image_imageview);
        TextView detailText = (TextView) findViewById(R.id.detail);
        this.typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

            // Maps spinner positions 1 to 5 onto the strings that encodeBitmap's switch
            // recognises; position 0 and any other index fall back to "QR Code".
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                if (i == 1) {
                    QR_Code_Category_Activity.this.codeType = "Barcode";
                } else if (i == 2) {
                    QR_Code_Category_Activity.this.codeType = "Data Matrix";
                } else if (i == 3) {
                    QR_Code_Category_Activity.this.codeType = "PDF 417";
                } else if (i == 4) {
                    QR_Code_Category_Activity.this.codeType = "Barcode-39";
                } else if (i == 5) {
                    QR_Code_Category_Activity.this.codeType = "AZTEC";
                } else {
                    QR_Code_Category_Activity.this.codeType = "QR Code";
                }
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(QR_Code_Category_Activity.this.codeType);
                Log.d("type", sb.toString());
            }
        });

        this.generateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Bitmap bitmap;
                QR_Code_Category_Activity.this.firstValue = QR_Code_Category_Activity.this.firstInput.getText().toString();
                QR_Code_Category_Activity.this.secondValue = QR_Code_Category_Activity.this.secondInput.getText().toString();
                QR_Code_Category_Activity.this.thirdValue = QR_Code_Category_Activity.this.thirdInput.getText().toString();
                QR_Code_Category_Activity.this.fourthValue = QR_Code_Category_Activity.this.fourthInput.getText().toString();
                QR_Code_Category_Activity.this.fifthValue = QR_Code_Category_Activity.this.fifthInput.getText().toString();
                // The separator is the system line.separator, which is "\n" on Android, so the
                // inputs "a", "", "", "", "" give "a\n\n\n\n". The four separators are always
                // present, even when fields are empty.
                QR_Code_Category_Activity.this.codeText = QR_Code_Category_Activity.this.firstValue + System.getProperty("line.separator") + QR_Code_Category_Activity.this.secondValue + System.getProperty("line.separator") + QR_Code_Category_Activity.this.thirdValue + System.getProperty("line.separator") + QR_Code_Category_Activity.this.fourthValue + System.getProperty("line.separator") + QR_Code_Category_Activity.this.fifthValue;
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(QR_Code_Category_Activity.this.codeText);
                Log.e("message", sb.toString());

                // Only the first field is checked: an empty first field shows a modal error that
                // can only be closed with Ok, while empty later fields are still encoded.
                if (QR_Code_Category_Activity.this.firstValue.isEmpty()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(QR_Code_Category_Activity.this);
                    builder.setTitle("Error");
                    builder.setMessage("Invalid input!");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    builder.create();
                    builder.show();
                } else {
                    try {
                        bitmap = QR_Code_Category_Activity.this.encodeBitmap(QR_Code_Category_Activity.this.codeText, QR_Code_Category_Activity.this.codeType);
                    } catch (WriterException | IllegalArgumentException e) {
                        e.printStackTrace();
                        // If encoding fails (the writers reject text they cannot encode with
                        // either exception), bitmap ends up null, nothing opens and a toast says so.
                        Toast.makeText(QR_Code_Category_Activity.this, "Invalid input!", Toast.LENGTH_SHORT).show();
                        bitmap = null;
                    }
                    // A null bitmap, left by the failed encode, skips the transfer, so the detail
                    // screen opens only after a successful encode.
                    if (bitmap != null) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value of 100 does not change the output;
                        // the full image is passed as a byte array in the intent.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                        Intent intent = new Intent(QR_Code_Category_Activity.this.getApplicationContext(), QR_CodeDetail_Activity.class);
                        // "message" carries only the first field, "code_detail" carries the full
                        // joined text, and "position" passes the category on.
                        intent.putExtra("position", position);
                        intent.putExtra("BitmapImage", byteArray);
                        intent.putExtra("message", QR_Code_Category_Activity.this.firstValue);
                        intent.putExtra("code_detail", QR_Code_Category_Activity.this.codeText);
                        QR_Code_Category_Activity.this.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow acts as Back, and the item still goes to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


}
