// A stand-in for Android-Image-Cropper's CropImageActivity (not served): the app only asks it
// for permission state and requests, which it has as an AppCompatActivity. Started with a data
// Uri, it shows that image in a CropImageView.
package com.theartofdev.edmodo.cropper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class CropImageActivity extends AppCompatActivity {

    public CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cropImageView = new CropImageView(this);
        setContentView(cropImageView);
        if (getIntent() != null && getIntent().getData() != null) {
            cropImageView.setImageUriAsync(getIntent().getData());
        }
    }
}
