/*
 * Entry screen with two buttons: start opens MainActivity1, and creation opens MyCreationActivity
 * to browse saved images. Each click starts the target activity on top of this one without
 * finishing it, so Back returns here.
 */
package com.evlalor.heartinstadpmaker.apps2019.tkcreation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.evlalor.heartinstadpmaker.apps2019.R;
import com.evlalor.heartinstadpmaker.apps2019.activity.MainActivity1;

public class startactivity extends AppCompatActivity {
    Button creation;
    Button start;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startactivity);
        this.start = (Button) findViewById(R.id.start);
        this.creation = (Button) findViewById(R.id.creation);
        this.start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startactivity.this.startActivity(new Intent(startactivity.this, MainActivity1.class));
            }
        });
        this.creation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startactivity.this.startActivity(new Intent(startactivity.this, MyCreationActivity.class));
            }
        });
    }
}
