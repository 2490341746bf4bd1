/*
 * Stand-in for the content SDK's player status type.
 */
package com.kwad.sdk.core.response.model;

public class VideoPlayerStatus {
}
