/*
 * Plain holder for one comment on a post, with no logic. The similarly named date and user-name
 * fields are independent, so setting one leaves the other untouched.
 */
package mycc.cic.jbcconnect.Models;

public class BlogFamilyComments {
    public int id;
    public String postid;
    public String userid;
    public String datePosted;
    public String comments;
    public String imgURL;

    public boolean status;
    public String username;
    public String dateposted;
    public String userName;

}
