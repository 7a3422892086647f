package mycc.cic.jbcconnect.Whatshappening.Utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of posts as the feed requests return it: the posts, the number of pages, and a message
 * when status is false.
 */
public class MultipleResource {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("totalPages")
    @Expose
    private Integer totalPages;
    @SerializedName("posts")
    @Expose
    private List<Post> posts = null;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public List<Post> getPosts() {
        return posts;
    }
}
