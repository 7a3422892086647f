package mycc.cic.jbcconnect.Whatshappening.Utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A client a post is meant for (when the post is for specific clients).
 */
public class PostClient {

    @SerializedName("clientId")
    @Expose
    private String clientId;
}
