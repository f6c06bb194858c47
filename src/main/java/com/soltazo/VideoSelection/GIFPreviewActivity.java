package com.soltazo.VideoSelection;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;

import video.videoly.activity.MainActivity;
import video.videoly.databinding.GifpreviewactivityBinding;
import video.videoly.downloder.Utils;

/**
 * Shows the GIF that the video-to-GIF tool made ("song" extra: its path) and shares or deletes it.
 * Edit returns to the tool; home clears the task and opens the main screen.
 */
public class GIFPreviewActivity extends AppCompatActivity {
    GifpreviewactivityBinding binding;
    String gifPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GifpreviewactivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getIntent().getStringExtra("song") != null) {
            gifPath = getIntent().getStringExtra("song");
        }
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        Glide.with(this).asGif().load(new File(gifPath)).into(binding.imgGif);

        binding.idShareWhatsapp.setOnClickListener(v -> Utils.shareImage(this, 1, gifPath, null));
        binding.idShareInsta.setOnClickListener(v -> Utils.shareImage(this, 2, gifPath, null));
        binding.idShareFacebook.setOnClickListener(v -> Utils.shareImage(this, 3, gifPath, null));
        binding.idShareSnap.setOnClickListener(v -> Utils.shareImage(this, 4, gifPath, null));
        binding.idShareMore.setOnClickListener(v -> Utils.shareImage(this, 6, gifPath, null));
        binding.btnEdit.setOnClickListener(v -> finish());
        binding.btnHome.setOnClickListener(v -> {
            finishAffinity();
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
        binding.btnDelete.setOnClickListener(v -> {
            File gif = new File(gifPath);
            if (gif.delete()) {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(gif)));
                Toast.makeText(this, "GIF deleted", Toast.LENGTH_SHORT).show();
            }
            finish();
        });
    }
}
