/*
 * Shows a list of surveyorDetailsPojo records in a RecyclerView, one row_surveyor_details row per
 * record with its name, mobile number, survey ID and created date. The adapter keeps the list it
 * is given rather than a copy, so a caller that changes the list must call RecyclerView's notify
 * methods. A tap on a row calls the ClickListener with that row's position and record.
 */
package com.ixvimex.offcsreportskharif;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvimex.offcsreportskharif.appPojoClasses.surveyorDetailsPojo;

import java.util.List;

public class surveyorAdapter extends RecyclerView.Adapter<surveyorAdapter.ViewHolder> {

    /**
     * Called on the main thread when a row is tapped, with the position and record captured when
     * the row was last bound.
     */
    public interface ClickListener {
        void onclick(int position, surveyorDetailsPojo model);
    }

    private final Context context;
    private final List<surveyorDetailsPojo> surveyorDetailsPojos;
    private final ClickListener clickListener;

    public surveyorAdapter(Context context, List<surveyorDetailsPojo> surveyorDetailsPojos, ClickListener clickListener) {
        this.context = context;
        this.surveyorDetailsPojos = surveyorDetailsPojos;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout parameters, while
        // leaving RecyclerView to attach the view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_surveyor_details, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final surveyorDetailsPojo model = surveyorDetailsPojos.get(position);
        holder.txt_name.setText(model.getName());
        holder.txt_mobile.setText(model.getMobileNo());
        holder.txt_survey_id.setText(model.getSurveyID());
        holder.txt_date.setText(model.getCreatedDate());
        // A new listener is set on every bind, so a recycled row view reports the record it
        // currently shows, not one it showed earlier.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onclick(position, model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return surveyorDetailsPojos.size();
    }

    /**
     * Looks up the four text views once per row view, so binding a recycled row does not search
     * the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name, txt_mobile, txt_survey_id, txt_date;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_mobile = itemView.findViewById(R.id.txt_mobile);
            txt_survey_id = itemView.findViewById(R.id.txt_survey_id);
            txt_date = itemView.findViewById(R.id.txt_date);
        }
    }
}
