/*
 * Checks that VideoDetailParams.Builder copies a PlayParams into a new object, and that building
 * without one still gives a params object that holds default values.
 */
package com.kwad.sdk.contentalliance.detail.video;

import static org.junit.Assert.*;

import org.junit.Test;

public class VideoDetailParamsTest {
    @Test
    public void builderCopiesThePlayParamsAndLeavesDefaultsWithoutThem() {
        PlayParams play = new PlayParams();
        play.playScene = 2;
        play.playMode = 1;
        play.videoUrl = "http://video";
        play.startPosition = 3000;
        VideoDetailParams built = new VideoDetailParams.Builder().setParams(play).setAutoPlay(true).build();
        // Changed after build so that the assertions below show the built params hold a copy, not
        // the caller's object.
        play.videoUrl = "changed later";

        assertNotSame(play, built.params);
        assertEquals(2, built.params.playScene);
        assertEquals(1, built.params.playMode);
        assertEquals("http://video", built.params.videoUrl);
        assertEquals(3000, built.params.startPosition);
        assertTrue(built.autoPlay);

        VideoDetailParams empty = new VideoDetailParams.Builder().build();
        assertNull(empty.params.videoUrl);
        assertEquals(0, empty.params.startPosition);
    }
}
