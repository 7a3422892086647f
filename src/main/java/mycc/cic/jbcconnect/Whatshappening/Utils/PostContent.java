package mycc.cic.jbcconnect.Whatshappening.Utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One picture or video of a post. The names are the ones Updateactivity reads back from the
 * post's JSON; duration is set for videos only.
 */
public class PostContent {

    @SerializedName("publicId")
    @Expose
    private String publicId;
    @SerializedName("mediaType")
    @Expose
    private String mediaType;
    @SerializedName("format")
    @Expose
    private String format;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("mediaUrl")
    @Expose
    private String mediaUrl;

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getMediaType() {
        return mediaType;
    }
}
