package com.ralvebex.tech.ads.listener;

// Video ad callbacks; the class name is looked up by name when the video adapter registers.
public interface e {

    void onReceivedVideo(String channel);

    void onFailedReceivedVideo(String error);

    void onPlayedError(String error);

    /**
     * VideoAdAdapter reports load completion here, not in onReceivedVideo.
     */
    void onVideoReady();

    void onVideoStartPlayed();

    void onVideoFinished();

    void onVideoClosed();

}
