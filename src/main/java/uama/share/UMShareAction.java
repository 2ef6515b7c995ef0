package uama.share;

public class UMShareAction {
    /**
     * Sets the channel mask (UamaShare.SHARE_MEDIA_* bits) that new share dialogs and views start with.
     */
    public static void setShareChannel(int channels) {
        UamaShare.globalShareChannels = channels;
    }
}
