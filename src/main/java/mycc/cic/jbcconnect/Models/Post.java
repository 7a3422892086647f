/*
 * Holds one blog post with its comments and view count, and orders posts by posting time.
 */
package mycc.cic.jbcconnect.Models;

import java.text.ParseException;
import java.util.List;

public class Post implements Comparable<Post> {
    public String id;
    public String userId;
    public String name;
    public String postedBy;
    public String displayPosterName;
    public String postedOn;
    public String postedUserImgUrl;
    public String publishDT;
    public String description;
    public String imgUrls;
    public String clients;
    public boolean posted;
    public int siteId;
    public boolean status;
    public String tags;

    public List<BlogFamilyComments> comments;


    public int noOfViews;

    public Post() {

    }

    /**
     * Parses both postedOn strings with Constants.whatsFormat and compares other against this, so
     * newer posts sort first. If either string fails to parse, the error is printed and 0 is
     * returned, so the pair counts as equal.
     */
    @Override
    public int compareTo(Post other) {
        try {
            return Constants.whatsFormat.parse(other.postedOn).compareTo(Constants.whatsFormat.parse(postedOn));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
