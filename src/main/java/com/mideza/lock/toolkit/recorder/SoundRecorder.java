package com.mideza.lock.toolkit.recorder;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mideza.lock.R;
import com.mideza.lock.toolkit.BaseToolkit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AppPaths;
import unnamed.Logger;

/**
 * Sound recorder opened from the lock toolbox: one button records and stops, one plays the last
 * recording back. Recordings go to the app's folder on the sd card.
 */
public class SoundRecorder extends BaseToolkit implements View.OnClickListener {
    private static final String TAG = SoundRecorder.class.getSimpleName();
    public static final String RECORD_DIR = AppPaths.ROOT_DIR + "/recorder/";

    private Button recordButton;
    private Button playButton;
    private TextView fileView;
    private MediaRecorder recorder;
    private FileOutputStream output;
    private MediaPlayer player;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_recorder);
        recordButton = (Button) findViewById(R.id.recorder_record);
        playButton = (Button) findViewById(R.id.recorder_play);
        fileView = (TextView) findViewById(R.id.recorder_file);
        recordButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        playButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if (v == playButton) {
            play();
        } else if (recorder == null) {
            startRecording();
        } else {
            stopRecording();
        }
    }

    private void startRecording() {
        stopPlaying();
        new File(RECORD_DIR).mkdirs();
        file = new File(RECORD_DIR, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".3gp");
        try {
            output = new FileOutputStream(file);
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(output.getFD());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Logger.logError(TAG, "record failed", e);
            releaseRecorder();
            return;
        }
        recordButton.setText(R.string.recorder_stop);
        playButton.setEnabled(false);
    }

    private void stopRecording() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any sound was taken.
            Logger.logError(TAG, "stop failed", e);
        }
        releaseRecorder();
        recordButton.setText(R.string.recorder_record);
        fileView.setText(file.getAbsolutePath());
        playButton.setEnabled(true);
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        try {
            if (output != null) {
                output.close();
            }
        } catch (IOException e) {
            Logger.logError(TAG, "close failed", e);
        }
        output = null;
    }

    private void play() {
        stopPlaying();
        player = new MediaPlayer();
        try {
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            Logger.logError(TAG, "play failed", e);
            stopPlaying();
        }
    }

    private void stopPlaying() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen keeps what was recorded so far and stops the playback.
        if (recorder != null) {
            stopRecording();
        }
        stopPlaying();
    }
}
