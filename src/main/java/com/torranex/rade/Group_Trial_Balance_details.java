/*
 * Shows the accounts of one trial-balance group, using the JSON text and group name passed in the
 * launching Intent's "Details" and "Group" extras. onCreate reads the extras and calls
 * showDetails, which turns each array element into a TrialBalanceItem. It binds a
 * TrialBalanceAdapter and switches between the list and the no-data image. No network request is
 * made, yet the connectivity check still gates the whole screen.
 */
package com.torranex.rade;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Group_Trial_Balance_details extends AppCompatActivity {
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    boolean isConnected = false;
    String detailsJson,groupName;
    RecyclerView recyclerView;
    List<TrialBalanceItem> details;
    ImageView noDataImage;
    LinearLayoutManager layoutManager;
    RecyclerView.Adapter adapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isConnected = connectionChecker.isConnected();
        if (isConnected) {
            setContentView(R.layout.activity_group__trial__balance);
            final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            details=new ArrayList<>();
            Bundle mBundle = getIntent().getExtras();
            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();
            ab.setDisplayHomeAsUpEnabled(true);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerview_roup_trail_del);
            noDataImage = (ImageView) findViewById(R.id.no_data_found);
            recyclerView.setClickable(true);
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            // Both values come from the Intent extras: Details is the account array as JSON text
            // and Group becomes the toolbar title.
            detailsJson=mBundle.getString("Details");
            groupName=mBundle.getString("Group");
            ab.setTitle(groupName);
            // When Details is absent, showDetails is skipped, so neither the adapter nor the
            // no-data image is set up.
            if (detailsJson != null) {
                Log.d("Details",""+detailsJson);
                showDetails(detailsJson);
            }
        } else {
            setContentView(R.layout.layout_no_connection);
            Button btnTryAgain = findViewById(R.id.btn_tryagain);
            btnTryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recreate();
                }
            });
        }
    }

    private void showDetails(String detailsJson) {
        try {
            JSONArray detailsArray = new JSONArray(detailsJson);
            // One try covers the loop, so a missing key stops parsing at that element and keeps
            // the accounts read before it.
            for (int j=0;j<detailsArray.length();j++){
                JSONObject jsonObject = detailsArray.getJSONObject(j);
                TrialBalanceItem balanceitem = new TrialBalanceItem();
                // Amounts are stored exactly as the JSON strings, without the two-decimal
                // formatting GroupTrialBalance applies.
                balanceitem.setCrAmt(jsonObject.getString("CRAmt"));
                balanceitem.setClosing(jsonObject.getString("Closing"));
                balanceitem.setName(jsonObject.getString("ACNAME"));
                balanceitem.setAccountNo(jsonObject.getString("ACNO"));
                balanceitem.setDrAmt(jsonObject.getString("DRAmt"));
                balanceitem.setOpeningAmt(jsonObject.getString("OPNAmt"));
                details.add(balanceitem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter is bound even for an empty list, then visibility chooses between the list
        // and the no-data image.
        adapter=new TrialBalanceAdapter(details, Group_Trial_Balance_details.this);
        recyclerView.setAdapter(adapter);
        if (details.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
        }
        else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, acts as back.
        onBackPressed();
        return true;
    }
}
