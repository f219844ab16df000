/*
 * Cuts a time range out of an MP4 file into a new file, aligned to sync samples. cutVideo parses
 * the source and finds the single track with sync samples. findSyncSampleTime moves the start back
 * and the end forward to sync sample times. Every track is then cropped to the samples inside that
 * range, rebuilt into a new container and written to the output path. Outcomes go to
 * CutVideoCallBack; when a callback is given, failures also delete the output file. One shared
 * instance comes from getInstance.
 */
package com.tencent.mtgp.media.video.edit;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class Mp4ParseUtil {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile Mp4ParseUtil instance;

    private boolean stopped = false;

    public static Mp4ParseUtil getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (Mp4ParseUtil.class) {
                if (instance == null) {
                    instance = new Mp4ParseUtil();
                }
            }
        }

        return instance;
    }

    /**
     * 视频剪切
     */
    public void cutVideo(final String videoPath, final long startTime, final long endTime, final String cutedVideoPath, final CutVideoCallBack callBack) {
        // Created before the try so both catch blocks can delete a partly written output.
        File cutedFile = new File(cutedVideoPath);
        try {
            Movie video = MovieCreator.build(videoPath);

            List<Track> tracks = video.getTracks();
            // The original tracks are kept in the local list while the movie is emptied; cropped
            // copies are added back one per original.
            video.setTracks(new LinkedList<Track>());
            long startTimeCorrected = 0;
            long endTimeCorrected = 0;
            boolean timeCorrected = false;
            // Times here are in seconds, matching the loops below. If no track has sync samples,
            // both corrected times stay 0.
            for (Track track : tracks) {
                if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                    // A second track with sync samples aborts the cut. The exception lands in the
                    // catch below, which also deletes any output file.
                    if (timeCorrected) {
                        if (callBack != null)
                            callBack.onCutError("The startTime has already been corrected by another track with SyncSample. Not Supported.");
                        throw new RuntimeException("The startTime has already been corrected by another track with SyncSample. Not Supported.");
                    }
                    timeCorrected = true;
                    // Here we try to find a track that has sync samples. Since we can only start decoding
                    // at such a sample we SHOULD make sure that the start of the new fragment is exactly
                    // such a frame
                    startTimeCorrected = (long) findSyncSampleTime(track, startTime, false);
                    // Casting to long drops the fraction, e.g. a sync sample at 4.96 s becomes an
                    // end time of 4.
                    endTimeCorrected = (long) findSyncSampleTime(track, endTime, true);
                }
            }
            for (Track track : tracks) {
                long currentSample = 0;
                double currentTime = 0;
                double lastTime = 0;
                long startSample = -1;
                long endSample = -1;

                // Walks the samples in order, accumulating each sample's start time in seconds.
                for (int i = 0; i < track.getSampleDurations().length; i++) {
                    long delta = track.getSampleDurations()[i];


                    // startSample ends as the last sample whose start time is at most the
                    // corrected start. The first sample always qualifies, since currentTime and
                    // lastTime are both 0 then.
                    if (currentTime >= lastTime && currentTime <= startTimeCorrected) {
                        // current sample is still before the new starttime
                        startSample = currentSample;
                    }
                    // endSample ends as the last sample starting at or before the corrected end.
                    // With 0.5 s samples, start 2 and end 4, this gives startSample 4 and
                    // endSample 8.
                    if (currentTime > lastTime && currentTime <= endTimeCorrected) {
                        // current sample is after the new start time and still before the new endtime
                        endSample = currentSample;
                    }
                    lastTime = currentTime;
                    // Durations are in track timescale units, e.g. delta 512 at timescale 1024
                    // adds 0.5 s.
                    currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
                    currentSample++;

                }

                video.addTrack(new CroppedTrack(track, startSample, endSample));
            }
            if (stopped) {
                if (callBack != null)
                    callBack.onCutError("裁剪停止");

            }

            Container container = new DefaultMp4Builder().build(video);
            // Any existing file at the output path is removed before the new container is written.
            if (cutedFile.exists()) {
                cutedFile.delete();
            }
            FileOutputStream fos = new FileOutputStream(new File(cutedVideoPath));
            FileChannel fc = fos.getChannel();
            // The whole container is written through the file channel; the channel and stream are
            // closed afterwards.
            container.writeContainer(fc);


            fc.close();
            fos.close();
            if (stopped) {
                if (callBack != null) {
                    callBack.onCutError("裁剪停止");

                    if (cutedFile != null && cutedFile.exists()) {
                        cutedFile.delete();
                    }
                }
            }

            if (callBack != null) {
                callBack.onCutFinished(cutedVideoPath);
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onCutError("视频裁剪失败");
                if (cutedFile != null) {
                    if (cutedFile.exists()) {
                        cutedFile.delete();
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onCutError("视频裁剪失败，请选择MP4格式的视频");
                if (cutedFile != null) {
                    if (cutedFile.exists()) {
                        cutedFile.delete();
                    }
                }
            }
        }

    }

    /**
     * Returns the time in seconds of a sync sample near the given time: the first one after it
     * when after is true, otherwise the one before it. With sync samples at 0, 2 and 4 s and time
     * 3, that is 4 or 2.
     */
    private double findSyncSampleTime(Track track, long time, boolean after) {
        long currentSample = 0;
        double currentTime = 0;
        double[] timeOfSyncSamples = new double[track.getSyncSamples().length];
        for (int i = 0; i < track.getSampleDurations().length; i++) {
            long delta = track.getSampleDurations()[i];

            // Sync sample numbers are 1-based, hence the +1. The binary search relies on the array
            // being in ascending order, and the found index keeps the times aligned with it.
            if (Arrays.binarySearch(track.getSyncSamples(), currentSample + 1) >= 0) {
                // samples always start with 1 but we start with zero therefore +1
                timeOfSyncSamples[Arrays.binarySearch(track.getSyncSamples(), currentSample + 1)] = currentTime;
            }
            currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
            currentSample++;
        }
        double previous = 0;
        // Comparison uses strict greater-than, so a time equal to a sync sample time moves past it
        // to the next one.
        for (double timeOfSyncSample : timeOfSyncSamples) {
            if (timeOfSyncSample > time) {
                return after ? timeOfSyncSample : previous;
            }
            previous = timeOfSyncSample;
        }
        // When the time is at or past every sync sample, the last sync sample time is returned in
        // both modes.
        return timeOfSyncSamples[timeOfSyncSamples.length - 1];
    }

    /**
     * 剪切完成回调
     */
    public interface CutVideoCallBack {
        /**
         * 剪切完成
         */
        void onCutFinished(String outPath);

        /**
         * 剪切失败
         */
        void onCutError(String msg);
    }

}
