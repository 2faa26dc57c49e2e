/*
 * Drives the main screen of a crop survey reporting app. The user picks year, season, district,
 * taluk, hobli and village from lists loaded through BaseService, types a survey number, and
 * fetches that village's survey numbers and owners from a SOAP service chosen by season. The
 * chosen owner can then be used to fetch farmer and surveyor records, and a tapped record opens
 * SurveyList. Cascading spinner listeners keep the selected codes in shared fields, and the
 * buttons and background tasks read those fields. A configuration download at start-up checks the
 * app's expiry date and version before work continues, and menu items refresh the master and
 * year/season data.
 */
package com.ixvimex.offcsreportskharif;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvimex.offcsreportskharif.appDataBase.BaseService;
import com.ixvimex.offcsreportskharif.appParserClasses.Internet;
import com.ixvimex.offcsreportskharif.appParserClasses.Parser;
import com.ixvimex.offcsreportskharif.appParserClasses.SoapProxy;
import com.ixvimex.offcsreportskharif.appPojoClasses.Configure_Files_Details;
import com.ixvimex.offcsreportskharif.appPojoClasses.DistrictData;
import com.ixvimex.offcsreportskharif.appPojoClasses.HobliData;
import com.ixvimex.offcsreportskharif.appPojoClasses.MasterCrops;
import com.ixvimex.offcsreportskharif.appPojoClasses.MasterQuestions;
import com.ixvimex.offcsreportskharif.appPojoClasses.MasterRelations;
import com.ixvimex.offcsreportskharif.appPojoClasses.Master_Config_BeleDarshak;
import com.ixvimex.offcsreportskharif.appPojoClasses.OwnerData;
import com.ixvimex.offcsreportskharif.appPojoClasses.SeasonData;
import com.ixvimex.offcsreportskharif.appPojoClasses.SurveyorDetails;
import com.ixvimex.offcsreportskharif.appPojoClasses.TalukData;
import com.ixvimex.offcsreportskharif.appPojoClasses.VillageData;
import com.ixvimex.offcsreportskharif.appPojoClasses.YearData;
import com.ixvimex.offcsreportskharif.appPojoClasses.surveyorDetailsPojo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomePage extends AppCompatActivity {
    Spinner spn_year,spn_season,spn_district,spn_taluk,spn_hobli,spn_village,spn_owner,spn_surveyNo;
    Button buttonShow,btn_get_details,btn_get_surveyor;

    List<String> yearList;
    List<String> seasonList;
    List<String> districtList;
    List<String> talukList;
    List<String> hobliList;
    List<String> villageList;
    List<String> ownerList;
    List<String> surveyList;
    List<String> surnocList;
    List<String> hissaList;

    ArrayAdapter<String> adapterYear;
    ArrayAdapter<String> adapterSeason;
    ArrayAdapter<String> adapterDistrict;
    ArrayAdapter<String> adapterTaluk;
    ArrayAdapter<String> adapterHobli;
    ArrayAdapter<String> adapterVillage;
    ArrayAdapter<String> adapterOwner;
    ArrayAdapter<String> adapterSurveyNo;
    ArrayAdapter<String> adapterSurnocNo;
    ArrayAdapter<String> adapterHissa;

    /**
     * Each Position field holds the spinner index and each Code field holds the matching record's
     * code. Both are null until the first selection event. Both become 0 when the placeholder
     * entry is chosen, so the button checks test for null and for zero.
     */
    Integer selectedYearPosition;
    Integer selectedYearCode;
    Integer selectedSeasonPosition;
    Integer selectedSeasonCode;
    Integer selectedDistrictPosition;
    Integer selectedDistrictCode;
    Integer selectedTalukPosition;
    Integer selectedTalukCode;
    Integer selectedHobliPosition;
    Integer selectedHobliCode;
    Integer selectedVillagePosition;
    Integer selectedVillageCode;
    Integer selectedOwnerPosition;
    /**
     * Holds the owner record picked in the owner spinner, or null when the placeholder is chosen.
     * The Next button refuses to continue while this is null.
     */
    OwnerData selectedOwnerDetails;
    Integer selectedSurveyNoPosition;
    /**
     * Set from the typed survey number in the tasks' onPreExecute and in the Next click handler.
     * It is set to 0 when the survey spinner returns to its placeholder.
     */
    Integer selectedSurveyNo;
    Integer selectedSurnocPosition;
    Integer selectedHissaPosition;


    /**
     * Hold the latest records loaded for each level. Bind methods and download tasks replace these
     * lists; they do not fill them in place.
     */
    List<VillageData> villageDataList = new ArrayList<VillageData>();
    List<DistrictData> districtDataList = new ArrayList<DistrictData>();
    List<HobliData> hobliDataList = new ArrayList<>();
    List<OwnerData> ownerDataList = new ArrayList<>();
    List<TalukData> talukDataList = new ArrayList<>();
    List<SeasonData> seasonDataList = new ArrayList<>();
    List<YearData> yearDataList = new ArrayList<>();

    /**
     * Each map is keyed by the record's index in its data list, which is the spinner position
     * minus one, because position 0 is always the placeholder text.
     */
    Map<Integer,YearData> yearDataMap = new HashMap<>();
    Map<Integer,SeasonData> seasonDataMap = new HashMap<>();
    Map<Integer,DistrictData> districtDataMap = new HashMap<>();
    Map<Integer,TalukData> talukDataMap = new HashMap<>();
    Map<Integer,HobliData> hobliDataMap = new HashMap<>();
    Map<Integer,VillageData> villageDataMap = new HashMap<>();
    Map<Integer,OwnerData>  ownerDataMap = new HashMap<>();


    /**
     * Filled on the background thread by GetVillageSurveyNoDetails. Its contents are copied into
     * surveyList on the UI thread only when the task succeeds.
     */
    Set<String> surveyNoList = new HashSet<>();

    Parser parser;

    EditText edt_text_survey_no;
    TextView txt_surveyor_name,txt_surveyor_phone_number;
    TableLayout tableLayoutAgentObjections, tableLayoutAgentRow;
    String[] tableNames;
    RecyclerView rv_surveyrdetails;
    surveyorAdapter mSurveyorAdapter;

    /**
     * Raw reply from the last survey number request. It is kept so the survey number listener can
     * extract the owners for one survey number without another network call.
     */
    String surveyNoDetails = "";
    String surveyorDetailsmember = "";
    List<surveyorDetailsPojo>surveyorDetailsPojos = new ArrayList<>();
    LinearLayout ll_rv_header,ll_notice;
    /**
     * Stays 0 until a row in the surveyor list is tapped. It is passed to SurveyList as the
     * surveyid extra.
     */
    int mSurveyID=0;
    String mEmpName,mMobileNo,mCreateDate;
    Button buttonnext;
    /**
     * Service endpoint picked by the season listener and handed to later requests and activities.
     * It stays null until a season with code 1 to 4 is chosen.
     */
    String selectedURL;
    String resultMasterRelationsQuestions, resultMasterTables;
    String resultSurveyorDetails;
    /**
     * When false, the next configuration reply that carries the marker does not rerun
     * getConfiguration. The flag is then set back to true.
     */
    boolean showUpdateAlert = true;
    BaseService baseService = new BaseService(this);
    List<MasterRelations> masterRelationObjList = new ArrayList<>();
    List<MasterQuestions> masterQuestionsObjList = new ArrayList<>();
    List<MasterCrops> masterCropsObjList = new ArrayList<>();
    List<Master_Config_BeleDarshak> masterConfigBeleDarshak = new ArrayList<>();
    /**
     * Today's date as a dd/MM/yyyy string, captured once in onCreate. getConfiguration parses it
     * back into todayDate, so the time of day is dropped from every comparison.
     */
    String TodaysDate;
    /**
     * getConfiguration fills expDate and todayDate, and loginMethod reads them afterwards.
     */
    Date expDate=null, confiUpdatedDate=null, todayDate;
    int i;
    List<SurveyorDetails> surveyorDetails = new ArrayList<>();
    /**
     * Parsed configuration document. It stays null until a DownloadConfiguration reply contains
     * the marker and parses.
     */
    Configure_Files_Details Configure;
    String versionName;
    /**
     * Set from the chosen owner record by the owner spinner listener. GetSurveyorDetails sends
     * these three numbers to the service.
     */
    Integer MainOwnerNo,OwnerNo,LandCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);

        // Captured once here, so every later date check compares against the day the screen was
        // created, not the day the check runs.
        TodaysDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis()));


        parser=new Parser(HomePage.this);
        tableLayoutAgentObjections = findViewById(R.id.tableLayoutAgentObjections);
        tableLayoutAgentRow = findViewById(R.id.tableLayoutAgentRow);

        rv_surveyrdetails=findViewById(R.id.rv_surveyrdetails);
        ll_rv_header=findViewById(R.id.ll_rv_header);
        // The surveyor header, the Next button and the notice stay hidden until GetSurveyorDetails
        // succeeds or a surveyor row is tapped.
        ll_rv_header.setVisibility(View.GONE);
        buttonnext = findViewById(R.id.buttonnext);
        buttonnext.setVisibility(View.GONE);
        ll_notice=findViewById(R.id.ll_notice);
        ll_notice.setVisibility(View.GONE);

        i=0;
        tableLayoutAgentObjections.setVisibility(View.GONE);
        tableLayoutAgentRow.setVisibility(View.GONE);

        // Widgets and adapters must exist before listeners are attached and before the bind
        // methods call notifyDataSetChanged, or those calls would hit null fields.
        initializeAllWidgets();
        allSpinnersSelectionListener();
        // Only year, season and district are loaded now. Taluk, hobli and village lists are filled
        // later, each time the level above them changes.
        bindYearSpinner();
        bindSeasonSpinner();
        bindDistrictSpinner();
        // Runs asynchronously. The expiry and version checks happen in its onPostExecute through
        // getConfiguration, not here.
        new DownloadConfiguration().execute();
        try {
            // versionName is compared with the configured version in loginMethod. If the lookup
            // fails the stack trace is printed and versionName stays null.
            PackageInfo pInfo = HomePage.this.getPackageManager().getPackageInfo(HomePage.this.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        getDetailsOnButtonClick();


        // Both branches perform the same reset, so every edit to the survey number, including
        // clearing it, empties the survey number and owner spinners. The user must press Get
        // Details again after changing the number. Exceptions raised during the reset are
        // swallowed.
        edt_text_survey_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if(edt_text_survey_no.getText().toString().trim().length()>=1){
                        refreshSpinnerSurveyNo();
                        refreshSpinnerOwner();
                    }else if(edt_text_survey_no.getText().toString().trim().length()==0){
                        refreshSpinnerSurveyNo();
                        refreshSpinnerOwner();

                    }
                }catch (Exception ignored){}
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        /*---------------------------------------------Permission started------------------------------------------*/

        if (!checkPermission()) {
            // Asks for all six permissions at once when any one is missing. The answer arrives in
            // onRequestPermissionsResult with the same request code.
            requestPermission();
        }

        /*---------------------------------------------Permission end------------------------------------------*/

    } // onCreate();


    /**
     * Fetches the configuration document in the background and reduces the reply to one status
     * string. onPostExecute reacts to that string on the UI thread.
     */
    private class DownloadConfiguration extends AsyncTask<String, Void, String> {

        /**
         * Each task instance builds its own dialog, and it cannot be dismissed by the user while
         * the request runs.
         */
        private final ProgressDialog dialog = new ProgressDialog(HomePage.this);

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Mobile App is being updating...");
            dialog.setCancelable(false);
            dialog.show();


        }

        @Override
        protected String doInBackground(String... params) {
            String resultDownload = null;
            String resulttemp = null;
            try {

                SoapProxy soapProxy = new SoapProxy(HomePage.this);
                Parser parser = new Parser(HomePage.this);
                // The reply is classified in this order. NoUpdates is passed through unchanged,
                // Failure becomes InternetconectionProblem, and Invalid user is kept. Anything
                // else counts as a configuration only if it contains the marker text. A null reply
                // throws on equalsIgnoreCase inside the try block and is reported as Error.
                resulttemp = soapProxy.DownloadConfigure();

                if (resulttemp.equalsIgnoreCase("NoUpdates")) {
                    resultDownload = resulttemp;
                } else if(resulttemp.equalsIgnoreCase("Failure")) {
                    resultDownload = "InternetconectionProblem";
                }else if (resulttemp.equalsIgnoreCase("Invalid user")) {
                    resultDownload = "Invalid user";
                } else {
                    if (resulttemp.contains("Confif_BD")) {
                        System.out.println(resulttemp);
                        // The parsed result is stored in the Configure field from the background
                        // thread. getConfiguration reads it later on the UI thread.
                        Configure = parser.ParseXmlConfigurationFile(resulttemp);
                        resultDownload = resulttemp;
                    } else {
                        resultDownload = "Not Downloaded";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                resultDownload = "Error";
            }
            return resultDownload;
        }

        @Override
        protected void onPostExecute(String result) {
            // A NoUpdates result matches no branch below, so the dialog simply closes and
            // getConfiguration is not run.
            dialog.dismiss();
            if (result.equals("Error")) {
                Toast.makeText(HomePage.this, "Internet Connection unavailable", Toast.LENGTH_LONG).show();
            } else if (result.equals("InternetconectionProblem")) {
                Toast.makeText(HomePage.this, "Respond failed", Toast.LENGTH_LONG).show();
            } else if (result.equals("Invalid user")) {
                AlertDialog dialog = new AlertDialog.Builder(HomePage.this).create();
                dialog.setTitle("Notice :");
                dialog.setMessage("");
                dialog.setButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
                dialog.show();
            } else if (result.contains("Confif_BD")) {
                // If getConfiguration started this download because Configure was null, it cleared
                // the flag first. The expiry check is then skipped for this reply and the flag is
                // re-armed for the next one.
                if (showUpdateAlert) {
                    getConfiguration();
                }
                showUpdateAlert = true;
            } else if (result.equalsIgnoreCase("Not Downloaded")) {
                showAlertOk("Mobile app is not updated, please try again.");
            }

        }

    }


    /**
     * Requires getConfiguration to have set expDate, todayDate and Configure first. When the app
     * has not expired, it compares versions and, if this build is older, offers the download page.
     * Otherwise it runs a date sanity check. After expiry it offers to fetch the configuration
     * again.
     */
    private void loginMethod() {
        if(expDate.after(todayDate)){

            // Example: versionName 1.0.9 and configured 1.0.10 give -1, so the update dialog is
            // shown. Equal versions give 0 and go to the date check.
            int diff=versionCompare(versionName,Configure.getVersionNo());
            if(diff<0) {
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setTitle("Notice :");
                dialog.setMessage("New version available. Please download and update");
                dialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The link comes from the configuration and is opened with any app that
                        // handles ACTION_VIEW for that Uri.
                        Uri url = Uri.parse(Configure.getApplicationURL());
                        if (url != null) {

                            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, url);
                            startActivity(launchBrowser);

                        }
                    }
                });
                dialog.show();
            }else {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                    // Both comparedate and todayDate are parsed from TodaysDate with the same
                    // pattern. The alert shows only when comparedate sorts after todayDate, and an
                    // earlier comparedate does nothing.
                    Date comparedate=format.parse(TodaysDate);

                    if(comparedate.compareTo(todayDate)!=0){
                        if(comparedate.compareTo(todayDate)<0){
                        }else {
                            showAlertOk("If the date is not today, update your mobile date to the current date");
                        }
                    }



                } catch (Exception ex)  {
                    ex.printStackTrace();
                }
            }

        }else {
            // Pressing OK downloads the configuration again, and its onPostExecute leads back
            // through getConfiguration and this method.
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle("Notice :");
            dialog.setMessage("Your mobile app is out of date, please update the mobile app");
            dialog.setButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {

                    new DownloadConfiguration().execute();

                }

            });

            dialog.show();
        }


    }
    /**
     * Compares dotted version strings part by part as integers and returns -1, 0 or 1. Example:
     * 1.10 against 1.9 gives 1, because 10 is greater than 9 as a number, although it is smaller
     * as text. For 1.2 against 1.2.0 the shared parts match, so the longer string wins and the
     * result is -1. A non-numeric part throws NumberFormatException, but only when it is the first
     * part that differs.
     */
    public static int versionCompare(String str1, String str2) {
        String[] vals1 = str1.split("\\.");
        String[] vals2 = str2.split("\\.");
        int i = 0;
        // set index to first non-equal ordinal or length of shorter version string
        while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i])) {
            i++;
        }
        // compare first non-equal ordinal number
        if (i < vals1.length && i < vals2.length) {
            // Integer.valueOf removes the effect of leading zeros, so 1.05 and 1.5 differ in the
            // loop but compare equal here and give 0.
            int diff = Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i]));
            return Integer.signum(diff);
        } else {
            // the strings are equal or one string is a substring of the other
            // e.g. "1.2.3" = "1.2.3" or "1.2.3" < "1.2.3.4"
            return Integer.signum(vals1.length - vals2.length);
        }
    }
    /*---------------------------------------------Permission started------------------------------------------*/
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Returns true only when all six permissions are already granted. One missing permission makes
     * it false and triggers a request for the whole set.
     */
    private boolean checkPermission() {

        int result_LOCATION= ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        int result_CAMERA=ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.CAMERA);
        int result_READ_STORAGE= ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.READ_EXTERNAL_STORAGE);
        int result_WRITE_STORAGE= ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result_READ_PHONE_STATE= ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.READ_PHONE_STATE);
        int result_RECORD_AUDIO= ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.RECORD_AUDIO);

        return result_LOCATION == PackageManager.PERMISSION_GRANTED &&
                result_CAMERA == PackageManager.PERMISSION_GRANTED &&
                result_READ_STORAGE == PackageManager.PERMISSION_GRANTED &&
                result_WRITE_STORAGE == PackageManager.PERMISSION_GRANTED &&
                result_READ_PHONE_STATE == PackageManager.PERMISSION_GRANTED &&
                result_RECORD_AUDIO == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission() {

        // The order of this array fixes the indexes of grantResults in onRequestPermissionsResult,
        // so both places must change together.
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE
                ,Manifest.permission.READ_PHONE_STATE,Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {

                    // Indexes 0 to 5 follow the request order: location, camera, read storage,
                    // write storage, phone state, audio.
                    boolean location_accepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean camera_accepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean read_storage_accepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean write_storage_accepted = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                    boolean read_phone_state_accepted = grantResults[4] == PackageManager.PERMISSION_GRANTED;
                    boolean record_audio_accepted = grantResults[5] == PackageManager.PERMISSION_GRANTED;

                    if (location_accepted && camera_accepted && read_storage_accepted && write_storage_accepted && read_phone_state_accepted && record_audio_accepted)
                        Toast.makeText(this, "Permissions granted, now you can access the location and camera", Toast.LENGTH_LONG).show();
                    else {

                        Toast.makeText(this, "Permission denied", Toast.LENGTH_LONG).show();

                        // On API 23 and above, if the system would show a rationale for location,
                        // the user gets an OK/Cancel prompt. OK requests the same six permissions
                        // again, and Cancel just closes the prompt.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                showMessageOKCancel("You need to allow access to both the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                                                            Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                            ,Manifest.permission.READ_PHONE_STATE,Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });
                                return;
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Cancel has no listener, so it only dismisses the dialog. The caller's listener runs only on
     * OK.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(HomePage.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }




    /*---------------------------------------------Permission end------------------------------------------*/


    private void getDetailsOnButtonClick()
    {
        // Attaches the handlers for the four buttons. Get Details fetches survey numbers, Show
        // fetches farmer and surveyor records, Get Surveyor opens the surveyor screen, and Next
        // opens SurveyList for the chosen owner.
        btn_get_details.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Clearing the old survey numbers happens before validation, so a failed check
                // still leaves the survey spinner empty.
                refreshSpinnerSurveyNo();
                // A code of 0 means the placeholder is selected. The survey text must be non-blank
                // and parse as an integer other than 0. Text that is not a number throws
                // NumberFormatException from Integer.valueOf in this check.
                if(selectedDistrictCode!=null &&
                        selectedTalukCode!=null &&
                        selectedHobliCode!=null &&
                        selectedVillageCode!=null &&
                        selectedYearCode!=null &&
                        selectedSeasonCode!=null &&
                        edt_text_survey_no.getText().toString()!=null && edt_text_survey_no.getText().toString().trim().length()>0 &&Integer.valueOf(edt_text_survey_no.getText().toString())!=null &&
                        selectedDistrictCode!=0 &&
                        selectedTalukCode!=0 &&
                        selectedHobliCode!=0 &&
                        selectedVillageCode!=0 &&
                        selectedYearCode!=0 &&
                        selectedSeasonCode!=0 &&
                        Integer.valueOf(edt_text_survey_no.getText().toString())!= 0)
                {
                    // Connectivity is checked before the task starts, so an offline press shows a
                    // message instead of a failed request.
                    if(Internet.isAvailable(getApplicationContext())){
                        new GetVillageSurveyNoDetails().execute();
                    }else{
                        showAlertOk(getResources().getString(R.string.message_no_internet));
                    }

                }
                else
                {
                    showAlertOk(getResources().getString(R.string.message_select_all));
                }

            }
        });

        buttonShow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Only the survey number text is checked here. The request uses the year, season
                // and area codes plus the LandCode, OwnerNo and MainOwnerNo values last set by the
                // owner spinner.
                if(edt_text_survey_no.getText().toString().trim().length()>0)
                {
                    new GetSurveyorDetails().execute();
                }
                else
                {
                    showAlertOk(getResources().getString(R.string.message_select_all));
                }
            }
        });

        btn_get_surveyor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This path needs only the four area codes. The season's endpoint goes along as
                // the URL extra and may still be null if no season was picked.
                if(selectedDistrictCode!=null && selectedTalukCode!=null && selectedHobliCode!=null && selectedVillageCode!=null &&
                        selectedDistrictCode!=0 && selectedTalukCode!=0 && selectedHobliCode!=0 && selectedVillageCode!=0){

                    if (Internet.isAvailable(getApplicationContext())){
                        Intent intent = new Intent(HomePage.this,SurveyorDetailsActivity.class);
                        intent.putExtra("DC",selectedDistrictCode);
                        intent.putExtra("TC",selectedTalukCode);
                        intent.putExtra("HC",selectedHobliCode);
                        intent.putExtra("VC",selectedVillageCode);
                        intent.putExtra("URL",selectedURL);
                        startActivity(intent);
                    }else {
                        showAlertOk(getResources().getString(R.string.message_no_internet));
                    }

                }else{
                    showAlertOk(getResources().getString(R.string.message_select_all));
                }
            }
        });
        buttonnext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Same checks as Get Details, plus an owner must be chosen, because the owner
                // record is sent to SurveyList.
                if(selectedDistrictCode!=null &&
                        selectedTalukCode!=null &&
                        selectedHobliCode!=null &&
                        selectedVillageCode!=null &&
                        selectedYearCode!=null &&
                        selectedSeasonCode!=null &&
                        edt_text_survey_no.getText().toString()!=null && edt_text_survey_no.getText().toString().trim().length()>0 &&Integer.valueOf(edt_text_survey_no.getText().toString())!=null &&
                        selectedOwnerDetails!=null &&
                        selectedDistrictCode!=0 &&
                        selectedTalukCode!=0 &&
                        selectedHobliCode!=0 &&
                        selectedVillageCode!=0 &&
                        selectedYearCode!=0 &&
                        selectedSeasonCode!=0 &&
                        Integer.valueOf(edt_text_survey_no.getText().toString())!=0)
                {
                    // Read again at click time, so the extra carries whatever number is typed now,
                    // even if it differs from the last fetched one.
                    selectedSurveyNo = Integer.valueOf(edt_text_survey_no.getText().toString());

                    // An owner flagged Y or N both reach SurveyList with identical extras. Any
                    // other flag value shows the survey-not-done message. Example: a flag of " n "
                    // is trimmed, matches N, and continues.
                    if(!selectedOwnerDetails.getIsCropDataCollected().trim().equalsIgnoreCase("Y"))
                    {
                        if(selectedOwnerDetails.getIsCropDataCollected().trim().equalsIgnoreCase("N"))
                        {
                            if(Internet.isAvailable(getApplicationContext())){
                                Intent intent = new Intent(HomePage.this,SurveyList.class);
                                intent.putExtra("DC", selectedDistrictCode);
                                intent.putExtra("TC", selectedTalukCode);
                                intent.putExtra("HC", selectedHobliCode);
                                intent.putExtra("VC", selectedVillageCode);
                                intent.putExtra("YC", selectedYearCode);
                                intent.putExtra("SC", selectedSeasonCode);
                                intent.putExtra("SN", selectedSurveyNo);
                                intent.putExtra("OD", selectedOwnerDetails);
                                intent.putExtra("URL", selectedURL);
                                // mSurveyID is the ID of the surveyor row last tapped. Next stays
                                // hidden until such a tap, so it is normally set.
                                intent.putExtra("surveyid", mSurveyID);
                                startActivity(intent);

                            }else {
                                showAlertOk(getResources().getString(R.string.message_no_internet));
                            }

                        }
                        else
                        {
                            showAlertOk(getResources().getString(R.string.mesage_crop_survey_not_done));
                        }
                    }
                    else
                    {

                        if(Internet.isAvailable(getApplicationContext())){
                            Intent intent = new Intent(HomePage.this,SurveyList.class);
                            intent.putExtra("DC", selectedDistrictCode);
                            intent.putExtra("TC", selectedTalukCode);
                            intent.putExtra("HC", selectedHobliCode);
                            intent.putExtra("VC", selectedVillageCode);
                            intent.putExtra("YC", selectedYearCode);
                            intent.putExtra("SC", selectedSeasonCode);
                            intent.putExtra("SN", selectedSurveyNo);
                            intent.putExtra("OD", selectedOwnerDetails);
                            intent.putExtra("URL",selectedURL);
                            intent.putExtra("surveyid",mSurveyID);
                            startActivity(intent);
                        }else {
                            showAlertOk(getResources().getString(R.string.message_no_internet));
                        }
                    }
                }
                else
                {
                    showAlertOk(getResources().getString(R.string.message_select_all));
                }

            }
        });

    }//getDetailsOnButtonClick();



    /**
     * Shows one informational dialog with a single button that just closes it. Touching outside
     * the dialog does not dismiss it.
     */
    private void showAlertOk(String message)
    {
        AlertDialog dialog = new AlertDialog.Builder(HomePage.this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(getResources().getString(R.string.message));
        dialog.setMessage(message);
        dialog.setButton(getResources().getString(R.string.btn_done), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        dialog.show();

    }// showAlertOk();


    private void allSpinnersSelectionListener()
    {
        // Each listener treats the placeholder text as no choice. Otherwise it maps the position
        // to its record with key position minus one. District, taluk and hobli clear the level
        // below and then reload it, so a change higher up cascades down the chain.
        spn_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Example: years A and B fill positions 1 and 2. Choosing B reads yearDataMap key
                // 1 and takes its year code.
                if(!spn_year.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.home_spn_year)))
                {
                    selectedYearPosition = spn_year.getSelectedItemPosition();
                    YearData objYearData = yearDataMap.get(selectedYearPosition - 1);
                    selectedYearCode = objYearData.getYearCode();
                }
                else
                {
                    selectedYearPosition = 0;
                    selectedYearCode = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        spn_season.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if(!spn_season.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.home_spn_season)))
                {
                    selectedSeasonPosition = spn_season.getSelectedItemPosition();
                    SeasonData objSeasonData = seasonDataMap.get(selectedSeasonPosition -1 );
                    selectedSeasonCode = objSeasonData.getSeasonCode();
                    // Each of the season codes 1 to 4 picks its own service endpoint. Any other
                    // code keeps the previous selectedURL.
                    if(selectedSeasonCode==1)
                    {
                        selectedURL ="http://203.0.113.10/cropsurveyws_2020/CropSurvey.asmx";
                    }
                    else if(selectedSeasonCode==4)
                    {
                        selectedURL ="http://203.0.113.10/cropsurveyws2019/CropSurvey.asmx";
                    }
                    else if(selectedSeasonCode==2)
                    {
                        selectedURL ="http://203.0.113.10/cropsurveyws2019_Rabi/CropSurvey.asmx";
                    }
                    else if(selectedSeasonCode==3)
                    {
                        selectedURL ="http://203.0.113.10/CropSurveyws2019_Summer/CropSurvey.asmx";
                    }
                }
                else
                {
                    selectedSeasonPosition = 0;
                    selectedSeasonCode = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        spn_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if(!spn_district.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.home_spn_district)))
                {

                    // Order matters here. The taluk list is reset first, then selectedDistrictCode
                    // is stored, and only then does bindTalukSpinner read that code to load the
                    // district's taluks.
                    refreshSpinnerTaluk();
                    selectedDistrictPosition = spn_district.getSelectedItemPosition();
                    DistrictData objDistrictData = districtDataMap.get(selectedDistrictPosition - 1);
                    selectedDistrictCode = objDistrictData.getDistrictCode();
                    bindTalukSpinner();
                }
                else
                {
                    // Returning to the placeholder zeroes the district and empties the taluk list
                    // down to its placeholder.
                    selectedDistrictCode = 0;
                    selectedDistrictPosition = 0;
                    refreshSpinnerTaluk();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        spn_taluk.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if(!spn_taluk.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.home_spn_taluk)))
                {
                    // The same reset, store and bind order as the district listener, one level
                    // lower. Hobli records are loaded by district and taluk codes.
                    refreshSpinnerHobli();
                    selectedTalukPosition = spn_taluk.getSelectedItemPosition();
                    TalukData objTalukData = talukDataMap.get(selectedTalukPosition - 1);
                    selectedTalukCode = objTalukData.getTalukCode();
                    bindHobliSpinner();


                }
                else
                {
                    selectedTalukCode = 0;
                    selectedTalukPosition = 0;
                    refreshSpinnerHobli();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        spn_hobli.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if(!spn_hobli.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.home_spn_hobli)))
                {
                    // The same order again. The village list is loaded by the district, taluk and
                    // hobli codes stored so far.
                    refreshSpinnerVillage();
                    selectedHobliPosition = spn_hobli.getSelectedItemPosition();
                    HobliData objHobliData = hobliDataMap.get(selectedHobliPosition - 1);
                    selectedHobliCode = objHobliData.getHobliCode();
                    bindVillageSpinner();

                }
                else
                {
                    selectedHobliCode = 0;
                    selectedHobliPosition = 0;
                    refreshSpinnerVillage();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        spn_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                String selectedVillage = spn_village.getSelectedItem().toString();
                if(!selectedVillage.equalsIgnoreCase(getResources().getString(R.string.home_spn_village)))
                {
                    // Clearing the survey number fires the text watcher, which empties the survey
                    // number and owner spinners for the new village.
                    edt_text_survey_no.getText().clear();
                    selectedVillagePosition = spn_village.getSelectedItemPosition();
                    VillageData objVillage = villageDataMap.get(selectedVillagePosition - 1);
                    selectedVillageCode = objVillage.getVillageCode();

                }
                else
                {
                    // Going back to the placeholder also hides the surveyor tables drawn by
                    // createTable.
                    tableLayoutAgentObjections.setVisibility(View.GONE);
                    tableLayoutAgentRow.setVisibility(View.GONE);
                    edt_text_survey_no.getText().clear();
                    selectedVillageCode = 0;
                    selectedVillagePosition = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //--------------------------------------------------------------------------------
        spn_surveyNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Owners come from the cached surveyNoDetails reply, filtered by the chosen survey
                // number string, and then fill the owner spinner.
                String selectedSurveryNo = (String) spn_surveyNo.getSelectedItem();
                if(!selectedSurveryNo.equalsIgnoreCase(getResources().getString(R.string.home_spn_select_survey_no)))
                {
                    refreshSpinnerOwner();
                    ownerDataList = parser.getAllSurveyAndOwners(surveyNoDetails,selectedSurveryNo);
                    bindOwnerSpinner();
                }
                else
                {
                    // Only selectedSurveyNo is reset here. The previously chosen owner fields keep
                    // their values until the owner spinner fires again.
                    selectedSurveyNo=0;
                    refreshSpinnerOwner();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //--------------------------------------------------------------------------------

        spn_owner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if(!spn_owner.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.home_spn_owner_name)))
                {
                    selectedOwnerPosition = spn_owner.getSelectedItemPosition();
                    // position and selectedOwnerPosition hold the same index, so all four values
                    // come from the same owner record at key position minus one.
                    selectedOwnerDetails = ownerDataMap.get(selectedOwnerPosition - 1);
                    OwnerNo=ownerDataMap.get(position - 1).getOwner_no();
                    MainOwnerNo=ownerDataMap.get(position - 1).getMain_owner_no();
                    LandCode=ownerDataMap.get(position - 1).getLand_code();
                }
                else
                {
                    // Clears any surveyor text and makes both views visible again, since a
                    // surveyor download success hides them.
                    txt_surveyor_name.setText("");
                    txt_surveyor_phone_number.setText("");
                    txt_surveyor_name.setVisibility(View.VISIBLE);
                    txt_surveyor_phone_number.setVisibility(View.VISIBLE);
                    selectedOwnerPosition = 0;
                    selectedOwnerDetails = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }//   allSpinnersSelectionListener();

    /**
     * All bind methods follow one pattern. They clear the list, add the placeholder, store record
     * i under key i while adding its label at position i+1, and then notify the adapter. A null or
     * empty result leaves only the placeholder.
     */
    private void bindYearSpinner()
    {
        yearList.clear();
        yearList.add(getResources().getString(R.string.home_spn_year));
        yearDataMap.clear();
        // Replaces yearDataList with whatever the local store returns.
        yearDataList = baseService.getYearData();
        if(yearDataList!=null && yearDataList.size()>0)
        {
            for (int i=0;i<yearDataList.size();i++)
            {
                YearData objYearData =yearDataList.get(i);
                yearDataMap.put(i,objYearData);
                yearList.add(objYearData.getYear());
            }
        }
        adapterYear.notifyDataSetChanged();
    }


    private void bindSeasonSpinner()
    {
        seasonList.clear();
        seasonList.add(getResources().getString(R.string.home_spn_season));
        seasonDataMap.clear();
        // Season labels come from each record's season name getter and appear in the order the
        // local store returns them.
        seasonDataList = baseService.getSeasonData();
        if(seasonDataList!=null && seasonDataList.size()>0)
        {
            for (int i=0;i<seasonDataList.size();i++)
            {
                SeasonData objSeasonData =seasonDataList.get(i);
                seasonDataMap.put(i,objSeasonData);
                seasonList.add(objSeasonData.getSeasonNameKn());
            }
        }
        adapterSeason.notifyDataSetChanged();
    }

    private void bindDistrictSpinner()
    {
        districtList.clear();
        districtList.add(getResources().getString(R.string.home_spn_district));
        districtDataMap.clear();
        districtDataList = baseService.getDistrictData();

        if(districtDataList!=null && districtDataList.size()>0)
        {
            for (int i=0;i<districtDataList.size();i++)
            {
                DistrictData objDistrict=districtDataList.get(i);
                districtDataMap.put(i,objDistrict);
                districtList.add(objDistrict.getDistrictNameKn());
            }
        }
        adapterDistrict.notifyDataSetChanged();
    }

    private void bindTalukSpinner()
    {
        talukList.clear();
        talukList.add(getResources().getString(R.string.home_spn_taluk));
        talukDataMap.clear();
        // Only taluks for the current selectedDistrictCode are loaded, so the district listener
        // must set that code first.
        talukDataList = baseService.getTalukData(selectedDistrictCode);
        if(talukDataList!=null && talukDataList.size()>0)
        {
            for (int i=0;i<talukDataList.size();i++)
            {
                TalukData objTalukData =talukDataList.get(i);
                talukDataMap.put(i,objTalukData);
                talukList.add(objTalukData.getTalukNameKn());
            }
        }
        adapterTaluk.notifyDataSetChanged();
    }

    private void bindHobliSpinner()
    {
        hobliList.clear();
        hobliList.add(getResources().getString(R.string.home_spn_hobli));
        hobliDataMap.clear();
        // Filtered by both the district and the taluk code, so both must already be set by their
        // listeners.
        hobliDataList = baseService.getHobliData(selectedDistrictCode,selectedTalukCode);
        if(hobliDataList!=null && hobliDataList.size()>0)
        {
            for (int i=0;i<hobliDataList.size();i++)
            {
                HobliData objHobliData =hobliDataList.get(i);
                hobliDataMap.put(i,objHobliData);
                hobliList.add(objHobliData.getHobliNameKn());
            }
        }
        adapterHobli.notifyDataSetChanged();
    }


    private void bindVillageSpinner()
    {
        villageList.clear();
        villageList.add(getResources().getString(R.string.home_spn_village));
        villageDataMap.clear();
        // Filtered by the district, taluk and hobli codes held at call time.
        villageDataList = baseService.getVillageData(selectedDistrictCode,selectedTalukCode,selectedHobliCode);
        if(villageDataList!=null && villageDataList.size()>0)
        {
            for (int i=0;i<villageDataList.size();i++)
            {
                VillageData objVillage =villageDataList.get(i);
                villageDataMap.put(i,objVillage);
                villageList.add(objVillage.getVillageNameKn());
            }
        }
        adapterVillage.notifyDataSetChanged();
    }

    /**
     * Unlike the other bind methods, this one reads ownerDataList, which the survey number
     * listener has just parsed, instead of querying BaseService.
     */
    private void bindOwnerSpinner()
    {
        ownerList.clear();
        ownerList.add(getResources().getString(R.string.home_spn_owner_name));
        ownerDataMap.clear();
        if(ownerDataList!=null && ownerDataList.size()>0)
        {
            for (int i=0;i<ownerDataList.size();i++)
            {
                OwnerData objOwner =ownerDataList.get(i);
                ownerDataMap.put(i,objOwner);
                ownerList.add(objOwner.getOwnerName());
            }
        }
        adapterOwner.notifyDataSetChanged();
    }


    private void initializeAllWidgets()
    {
        spn_year = findViewById(R.id.year);
        spn_season = findViewById(R.id.season);
        spn_district = findViewById(R.id.spn_district_code);
        spn_taluk = findViewById(R.id.spn_taluk_code);
        spn_hobli = findViewById(R.id.spn_hobli_code);
        spn_village = findViewById(R.id.spn_village_code);
        spn_owner = findViewById(R.id.spn_owner);
        spn_surveyNo =findViewById(R.id.spn_survey_no);
        edt_text_survey_no = findViewById(R.id.edt_text_survey_no);

        buttonShow = findViewById(R.id.buttonShow);
        btn_get_details = findViewById(R.id.btn_get_details);
        btn_get_surveyor = findViewById(R.id.btn_get_surveyor);
        txt_surveyor_name = findViewById(R.id.txt_surveyor_name);
        txt_surveyor_phone_number = findViewById(R.id.txt_surveyor_phone_number);

        // The adapters below keep references to these list objects. The lists must therefore be
        // changed in place with clear and add; assigning new lists would leave the spinners
        // showing stale data.
        yearList = new ArrayList<>();
        seasonList = new ArrayList<>();
        districtList = new ArrayList<>();
        talukList = new ArrayList<>();
        hobliList = new ArrayList<>();
        villageList = new ArrayList<>();
        ownerList = new ArrayList<>();
        surveyList = new ArrayList<>();
        surnocList  = new ArrayList<>();
        hissaList  = new ArrayList<>();

        yearList.clear();
        seasonList.clear();
        districtList.clear();
        talukList.clear();
        hobliList.clear();
        villageList.clear();
        ownerList.clear();
        surveyList.clear();
        surnocList.clear();
        hissaList.clear();

        //year
        adapterYear = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yearList);
        adapterYear.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spn_year.setAdapter(adapterYear);

        //season
        adapterSeason = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, seasonList);
        adapterSeason.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spn_season.setAdapter(adapterSeason);

        //district
        adapterDistrict = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, districtList);
        adapterDistrict.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spn_district.setAdapter(adapterDistrict);

        //taluk
        adapterTaluk = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, talukList);
        adapterTaluk.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spn_taluk.setAdapter(adapterTaluk);


        //hobli
        adapterHobli = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, hobliList);
        adapterHobli.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spn_hobli.setAdapter(adapterHobli);

        // village
        adapterVillage = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, villageList);
        adapterVillage.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spn_village.setAdapter(adapterVillage);

        // owner
        adapterOwner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ownerList);
        adapterOwner.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spn_owner.setAdapter(adapterOwner);

        //survey no
        surveyList.addAll(surveyNoList);
        adapterSurveyNo = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, surveyList);
        adapterSurveyNo.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spn_surveyNo.setAdapter(adapterSurveyNo);

    } // initializeAllWidgets();

    /**
     * Resets the taluk spinner to the placeholder alone. talukDataMap keeps its old entries until
     * the next bindTalukSpinner call clears it.
     */
    private void refreshSpinnerTaluk(){
        spn_taluk.setSelection(0);
        talukList.clear();
        talukList.add(getResources().getString(R.string.home_spn_taluk));
        adapterTaluk.notifyDataSetChanged();
    }

    private void refreshSpinnerHobli(){
        spn_hobli.setSelection(0);
        hobliList.clear();
        hobliList.add(getResources().getString(R.string.home_spn_hobli));
        adapterHobli.notifyDataSetChanged();
    } // refreshSpinnerHobli();

    private void refreshSpinnerVillage(){
        spn_village.setSelection(0);
        villageList.clear();
        villageList.add(getResources().getString(R.string.home_spn_village));
        adapterVillage.notifyDataSetChanged();
    } // refreshSpinnerVillage();

    /**
     * Unlike the taluk, hobli and village resets, this leaves the list fully empty. The
     * placeholder is added back only when GetVillageSurveyNoDetails succeeds.
     */
    private void refreshSpinnerSurveyNo(){
        spn_surveyNo.setSelection(0);
        surveyList.clear();
        adapterSurveyNo.notifyDataSetChanged();
    }

    private void refreshSpinnerOwner(){
        // Empties the owner list without a placeholder. bindOwnerSpinner restores one when owners
        // are loaded.
        spn_owner.setSelection(0);
        ownerList.clear();
        adapterOwner.notifyDataSetChanged();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflate = getMenuInflater();
        // Inflates the menu that holds the two download actions handled in onOptionsItemSelected.
        inflate.inflate(R.menu.option_menu, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        switch (item.getItemId())
        {
            // Both menu actions check connectivity first and then start their download task. Every
            // item returns true, including ids not listed here.
            case R.id.download_master:
                if(Internet.isAvailable(this))
                {
                    new DownloadMasterTables().execute();
                }
                else
                {
                    showAlertOk("Please Turn on the Internet to download the master details");
                }
                break;

            case R.id.download_year_season:
                if(Internet.isAvailable(this))
                {
                    new DownloadYearSeason().execute();
                }
                else
                {
                    showAlertOk("Please Turn on the Internet to download the master details");
                }
                break;

        }
        return true;
    }


    /**
     * Builds a folder tree on external storage and copies the app's database file into its backup
     * folder. The copy runs only when storage is writable and the database file exists, and any
     * exception is printed and ignored.
     */
    private void copyDatabaseToPhone(){

        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();

            File mainDir = new File(sd + "/" + "CROPSURVEY_REPORT_DB");
            if (!mainDir.exists())
                mainDir.mkdirs();

            File dataBase = new File(mainDir.getPath() + "/" + "DATA_BASE");
            if (!dataBase.exists())
                dataBase.mkdirs();

            File databaseBackUp = new File(dataBase.getPath() + "/" + "DatabaseBackup");
            if (!databaseBackUp.exists())
                databaseBackUp.mkdirs();

            File database = new File(dataBase.getPath() + "/" + "Database");
            if (!database.exists())
                database.mkdirs();

            if (sd.canWrite()) {
                // The database is addressed by the package's data path and the fixed database file
                // name. A changed name would make the existence check fail and skip the copy.
                String currentDBPath = "//data//" + "com.ixvimex.offcsreportskharif" + "//databases//" + "cropSurveyReportDatabase.db";
                String backupDBPath = "//CROPSURVEY_REPORT_DB//DATA_BASE//DatabaseBackup//" + "cropSurveyReportDatabase.db";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupDBPath);

                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    // Copies the whole file by transferring src.size() bytes starting at position
                    // 0 into the destination channel.
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Downloads the district, taluk, hobli and village masters. The reply is classified as
     * success, No Data, Failure or Error, and the district spinner is refreshed on success.
     */
    public class DownloadMasterTables extends AsyncTask<String, Void , String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {

            progressDialog =  ProgressDialog.show(HomePage.this,"Downloading the Master tables please wait...","");
            progressDialog.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String resultstatus = null;
            try {
                SoapProxy soapProxy = new SoapProxy(HomePage.this);
                resultMasterTables  = soapProxy.DownloadMasterTables();

                // A reply counts as data only if it contains the text Table. An exact No data
                // reply, ignoring case, means nothing to load, and any other text is a failure.
                if(resultMasterTables.contains("Table"))
                {

                    try {
                        // These assignments replace the activity's lists from the background
                        // thread. A parse exception in any one of them makes the whole result
                        // Error.
                        districtDataList = parser.getAllDistrictData(resultMasterTables);
                        talukDataList = parser.getAllTalukData(resultMasterTables);
                        hobliDataList = parser.getAllHobliData(resultMasterTables);
                        villageDataList = parser.getAllVillageData(resultMasterTables);
                        resultstatus = "success";
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                        resultstatus = "Error";
                    }

                }

                else if(resultMasterTables.equalsIgnoreCase("No data"))
                {
                    resultstatus = "No Data";
                }
                else
                {
                    resultstatus = "Failure";
                }

            } catch (Exception e) {
                e.printStackTrace();
                resultstatus = "Error";
            }
            return resultstatus;
        }


        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            super.onPostExecute(result);

            if (result.equalsIgnoreCase("Error")) {
                showAlertOk("1) Problem While Downloading Master Details");
            } else if (result.equalsIgnoreCase("Failure")) {
                showAlertOk("2) Problem While Downloading Master Details");
            } else if (result.equalsIgnoreCase("No Data")) {
                showAlertOk("3) No Master Details to download");

            } else if (result.equalsIgnoreCase("success")) {
                // The district spinner is rebuilt from BaseService, not from the lists just
                // parsed, and the lower levels refill through the selection cascade.
                bindDistrictSpinner();
                Toast.makeText(HomePage.this,"Master Details downloaded successfully",Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Same flow as the master download, but for year and season lists. On success the year and
     * season spinners are rebuilt.
     */
    public class DownloadYearSeason extends AsyncTask<String, Void , String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {

            progressDialog =  ProgressDialog.show(HomePage.this,"Downloading Year and Season details please wait...","");
            progressDialog.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String resultstatus = null;
            try {
                SoapProxy soapProxy = new SoapProxy(HomePage.this);
                // Reuses the resultMasterTables field, so running this task together with the
                // master download would let the two replies overwrite each other.
                resultMasterTables  = soapProxy.GetYearandSeason();

                if(resultMasterTables.contains("Table"))
                {

                    try {
                        yearDataList = parser.getAllYearData(resultMasterTables);
                        seasonDataList = parser.getAllSeasonData(resultMasterTables);
                        resultstatus = "success";
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                        resultstatus = "Error";
                    }

                }

                else if(resultMasterTables.equalsIgnoreCase("No data"))
                {
                    resultstatus = "No Data";
                }
                else
                {
                    resultstatus = "Failure";
                }

            } catch (Exception e) {
                e.printStackTrace();
                resultstatus = "Error";
            }
            return resultstatus;
        }


        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            super.onPostExecute(result);

            if (result.equalsIgnoreCase("Error")) {
                showAlertOk("1) Problem While Downloading Year and Season Details");
            } else if (result.equalsIgnoreCase("Failure")) {
                showAlertOk("2) Problem While Downloading Year and Season Details");
            } else if (result.equalsIgnoreCase("No Data")) {
                showAlertOk("3) No Year and Season Details to download");

            } else if (result.equalsIgnoreCase("success")) {
                // Both spinners reload from BaseService. Their placeholders come back selected
                // only if the spinner resets its position when the list changes.
                bindYearSpinner();
                bindSeasonSpinner();
                Toast.makeText(getApplicationContext(),"Year and Season Details downloaded successfully",Toast.LENGTH_LONG).show();
            }

        }

    }

    /*---------------------------------------------Download surveyor Details ------------------------------------------*/
    public class DownloadSurveyorDetails extends AsyncTask<String, Void , String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {

            progressDialog =  ProgressDialog.show(HomePage.this,"Downloading Surveyor details please wait...","");
            progressDialog.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String resultstatus = null;
            try {
                SoapProxy soapProxy = new SoapProxy(HomePage.this);
                // Requests the surveyors assigned to the four selected area codes from the
                // season's endpoint. A reply containing SurveyorDetails is parsed into the
                // surveyorDetails list.
                resultSurveyorDetails  = soapProxy.Download_surveyorDetailss(selectedDistrictCode,
                        selectedTalukCode,
                        selectedHobliCode,
                        selectedVillageCode,selectedURL);

                if(resultSurveyorDetails.contains("SurveyorDetails"))
                {
                    try {

                        surveyorDetails = parser.getAllSurveyorDetails(resultSurveyorDetails);
                        resultstatus = "success";
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                        resultstatus = "Error";
                    }

                }

                else if(resultSurveyorDetails.equalsIgnoreCase("No data"))
                {
                    resultstatus = "No Data";
                }
                else
                {

                    resultstatus = "Failure";
                }

            } catch (Exception e) {
                e.printStackTrace();
                resultstatus = "Error";
            }
            return resultstatus;
        }


        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            super.onPostExecute(result);

            if (result.equalsIgnoreCase("Error")) {
                showAlertOk("1) Problem While Downloading Surveyor Details");
            } else if (result.equalsIgnoreCase("Failure")) {
                showAlertOk("2) Problem While Downloading Surveyor Details");
            } else if (result.equalsIgnoreCase("No Data")) {
                showAlertOk("3) No Surveyor Details to download");

            } else if (result.equalsIgnoreCase("success")) {
                // On success the single-line surveyor views are hidden and replaced by the table.
                // An empty or null list hides the table and reports that no surveyor is assigned.
                txt_surveyor_name.setVisibility(View.GONE);
                txt_surveyor_phone_number.setVisibility(View.GONE);
                if(surveyorDetails!=null && surveyorDetails.size()>0){

                    createTable(surveyorDetails);

                }else{
                    tableLayoutAgentObjections.setVisibility(View.GONE);
                    tableLayoutAgentRow.setVisibility(View.GONE);
                    showAlertOk("Surveyor Not Assigned");
                }
                txt_surveyor_name.setText("");
                txt_surveyor_phone_number.setText("");
            }

        }

    }
    /*---------------------------------------------Download Surveyor Details end------------------------------------------*/


    /* -------------------------------------------------Function to create table----------------------------------------- */
    private void createTable(List<SurveyorDetails> surveyorDetails) {

        // Draws a header row followed by one row per surveyor with name, phone and survey number
        // range. Every row is inflated from the same row layout.
        tableLayoutAgentObjections.setVisibility(View.VISIBLE);
        tableLayoutAgentRow.setVisibility(View.VISIBLE);

        // Removing the old rows first keeps repeated downloads from stacking duplicate tables.
        tableLayoutAgentRow.removeAllViews();
        TableRow agentRow = (TableRow) getLayoutInflater().inflate(R.layout.table_row_surveyor, null, false);

        TextView textView1 = agentRow.findViewById(R.id.textView1);
        TextView textView2 = agentRow.findViewById(R.id.textView2);
        TextView textView3 = agentRow.findViewById(R.id.textView3);

        textView1.setSingleLine(false);
        textView2.setSingleLine(false);
        textView3.setSingleLine(false);

        textView1.setBackgroundColor(Color.parseColor("#006064"));
        textView2.setBackgroundColor(Color.parseColor("#006064"));
        textView3.setBackgroundColor(Color.parseColor("#006064"));

        textView1.setText("Surveyor Name");
        textView2.setText("Phone number");
        textView3.setText("Survey No Range");

        textView1.setTextColor(Color.WHITE);
        textView2.setTextColor(Color.WHITE);
        textView3.setTextColor(Color.WHITE);

        tableLayoutAgentRow.addView(agentRow);

        // Rows follow the list order. Example: three surveyors give four rows including the
        // header.
        for (int i = 0; i < surveyorDetails.size(); i++) {
            TableRow agentRow2 = (TableRow) getLayoutInflater().inflate(R.layout.table_row_surveyor, null, false);
            TextView surveyorName = agentRow2.findViewById(R.id.textView1);
            TextView phoneNo = agentRow2.findViewById(R.id.textView2);
            TextView surveyRange = agentRow2.findViewById(R.id.textView3);

            surveyorName.setSingleLine(false);
            phoneNo.setSingleLine(false);
            surveyRange.setSingleLine(false);

            surveyorName.setTextColor(Color.BLACK);
            phoneNo.setTextColor(Color.BLACK);
            surveyRange.setTextColor(Color.BLACK);

            surveyorName.setBackgroundColor(Color.WHITE);
            phoneNo.setBackgroundColor(Color.WHITE);
            surveyRange.setBackgroundColor(Color.WHITE);

            surveyorName.setText(surveyorDetails.get(i).getSurveyorName());
            phoneNo.setText(surveyorDetails.get(i).getPhoneNo());
            surveyRange.setText(surveyorDetails.get(i).getSurveyNoRange());
            tableLayoutAgentRow.addView(agentRow2);


        }


    }// Function to create table

    /**
     * Fetches the survey numbers for the typed number within the selected village, year and
     * season. On success it refills the survey spinner and keeps the raw reply for owner lookups.
     */
    public class GetVillageSurveyNoDetails extends AsyncTask<String, Void , String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog =  ProgressDialog.show(HomePage.this,"ಸಮೀಕ್ಷೆ ವಿವರಗಳನ್ನು ಡೌನ್ಲೋಡ್ ಮಾಡಲಾಗುತ್ತಿದೆ, ದಯವಿಟ್ಟು ನಿರೀಕ್ಷಿಸಿ ...","");
            progressDialog.setCancelable(false);
            // The typed number is read here on the UI thread, because doInBackground must not
            // touch views. Non-numeric text throws NumberFormatException before the request
            // starts.
            selectedSurveyNo = Integer.valueOf(edt_text_survey_no.getText().toString());
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String resultstatus = null;
            try {
                SoapProxy soapProxy = new SoapProxy(HomePage.this);
                surveyNoDetails  = soapProxy.GetVillageSurveyNoDetails(selectedDistrictCode,
                        selectedTalukCode,
                        selectedHobliCode,
                        selectedVillageCode,
                        selectedYearCode,
                        selectedSeasonCode,
                        selectedSurveyNo,
                        selectedURL);
                // The reply is stored in surveyNoDetails even when it is a failure, so owner
                // parsing later works on the latest reply.
                if(surveyNoDetails.contains("Table"))
                {
                    try
                    {
                        surveyNoList.clear();
                        // The set returned by the parser replaces the field, and the spinner shows
                        // the survey numbers in that set's iteration order.
                        surveyNoList = parser.getSurveyNos(surveyNoDetails);
                        resultstatus = "success";
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                        resultstatus = "Error";
                    }

                }

                else if(surveyNoDetails.equalsIgnoreCase("No data"))
                {
                    resultstatus = "No Data";
                }
                else
                {
                    resultstatus = "Failure";
                }

            } catch (Exception e) {
                e.printStackTrace();
                resultstatus = "Error";
            }
            return resultstatus;
        }


        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            super.onPostExecute(result);

            if (result.equalsIgnoreCase("Error"))
            {
                showAlertOk("1) ಮಾಹಿತಿ ಡೌನ್ಲೋಡ್ ಆಗುವಲ್ಲಿ ಸಮಸ್ಯೆಯಾಗಿದೆ ದಯವಿಟ್ಟು ಪುನ್ಹ ಪ್ರಯತ್ನಿಸಿ.");
            }
            else if (result.equalsIgnoreCase("Failure"))
            {
                showAlertOk("2) ಮಾಹಿತಿ ಡೌನ್ಲೋಡ್ ಆಗುವಲ್ಲಿ ಸಮಸ್ಯೆಯಾಗಿದೆ ದಯವಿಟ್ಟು ಪುನ್ಹ ಪ್ರಯತ್ನಿಸಿ.");
            }
            else if (result.equalsIgnoreCase("No Data"))
            {
                showAlertOk("ಸರ್ವೇ ನಂ ಲಭ್ಯವಿಲ್ಲ ");
            }
            else if (result.equalsIgnoreCase("success"))
            {
                // Empties the list, puts the placeholder first, appends the survey numbers,
                // selects the placeholder and then notifies, so the spinner shows the fresh list.
                refreshSpinnerSurveyNo();
                surveyList.add(getResources().getString(R.string.home_spn_select_survey_no));
                surveyList.addAll(surveyNoList);
                spn_surveyNo.setSelection(0);
                adapterSurveyNo.notifyDataSetChanged();

            }

        }
    }

    /**
     * Fetches farmer and surveyor records for the selected owner and season. On success the
     * records go into the recycler list, and a tap there enables Next.
     */
    private class GetSurveyorDetails extends AsyncTask<String,Void,String>
    {

        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(HomePage.this,"ದಯವಿಟ್ಟು ನಿರೀಕ್ಷಿಸಿ ...","");
            progressDialog.setCancelable(false);
            selectedSurveyNo = Integer.valueOf(edt_text_survey_no.getText().toString());
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String resultStatus = null;
            try {
                SoapProxy soapProxy = new SoapProxy(HomePage.this);
                // The owner values come from the last owner selection. If no owner has been picked
                // they are still null when sent.
                surveyorDetailsmember = soapProxy.GetSurveyorDetailstoshow(selectedDistrictCode,
                        selectedTalukCode,
                        selectedHobliCode,
                        selectedVillageCode,
                        LandCode,
                        OwnerNo,
                        MainOwnerNo,
                        selectedYearCode,
                        selectedSeasonCode);
                // A reply is parsed only if it contains FarmerDetails. An exact No data reply
                // means this survey number's crop survey is not yet complete.
                if(surveyorDetailsmember.contains("FarmerDetails"))
                {
                    try{
                        surveyorDetailsPojos =  parser.getSurvorDetails(surveyorDetailsmember);
                        resultStatus = "success";

                    }catch (Exception e){
                        e.printStackTrace();
                        resultStatus = "Error";
                    }
                }
                else if(surveyorDetailsmember.equalsIgnoreCase("No data"))
                {
                    resultStatus = "No Data" ;
                }
                else
                {
                    resultStatus = "Failure";
                }

            }catch (Exception e){
                e.printStackTrace();
                resultStatus = "Error";
            }
            return resultStatus ;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            super.onPostExecute(result);

            if(result.equalsIgnoreCase("Error")){
                showAlertOk("1) ಮಾಹಿತಿ ಡೌನ್ಲೋಡ್ ಆಗುವಲ್ಲಿ ಸಮಸ್ಯೆಯಾಗಿದೆ ದಯವಿಟ್ಟು ಪುನ್ಹ ಪ್ರಯತ್ನಿಸಿ.");
            }else if (result.equalsIgnoreCase("Failure")){
                showAlertOk("2) ಮಾಹಿತಿ ಡೌನ್ಲೋಡ್ ಆಗುವಲ್ಲಿ ಸಮಸ್ಯೆಯಾಗಿದೆ ದಯವಿಟ್ಟು ಪುನ್ಹ ಪ್ರಯತ್ನಿಸಿ.");
            }else if (result.equalsIgnoreCase("No Data")){
                showAlertOk("ಈ ಸರ್ವೇ ನಂಬರ್ ಬೆಳೆ ಸಮೀಕ್ಷೆ  ಇನ್ನು ಪೂರ್ಣಗೊಂಡಿಲ್ಲ.");
            }else if (result.equalsIgnoreCase("success")){
                // A non-null list shows the header, the notice and the list, even when the list is
                // empty. A null list hides them and shows a short toast.
                if(surveyorDetailsPojos !=null){
                    ll_rv_header.setVisibility(View.VISIBLE);
                    ll_notice.setVisibility(View.VISIBLE);
                    rv_surveyrdetails.setVisibility(View.VISIBLE);
                    createSurveyorAdapter();
                }else{
                    ll_rv_header.setVisibility(View.GONE);
                    ll_notice.setVisibility(View.GONE);
                    rv_surveyrdetails.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(),"No data",Toast.LENGTH_SHORT).show();
                }

            }
        }
    }
    // ******************************** recyclerview********************************************

    private void createSurveyorAdapter() {

        // A tap stores the chosen record's name, phone, survey ID and creation date, then reveals
        // the Next button.
        mSurveyorAdapter = new surveyorAdapter(HomePage.this, surveyorDetailsPojos, new surveyorAdapter.ClickListener() {
            @Override
            public void onclick(int position, surveyorDetailsPojo model) {
                mEmpName = model.getName();
                mMobileNo = model.getMobileNo();
                // The survey ID arrives as a string. Integer.parseInt throws on an empty or
                // non-numeric value, which would end the click handler before Next is shown.
                mSurveyID = Integer.parseInt(model.getSurveyID());
                mCreateDate = model.getCreatedDate();
                buttonnext.setVisibility(View.VISIBLE);

            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(HomePage.this);
        rv_surveyrdetails.setLayoutManager(mLayoutManager);
        rv_surveyrdetails.setAdapter(mSurveyorAdapter);
        // A new adapter is built on every successful fetch, so it always reflects the current
        // surveyorDetailsPojos list.
        mSurveyorAdapter.notifyDataSetChanged();


    }
    /**
     * With a configuration loaded, this compares today with the expiry date from that
     * configuration and chooses between continuing, a forced update or an optional update. Without
     * a configuration it downloads one and suppresses the check for that reply.
     */
    private void getConfiguration() {
        if (Configure != null) {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            String expDatestr=Configure.getDateofExpairy();
            SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, 7);
            String expDateStr = format1.format(cal.getTime());
            String dateInString2 = expDatestr;


            try {

                // A parse failure is only printed, which leaves expDate as it was. The comparisons
                // below depend on it.
                expDate = format.parse(dateInString2);
                Date endDate = new Date(expDate.getTime() - 7 * 1000 * 60 * 60 * 24);
                System.out.println(endDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                // Both dates are midnight values in dd/MM/yyyy, so the day offsets below compare
                // whole days.
                todayDate=format.parse(TodaysDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // More than 8 days before expiry: continue; from 1 day before: expired; otherwise ask to update
            if (todayDate.before(new Date(expDate.getTime() - 8 * 1000 * 60 * 60 * 24))){
                // Reached when today is earlier than expiry minus 8 days, that is expiry minus
                // 691,200,000 ms. Example: expiry 20/06 gives a threshold of 12/06, so 11/06
                // continues to loginMethod.
                loginMethod();
            } else if (!todayDate.before(new Date(expDate.getTime() - 7 * 1000 * 60 * 60 * 24))&&
                    !todayDate.before(new Date(expDate.getTime() - 6 * 1000 * 60 * 60 * 24))&&
                    !todayDate.before(new Date(expDate.getTime() - 5 * 1000 * 60 * 60 * 24))&&
                    !todayDate.before(new Date(expDate.getTime() - 4 * 1000 * 60 * 60 * 24))&&
                    !todayDate.before(new Date(expDate.getTime() - 3 * 1000 * 60 * 60 * 24))&&
                    !todayDate.before(new Date(expDate.getTime() - 2 * 1000 * 60 * 60 * 24))&&
                    !todayDate.before(new Date(expDate.getTime() - 1 * 1000 * 60 * 60 * 24))) {

                // Every earlier threshold is passed when the one-day threshold is passed, so this
                // branch is decided by today being at least one day before expiry. Example: with
                // expiry 20/06, the 19th, the 20th or later show this notice.
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setTitle("Notice :");
                dialog.setMessage("Your Mobile App Expiered .");
                dialog.setButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (Internet.isAvailable(getApplicationContext())) {
                            new DownloadConfiguration().execute();
                        } else {
                            showAlertOk("Internet Not available.");
                        }

                    }
                });
                dialog.show();
            } else {
                // Left for days from expiry minus 8 up to, but not including, expiry minus 1.
                // Example: with expiry 20/06 this covers 12/06 through 18/06, where updating is
                // offered but not forced.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Notice:");
                builder.setMessage("Please update Mobile App.");
                builder.setPositiveButton("Please Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (Internet.isAvailable(getApplicationContext())) {
                            new DownloadConfiguration().execute();
                        } else {
                            showAlertOk("Internet Not available..");
                        }

                    }
                });

                // This button skips the update and runs the normal expiry and version checks in
                // loginMethod.
                builder.setNegativeButton("And Then", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        loginMethod();
                        dialog.cancel();
                    }
                });

                builder.show();
            }
        } else {
            if (Internet.isAvailable(getApplicationContext())) {
                // Clearing the flag means the reply from this download will not rerun this method.
                // The flag is reset to true when that reply arrives.
                showUpdateAlert = false;
                new DownloadConfiguration().execute();
            } else {
                showAlertOk("Internet Not available..");
            }
        }

    }

}
