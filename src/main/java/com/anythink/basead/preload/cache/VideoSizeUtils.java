/*
 * Reads a video's pixel width and height with MediaMetadataRetriever, from a file path or a file
 * descriptor, and scales a size to fit a box while keeping the aspect ratio.
 * fetchVideoSizeIfNeeded applies this to offers. For a qualifying offer, it reads the cached video
 * file from the disk cache on a background thread and stores the size on the offer. The offer is
 * marked checked first, so the attempt happens once per offer. Read errors are printed and
 * swallowed, so the readers can return a VideoSize whose fields are still zero.
 */
package com.anythink.basead.preload.cache;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.anythink.core.common.manager.ConfigManager;
import com.anythink.core.common.model.AdOffer;
import com.anythink.core.common.model.UnitSetting;
import com.anythink.core.common.res.ResourceDiskCache;
import com.anythink.core.common.utils.SignUtils;
import com.anythink.core.common.utils.thread.ThreadPoolHolder;

import java.io.File;
import java.io.FileDescriptor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class VideoSizeUtils {
    public static VideoSize readVideoSize(String videoPath) {
        VideoSize videoSize = null;
        try {
            // An empty path or a missing file returns null before any retriever is created.
            if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
                return null;
            }

            // The object exists before the read, so a read failure returns it with zero fields
            // rather than null.
            videoSize = new VideoSize();

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            String width;
            String height;
            try {
                retriever.setDataSource(videoPath);
                width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            } finally {
                // The retriever is released even if setDataSource or extraction throws.
                retriever.release();
            }

            // Integer.parseInt throws on null metadata and the catch swallows it. If the width
            // parses and the height is missing, the result keeps that width with a height of 0.
            videoSize.width = Integer.parseInt(width);
            videoSize.height = Integer.parseInt(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoSize;
    }


    public static VideoSize readVideoSizeFromFd(FileDescriptor fd) {
        VideoSize videoSize = null;
        // A null descriptor returns null. Any later failure yields a VideoSize that may hold
        // zeros, as in readVideoSize.
        if (fd == null) {
            return null;
        }

        try {
            videoSize = new VideoSize();

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            String width;
            String height;
            try {
                retriever.setDataSource(fd);
                width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            } finally {
                retriever.release();
            }

            videoSize.width = Integer.parseInt(width);
            videoSize.height = Integer.parseInt(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoSize;
    }

    public static VideoSize fitInside(int originWidth, int originHeight, int width, int height) {
        // A zero source side returns null, which avoids dividing by zero in the rate.
        if (originWidth == 0 || originHeight == 0) {
            return null;
        }
        VideoSize videoSize = new VideoSize();
        float originRate = originWidth * 1.0f / originHeight;
        float rate = width * 1.0f / height;
        // For example, 1920x1080 (rate about 1.78) into 1000x1000 (rate 1) takes the else branch.
        // The width is 1000, and the height is (int)(1000 / 1.78), which truncates to 562.
        if (originRate < rate) {
            videoSize.height = height;
            videoSize.width = (int) (height * originRate);
        } else {
            videoSize.width = width;
            videoSize.height = (int) (width / originRate);
        }
        return videoSize;
    }


    public static VideoSize readScaledVideoSize(FileDescriptor fd, int width, int height) {
        VideoSize videoSize = readVideoSizeFromFd(fd);
        // The check for zero fields catches the partly filled result that readVideoSizeFromFd
        // returns on failure.
        if (videoSize == null || videoSize.width == 0 || videoSize.height == 0) {
            return null;
        }
        float originRate = videoSize.width * 1.0f / videoSize.height;
        float rate = width * 1.0f / height;

        if (originRate < rate) {
            videoSize.height = height;
            // Unlike fitInside, this rounds up, so the 1920x1080 into 1000x1000 case gives a
            // height of 563 instead of 562.
            videoSize.width = (int) Math.ceil(height * originRate);
        } else {
            videoSize.width = width;
            videoSize.height = (int) Math.ceil(width / originRate);
        }

        return videoSize;
    }

    public static void fetchVideoSizeIfNeeded(AdOffer offer, UnitSetting unitSetting) {
        if (offer == null) {
            return;
        }

        // Locking on the offer makes the check and the mark a single step, so concurrent callers
        // schedule at most one read.
        synchronized (offer) {

            if (offer == null || offer.isVideoSizeChecked() || TextUtils.isEmpty(offer.getVideoUrl())) {
                return;
            }

            // The offer is marked before the remaining conditions, so one that fails a later check
            // is not re-examined later even if its settings change.
            offer.markVideoSizeChecked();

            // Any known dimension, even just one side, skips the read.
            if (offer.getVideoWidth() > 0 || offer.getVideoHeight() > 0) {
                return;
            }

            if (unitSetting == null) {
                return;
            }

            if (unitSetting.getFormat() != 3) {
                return;
            }

            if (offer.getVideoMode() != 1) {
                return;
            }

            if (TextUtils.equals(unitSetting.getVideoSizeMode(), "2")) {
                // The outer runnable goes to pool queue 2. It hands the read to a two-thread
                // executor and waits on that executor's monitor for up to 5000 ms, then calls
                // shutdownNow.
                ThreadPoolHolder.getInstance().execute(new Runnable() {
                    @Override
                    public final void run() {

                        ExecutorService executor = Executors.newFixedThreadPool(2);
                        executor.submit(new Runnable() {
                            @Override
                            public final void run() {
                                try {
                                    // The file is resource type 4 in the disk cache, located by
                                    // the signature of the video URL.
                                    VideoSize videoSize = readVideoSize(ResourceDiskCache.getInstance(ConfigManager.getInstance().getContext()).getResourcePath(4, SignUtils.sign(offer.getVideoUrl())));
                                    if (videoSize != null) {
                                        offer.setVideoWidth(videoSize.width);
                                        offer.setVideoHeight(videoSize.height);
                                    }
                                } catch (Throwable t) {

                                }

                                try {
                                    synchronized (executor) {
                                        // Waking the waiting thread lets it shut the executor down
                                        // as soon as the read ends, instead of after the full
                                        // wait.
                                        executor.notifyAll();
                                    }
                                } catch (Throwable t) {
                                }
                            }
                        });

                        // Wait at most 5 seconds for the size to be read.
                        try {
                            synchronized (executor) {
                                executor.wait(5000);
                            }
                            executor.shutdownNow();
                        } catch (Throwable t) {

                        }
                    }
                }, 2);
            }
        }
    }

    public static final class VideoSize {
        public int width;
        public int height;
    }
}
