/*
 * Lets a user register with a name and a mobile number. The button first checks that both trimmed
 * fields are non-empty, then hands them to a background task that sends them through
 * SoapProxy.SaveCsReportUserDetails. A progress dialog that can't be cancelled covers the call. On
 * a "Success" answer the task records the user in the user_data preferences and starts HomePage as
 * a fresh task; otherwise it shows an alert asking the user to retry.
 */
package com.ixvimex.offcsreportskharif;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvimex.offcsreportskharif.appParserClasses.SoapProxy;

/** Registers an officer with a name and a mobile number. */
public class RegistrationActivity extends AppCompatActivity {

    EditText edt_name, edt_mobile;
    Button btn_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        edt_name = findViewById(R.id.edt_name);
        edt_mobile = findViewById(R.id.edt_mobile);
        btn_register = findViewById(R.id.btn_register);

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means a field holding only spaces counts as empty, so it gets the alert
                // instead of a server call.
                String name = edt_name.getText().toString().trim();
                String mobile = edt_mobile.getText().toString().trim();
                if (name.length() == 0 || mobile.length() == 0) {
                    showAlertOk(getResources().getString(R.string.message_enter_name_mobile));
                } else {
                    // The order of the two arguments matters: doInBackground reads the name as
                    // strings[0] and the mobile number as strings[1].
                    new SaveCsReportUserDetails().execute(name, mobile);
                }
            }
        });
    }

    /**
     * Shows a message with a single OK button whose listener does nothing, so tapping it only
     * closes the dialog. A touch outside the dialog does not close it.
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
     * Runs the registration call off the main thread; onPreExecute and onPostExecute run on the
     * main thread around it.
     */
    public class SaveCsReportUserDetails extends AsyncTask<String, Void, String> {

        ProgressDialog progressDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the user cannot press register again until
            // onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(RegistrationActivity.this, "ಮಾಹಿತಿ ಅಪ್ಲೋಡ್ ಆಗುತ್ತಿದೆ ನಿರೀಕ್ಷಿಸಿ", "");
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            SoapProxy soapProxy = new SoapProxy(RegistrationActivity.this);
            // Sends district and taluk codes of 0, a user type of 1, and "0" for both IMEI and
            // version number, along with the trimmed name and mobile number.
            String result = soapProxy.SaveCsReportUserDetails(0, 0, 1, strings[0], strings[1], "0", "0");
            // Any answer other than "Success" becomes "Failure", ignoring case and surrounding
            // spaces. This includes the "Failure" that SoapProxy returns for a failed call, so
            // onPostExecute only has to tell two values apart.
            return result.trim().equalsIgnoreCase("Success") ? "Success" : "Failure";
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("Success")) {
                SharedPreferences.Editor editor = getSharedPreferences("user_data", MODE_PRIVATE).edit();
                editor.putInt("user_type", 1);
                editor.putInt("user_reg", 1);
                // commit() writes synchronously, so both flags are on disk before the next
                // activity starts.
                editor.commit();

                Intent intent = new Intent(RegistrationActivity.this, HomePage.class);
                // Clearing the task removes this screen from the back stack, so Back from HomePage
                // does not return to registration.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                showAlertOk("ನೋಂದಣಿ ವಿಫಲವಾಗಿದೆ ದಯವಿಟ್ಟು ಮತ್ತೆ ಪ್ರಯತ್ನಿಸಿ ");
            }
        }
    }
}
