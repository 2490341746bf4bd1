/*
 * Holds the settings for a video detail page (page and photo ids, player status, play params and
 * an auto-play flag), assembled through a nested builder. Each builder setter stores one value and
 * returns the builder so calls can chain; build() hands the builder to the private constructor,
 * which copies its values into a new instance.
 */
package com.kwad.sdk.contentalliance.detail.video;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.response.model.VideoPlayerStatus;

public class VideoDetailParams {
    /**
     * Never null after construction; if the builder had no params it keeps PlayParams defaults.
     */
    public PlayParams params = new PlayParams();
    public boolean autoPlay = false;
    public String pageId;
    public String photoId;
    public VideoPlayerStatus playerStatus;

    /**
     * Private, so instances come only from Builder.build().
     */
    private VideoDetailParams(Builder builder) {
        this.pageId = builder.pageId;
        this.photoId = builder.photoId;
        this.playerStatus = builder.playerStatus;
        // Copy the builder's play params field by field rather than sharing the instance
        if (builder.params != null) {
            this.params.playScene = builder.params.playScene;
            this.params.playMode = builder.params.playMode;
            this.params.videoUrl = builder.params.videoUrl;
            this.params.startPosition = builder.params.startPosition;
        }
        this.autoPlay = builder.autoPlay;
    }

    public static class Builder {
        /**
         * Stays false unless setAutoPlay is called.
         */
        private boolean autoPlay = false;
        private String pageId;
        private String photoId;
        private VideoPlayerStatus playerStatus;
        private PlayParams params;

        /**
         * The annotation does not stop null at runtime; a null here makes the constructor skip the
         * copy.
         */
        public Builder setParams(@NonNull PlayParams params) {
            this.params = params;
            return this;
        }

        public Builder setPlayerStatus(VideoPlayerStatus playerStatus) {
            this.playerStatus = playerStatus;
            return this;
        }

        public Builder setPageId(String pageId) {
            this.pageId = pageId;
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        /**
         * Each call creates a new instance, so one builder can produce several objects.
         */
        public VideoDetailParams build() {
            return new VideoDetailParams(this);
        }

        public Builder setPhotoId(String photoId) {
            this.photoId = photoId;
            return this;
        }
    }
}
