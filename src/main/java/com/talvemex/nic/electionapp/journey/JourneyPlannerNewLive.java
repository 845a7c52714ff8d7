package com.talvemex.nic.electionapp.journey;

import android.content.Intent;
import android.os.Bundle;
import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talvemex.nic.electionapp.Activities.Dashboard;
import com.talvemex.nic.electionapp.R;

/**
 * Journey to the polling station whose name and coordinates DataConstants holds, from the
 * device's position (latitudefrom, longitudefrom), which the journey adapters read.
 */
public class JourneyPlannerNewLive extends Activity {
    public double latitudefrom, longitudefrom;
    ImageButton back, home;
    TextView banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.journey_planner_new_live);
        back = findViewById(R.id.back);
        home = findViewById(R.id.home);
        banner = findViewById(R.id.banner_journey);
        banner.setText(R.string.how_to_reach);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JourneyPlannerNewLive.this, Dashboard.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Called by the journey adapters' "Book" button. Cab booking is not offered by this app's
     * back end, so nothing is opened.
     */
    public void callOla() {
    }
}
