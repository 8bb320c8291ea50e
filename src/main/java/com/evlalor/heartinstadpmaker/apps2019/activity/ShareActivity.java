package com.evlalor.heartinstadpmaker.apps2019.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.evlalor.heartinstadpmaker.apps2019.R;

/**
 * Shows the saved picture whose Uri string comes in "imageToShare-uri" and shares it.
 */
public class ShareActivity extends AppCompatActivity {
    ImageView iv_share;
    Uri imageUri;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The Uri is a file Uri; as in MyCreationActivity, the VM policy without checks lets it be
        // sent to another app.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        this.imageUri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));
        this.iv_share = (ImageView) findViewById(R.id.iv_share);
        this.iv_share.setImageURI(this.imageUri);
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/png");
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(share, "Share image"));
            }
        });
    }
}
