// Stand-in for a video-player view: a SurfaceView that plays an asset with the platform MediaPlayer.
package com.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class VideoPlayer extends SurfaceView implements SurfaceHolder.Callback {

    private MediaPlayer player;
    private boolean loop;
    private boolean mute;
    private boolean prepared;
    private boolean playWhenReady;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(this);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (player != null) player.setLooping(loop);
    }

    public void setSoundMute(boolean mute) {
        this.mute = mute;
        if (player != null) player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
    }

    public void setDataSource(AssetFileDescriptor fd) throws IOException {
        release();
        player = new MediaPlayer();
        player.setDataSource(fd);
        player.setLooping(loop);
        player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) player.setDisplay(getHolder());
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (playWhenReady) mp.start();
        });
        player.prepareAsync();
    }

    public void start() {
        playWhenReady = true;
        if (prepared) player.start();
    }

    public void pause() {
        playWhenReady = false;
        if (prepared && player.isPlaying()) player.pause();
    }

    public void resume() {
        start();
    }

    public void release() {
        if (player != null) player.release();
        player = null;
        prepared = false;
        playWhenReady = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) player.setDisplay(null);
    }
}
