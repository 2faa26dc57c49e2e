/*
 * Launch screen that either forwards a registered user straight to HomePage or lets a new user
 * register. onCreate reads "user_type" and "user_reg" from the private "user_data" preferences.
 * When both are non-zero it waits SPLASH_TIME_OUT and opens HomePage; otherwise it shows the
 * choice buttons. The officer button hands off to RegistrationActivity. The farmer button runs
 * SaveCsReportUserDetails, which registers through SoapProxy on a background thread and, on
 * success, writes both flags so later launches skip the choice.
 */
package com.ixvimex.offcsreportskharif;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixvimex.offcsreportskharif.appParserClasses.SoapProxy;

public class SplashScreen extends Activity {

    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 96;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 97;
    public static final int MY_PERMISSIONS_REQUEST_ACCESS_WIFI_STATE = 98;
    public static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 99;

    /**
     * Delay in milliseconds before a registered user is forwarded; 3000 gives three seconds.
     */
    private static int SPLASH_TIME_OUT = 3000;

    Button btn_officer, btn_farmer;
    LinearLayout lyt_button, lyt_note;
    Integer varUserType, varUserRegistered;
    TextView version;
    String versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        btn_officer = findViewById(R.id.btn_officer);
        btn_farmer = findViewById(R.id.btn_farmer);
        lyt_button = findViewById(R.id.lyt_button);
        lyt_note = findViewById(R.id.lyt_note);
        version = findViewById(R.id.version);

        // Both keys default to 0 when absent, so a first launch reads 0 and 0 and takes the
        // registration branch below.
        SharedPreferences mPrefs = getSharedPreferences("user_data", MODE_PRIVATE);
        varUserType = mPrefs.getInt("user_type", 0);
        varUserRegistered = mPrefs.getInt("user_reg", 0);

        // If the package lookup fails, the exception is only logged and the version label keeps
        // the text the layout gives it.
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            version.setText("Version: " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The extra requests run only when write storage access is missing; if it is already
        // granted, the Wi-Fi state check inside checkPermission11 is skipped as well.
        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            checkPermission11();
        }

        // Either flag at 0 counts as unregistered. For example, user_type 2 with user_reg 0 still
        // shows the buttons, and no automatic forward happens.
        if (varUserType == 0 || varUserRegistered == 0){
            lyt_button.setVisibility(View.VISIBLE);
            lyt_note.setVisibility(View.VISIBLE);

        } else {
            // The Handler is created on the main thread, so run executes there after the delay.
            // finish removes the splash from the back stack, so Back from HomePage does not return
            // here.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // This method will be executed once the timer is over
                    // Start your app main activity
                    Intent i = new Intent(SplashScreen.this, HomePage.class);
                    startActivity(i);
                    // close this activity
                    finish();
                }
            }, SPLASH_TIME_OUT);
        }

        btn_farmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SaveCsReportUserDetails().execute();
            }
        });
        btn_officer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SplashScreen.this, RegistrationActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Asks for Wi-Fi state access and then write storage access, each as a separate request with
     * its own code. A request is sent only when the permission is missing and
     * shouldShowRequestPermissionRationale returns false; when it returns true, nothing is
     * requested.
     */
    private void checkPermission11() {
        if (ContextCompat.checkSelfPermission(SplashScreen.this,
                android.Manifest.permission.ACCESS_WIFI_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.ACCESS_WIFI_STATE)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.ACCESS_WIFI_STATE},
                        MY_PERMISSIONS_REQUEST_ACCESS_WIFI_STATE);
            }
        }
        if (ContextCompat.checkSelfPermission(SplashScreen.this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }


        }
    }

    /**
     * Shows a message dialog that touching outside does not dismiss; the OK listener is empty
     * because pressing the button already closes the dialog.
     */
    private void showAlertOk(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(getResources().getString(R.string.title_message));
        alertDialog.setMessage(message);
        alertDialog.setButton(getResources().getString(R.string.alertbtnok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    /**
     * Registers the user with fixed arguments through SoapProxy. The progress dialog is shown on
     * the main thread before the network call and is dismissed in onPostExecute.
     */
    public class SaveCsReportUserDetails extends AsyncTask<String, Void, String> {

        ProgressDialog progressDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(SplashScreen.this, "ಮಾಹಿತಿ ಅಪ್ಲೋಡ್ ಆಗುತ್ತಿದೆ ನಿರೀಕ್ಷಿಸಿ", "");
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {

            // Any exception leaves the result as "Failure", including a null reply reaching trim,
            // so onPostExecute gets one of exactly two values.
            String result = "Failure";
            try {
                SoapProxy soapProxy = new SoapProxy(SplashScreen.this);
                result = soapProxy.SaveCsReportUserDetails(0,0,3,"","","0","0");
                // The reply is compared after trimming and ignoring case, so " success " counts;
                // it is normalised to "Success" for onPostExecute.
                if (result.trim().equalsIgnoreCase("Success")) {
                    result = "Success";
                } else {
                    result = "Failure";
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = "Failure";
            }
            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("Success")) {
                // commit writes synchronously, so the flags are stored before HomePage starts. The
                // values 2 and 1 make onCreate take the forward branch on the next launch.
                SharedPreferences.Editor editor = getSharedPreferences("user_data", MODE_PRIVATE).edit();
                editor.putInt("user_type", 2);
                editor.putInt("user_reg", 1);
                editor.commit();

                Intent intent = new Intent(SplashScreen.this, HomePage.class);
                // NEW_TASK with CLEAR_TASK discards every activity in the current task, leaving
                // HomePage as the only one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();

            } else {
                // On failure the flags stay unchanged and the buttons remain, so the user can try
                // again.
                showAlertOk("ನೋಂದಣಿ ವಿಫಲವಾಗಿದೆ ದಯವಿಟ್ಟು ಮತ್ತೆ ಪ್ರಯತ್ನಿಸಿ ");
            }
        }
    }
}
