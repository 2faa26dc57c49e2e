/*
 * Shows one survey's owner name, survey number and survey ID, all read from the starting intent's
 * extras.
 */
package com.ixvimex.offcsreportskharif;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvimex.offcsreportskharif.appPojoClasses.OwnerData;

/** Shows the crop survey chosen on HomePage: owner, survey number and survey ID. */
public class SurveyList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_list);
        // The intent must carry extras with an OwnerData under "OD". The ints "SN" and "surveyid"
        // read as 0 when they are absent.
        Bundle b = getIntent().getExtras();
        OwnerData ownerDetails = (OwnerData) b.getSerializable("OD");
        ((TextView) findViewById(R.id.txt_owner_name)).setText(ownerDetails.getOwnerName());
        ((TextView) findViewById(R.id.txt_survey_no)).setText(String.valueOf(b.getInt("SN")));
        ((TextView) findViewById(R.id.txt_survey_id)).setText(String.valueOf(b.getInt("surveyid")));
    }
}
