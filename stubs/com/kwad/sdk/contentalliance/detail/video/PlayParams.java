/*
 * Stand-in for the content SDK's play parameters: the fields that VideoDetailParams copies.
 */
package com.kwad.sdk.contentalliance.detail.video;

public class PlayParams {
    public int playScene;
    public int playMode;
    public String videoUrl;
    public long startPosition;
}
