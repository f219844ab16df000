/*
 * Writes a tiny mp4 and reads its length back, for tests that cut videos. write builds an
 * anonymous isoparser track: seconds samples, each four bytes and 1000 ticks long at a timescale
 * of 1000, with sync samples every keyFrameEvery samples. It then runs DefaultMp4Builder to write
 * it. seconds reopens a file with MovieCreator and adds up its first track's durations, so a cut
 * file can be measured.
 */
package com.tencent.mtgp.media.video;

import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.authoring.AbstractTrack;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.SampleImpl;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.TrackMetaData;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A small mp4 built with isoparser: one video track of one-second samples of a few bytes, a sync
 * sample (key frame) every few seconds.
 */
public final class TinyMp4 {

    /**
     * Holds static helpers only and is never instantiated.
     */
    private TinyMp4() {
    }

    public static File write(File file, final int seconds, final int keyFrameEvery) throws IOException {
        // Creates the parent folders so a path under a new folder can be written.
        file.getParentFile().mkdirs();
        Track track = new AbstractTrack("video") {
            final TrackMetaData metaData = new TrackMetaData();
            final SampleDescriptionBox description = new SampleDescriptionBox();

            {
                // A timescale of 1000 makes each sample duration of 1000 exactly one second.
                metaData.setTimescale(1000);
                metaData.setWidth(320);
                metaData.setHeight(240);
                VisualSampleEntry entry = new VisualSampleEntry(VisualSampleEntry.TYPE3);
                entry.setWidth(320);
                entry.setHeight(240);
                entry.setDataReferenceIndex(1);
                // The description holds a single 320 by 240 visual entry, matching the track
                // metadata.
                description.addBox(entry);
            }

            public SampleDescriptionBox getSampleDescriptionBox() {
                return description;
            }

            public long[] getSampleDurations() {
                long[] durations = new long[seconds];
                Arrays.fill(durations, 1000);
                return durations;
            }

            @Override
            public long[] getSyncSamples() {
                // The count of sync samples is rounded up, and the sample numbers are 1-based. For
                // 360 seconds every 30 there are 12 sync samples: 1, 31, up to 331. For 4 every 2
                // there are 2: 1 and 3.
                long[] sync = new long[(seconds + keyFrameEvery - 1) / keyFrameEvery];
                for (int i = 0; i < sync.length; i++) {
                    sync[i] = 1 + i * keyFrameEvery;
                }
                return sync;
            }

            public TrackMetaData getTrackMetaData() {
                return metaData;
            }

            public String getHandler() {
                return "vide";
            }

            public List<Sample> getSamples() {
                List<Sample> samples = new ArrayList<Sample>();
                for (int i = 0; i < seconds; i++) {
                    // Each sample is four bytes whose last byte is its index, so the samples
                    // differ.
                    samples.add(new SampleImpl(ByteBuffer.wrap(new byte[]{0, 0, 0, (byte) i})));
                }
                return samples;
            }

            public void close() {
            }
        };
        Movie movie = new Movie();
        movie.addTrack(track);
        FileOutputStream out = new FileOutputStream(file);
        try {
            // The container is written straight to the file's channel, and the stream closes even
            // if building fails.
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        } finally {
            out.close();
        }
        return file;
    }

    /** The length of the file's first track in seconds, read back with isoparser. */
    public static double seconds(String path) throws IOException {
        // The first track is assumed to be the video track; a file without tracks throws here.
        Track track = MovieCreator.build(path).getTracks().get(0);
        long total = 0;
        for (long duration : track.getSampleDurations()) {
            total += duration;
        }
        // Ticks divided by timescale: 270 samples of 1000 at timescale 1000 give 270.0.
        return (double) total / track.getTrackMetaData().getTimescale();
    }
}
