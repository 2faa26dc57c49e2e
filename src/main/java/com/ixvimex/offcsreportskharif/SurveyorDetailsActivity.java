/*
 * Fetches the surveyors assigned to one village and shows them in a table whose phone numbers open
 * the dialer. onCreate takes the district, taluk, hobli and village codes, plus a service URL,
 * from the launching intent and starts DownloadSurveyorDetails. That task calls SoapProxy off the
 * main thread and parses the reply with Parser into the surveyorDetails field. It then passes a
 * status string to onPostExecute, which either reports a problem or hands the list to createTable.
 * Back, from the on-screen button or the system, goes through goback.
 */
package com.ixvimex.offcsreportskharif;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvimex.offcsreportskharif.appParserClasses.Parser;
import com.ixvimex.offcsreportskharif.appParserClasses.SoapProxy;
import com.ixvimex.offcsreportskharif.appPojoClasses.SurveyorDetails;

import java.util.ArrayList;
import java.util.List;

public class SurveyorDetailsActivity extends AppCompatActivity {

    /**
     * tableLayoutAgentObjections and tableLayoutAgentRow are shown and hidden together; only
     * tableLayoutAgentRow receives rows.
     */
    TableLayout tableLayoutAgentObjections;
    TableLayout tableLayoutAgentRow;
    Button btn_back;
    Integer selectedDistrictCode, selectedTalukCode, selectedHobliCode, selectedVillageCode;
    String selectedURL;
    String resultSurveyorDetails;
    /**
     * Written by doInBackground and read in onPostExecute; AsyncTask makes the background write
     * visible on the main thread. A failed download leaves the initial empty list.
     */
    List<SurveyorDetails> surveyorDetails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surveyor_details);
        tableLayoutAgentObjections = findViewById(R.id.tableLayoutAgentObjections);
        tableLayoutAgentRow = findViewById(R.id.tableLayoutAgentRow);
        btn_back = findViewById(R.id.btn_back);

        // The launching intent must carry extras. Bundle.getInt returns 0 for any missing code
        // key, and getString returns null for a missing URL.
        Bundle b = getIntent().getExtras();
        selectedDistrictCode = b.getInt("DC");
        selectedTalukCode = b.getInt("TC");
        selectedHobliCode = b.getInt("HC");
        selectedVillageCode = b.getInt("VC");
        selectedURL = b.getString("URL");

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });

        // The download starts once per onCreate, so a configuration change that recreates the
        // activity fetches the data again.
        new DownloadSurveyorDetails().execute();

    }

    private void showAlertOk(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(SurveyorDetailsActivity.this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle("Message :");
        alertDialog.setMessage(message);
        alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    /**
     * Maps the service reply to one of four status strings, or to null; onPostExecute turns each
     * into a message or a table.
     */
    public class DownloadSurveyorDetails extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(SurveyorDetailsActivity.this, "ಸರ್ವೇಯರ್ ವಿವರಗಳನ್ನು ಡೌನ್ಲೋಡ್ ಮಾಡಲಾಗುತ್ತಿದೆ ದಯವಿಟ್ಟು ನಿರೀಕ್ಷಿಸಿ ...", "");
            progressDialog.setCancelable(false);
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {

            // Stays null if SoapProxy throws, or if its reply is null, because contains then
            // throws; the outer catch only logs.
            String result = null;
            try {
                SoapProxy soapProxy = new SoapProxy(SurveyorDetailsActivity.this);
                resultSurveyorDetails = soapProxy.Download_surveyorDetailss(selectedDistrictCode,
                        selectedTalukCode, selectedHobliCode, selectedVillageCode, selectedURL);

                // A reply containing "SurveyorDetails" is treated as data and parsed. A parse
                // exception is reported as "Error" rather than "Failure", which picks a different
                // message in onPostExecute.
                if (resultSurveyorDetails.contains("SurveyorDetails")) {
                    try {
                        Parser parser = new Parser(SurveyorDetailsActivity.this);
                        surveyorDetails = parser.getAllSurveyorDetails(resultSurveyorDetails);

                        result = "success";
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = "Error";
                    }
                } else if (resultSurveyorDetails.equalsIgnoreCase("No data")) {
                    result = "No Data";
                } else {
                    result = "Failure";
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            return result;
        }


        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed first, so every branch below, including the ones that show
            // an alert, leaves no progress dialog on screen.
            progressDialog.dismiss();

            super.onPostExecute(result);
            // a null result means the download itself failed
            if (result == null || result.equalsIgnoreCase("Error")) {
                // The leading numbers tell apart otherwise identical messages: 1 for no reply or a
                // parse error, 2 for an unexpected reply, and 3 for an explicit no-data reply.
                showAlertOk("1) Problem While Downloading Surveyor Details");
            } else if (result.equalsIgnoreCase("Failure")) {
                showAlertOk("2) Problem While Downloading Surveyor Details");
            } else if (result.equalsIgnoreCase("No Data")) {
                showAlertOk("3) No Surveyor Details to download");
            } else if (result.equalsIgnoreCase("success")) {
                // A successful parse can still give an empty list. In that case both tables are
                // hidden and the user is told that no surveyor is assigned.
                if (surveyorDetails != null && surveyorDetails.size() > 0) {
                    createTable(surveyorDetails);
                } else {
                    tableLayoutAgentObjections.setVisibility(View.GONE);
                    tableLayoutAgentRow.setVisibility(View.GONE);

                    showAlertOk("Surveyor Not Assigned");

                }
            }
        }
    }

    /**
     * Builds one header row and then one row per surveyor, all inflated from table_row_surveyor.
     * For example, with two surveyors tableLayoutAgentRow ends up with three rows.
     */
    private void createTable(List<SurveyorDetails> surveyorDetails) {
        tableLayoutAgentObjections.setVisibility(View.VISIBLE);
        tableLayoutAgentRow.setVisibility(View.VISIBLE);


        // Clearing first keeps rows from an earlier call from piling up above the new header.
        tableLayoutAgentRow.removeAllViews();
        TableRow tableRowColumns;
        TextView textField1, textField2, textField3;

        // Inflating without a parent gives a detached TableRow, which addView attaches below.
        tableRowColumns = (TableRow) getLayoutInflater().inflate(R.layout.table_row_surveyor,
                null, false);

        textField1 = tableRowColumns.findViewById(R.id.textView1);
        textField2 = tableRowColumns.findViewById(R.id.textView2);
        textField3 = tableRowColumns.findViewById(R.id.textView3);

        textField1.setSingleLine(false);
        textField2.setSingleLine(false);
        textField3.setSingleLine(false);

        // The header is marked by a dark teal background and white text; the data rows below use
        // black text on white.
        textField1.setBackgroundColor(Color.parseColor("#006064"));
        textField2.setBackgroundColor(Color.parseColor("#006064"));
        textField3.setBackgroundColor(Color.parseColor("#006064"));

        textField1.setText(getResources().getString(R.string.tbl_header_surveyor_name));
        textField2.setText(getResources().getString(R.string.tbl_header_surveyor_phone));
        textField3.setText(getResources().getString(R.string.tbl_header_surveyor_survey_no_range));

        textField1.setTextColor(Color.WHITE);
        textField2.setTextColor(Color.WHITE);
        textField3.setTextColor(Color.WHITE);

        tableLayoutAgentRow.addView(tableRowColumns);


        for (int i = 0; i < surveyorDetails.size(); i++) {
            tableRowColumns = (TableRow) getLayoutInflater().inflate(R.layout.table_row_surveyor,
                    null, false);

            // These two are final because the click listener, and the dialog button inside it,
            // read their text at click time.
            final TextView rowField1 = tableRowColumns.findViewById(R.id.textView1);
            final TextView rowField2 = tableRowColumns.findViewById(R.id.textView2);
            TextView rowField3 = tableRowColumns.findViewById(R.id.textView3);

            rowField1.setSingleLine(false);
            rowField2.setSingleLine(false);
            rowField3.setSingleLine(false);

            rowField1.setTextColor(Color.BLACK);
            rowField2.setTextColor(Color.BLACK);
            rowField3.setTextColor(Color.BLACK);

            rowField1.setBackgroundColor(Color.WHITE);
            rowField2.setBackgroundColor(Color.WHITE);
            rowField3.setBackgroundColor(Color.WHITE);

            rowField1.setText(surveyorDetails.get(i).getSurveyorName());
            rowField2.setText(surveyorDetails.get(i).getPhoneNo());
            rowField3.setText(surveyorDetails.get(i).getSurveyNoRange());

            // Only the phone cell is clickable. It asks for confirmation in a dialog that cannot
            // be cancelled before leaving the app.
            rowField2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SurveyorDetailsActivity.this);
                    builder.setTitle("ಸೂಚನೆ  :");
                    builder.setMessage("\u0ca8\u0cc0\u0cb5\u0cc1 \u0cac\u0cc6\u0cb3\u0cc6 \u0cb8\u0cae\u0cc0\u0c95\u0ccd\u0cb6\u0cc6\u0ca6\u0cbe\u0cb0\u0cb0\u0cbf\u0c97\u0cc6 (" + rowField1.getText().toString()
                            + " - " + rowField2.getText().toString() + ") ದೂರವಾಣಿ ಕರೆ ಮಾಡಲು ಬಯಸುವಿರಾ?");

                    builder.setPositiveButton("ಹೌದು", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call, so no call permission is needed. The number is
                            // trimmed before the tel URI is built.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + rowField2.getText().toString().trim()));
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("ಇಲ್ಲ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                }
            });

            tableLayoutAgentRow.addView(tableRowColumns);

        }
    }

    /**
     * Routed through goback so the on-screen back button and system back behave the same way.
     */
    @Override
    public void onBackPressed() {
        goback();
    }

    /**
     * Calls the superclass onBackPressed directly, because calling this class's onBackPressed here
     * would call goback again without end.
     */
    public void goback() {
        super.onBackPressed();

    }
}
