/*
 * Holds one post as mapped to and from JSON by Gson. Each @SerializedName gives the JSON key, and
 * @Expose marks the field for a Gson configured to use only exposed fields. The accessors only
 * read and write fields, with no checks or conversion. Every field is a reference type, so a key
 * that is absent from the JSON leaves its field null instead of a default such as 0 or false.
 */
package mycc.cic.jbcconnect.Whatshappening.Utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Post {

    @SerializedName("postId")
    @Expose
    private String postId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("createdBy")
    @Expose
    private String createdBy;
    /**
     * Kept as the raw JSON string. No date parsing happens here, and the same holds for
     * postPublishDate and postExpiredDate.
     */
    @SerializedName("createdOn")
    @Expose
    private String createdOn;
    @SerializedName("siteId")
    @Expose
    private Integer siteId;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("canComment")
    @Expose
    private Boolean canComment;
    @SerializedName("canLike")
    @Expose
    private Boolean canLike;
    /**
     * A list that is absent from the JSON, or JSON null, leaves this null rather than empty, so
     * callers must check before iterating.
     */
    @SerializedName("postContents")
    @Expose
    private List<PostContent> postContents = null;
    @SerializedName("postClients")
    @Expose
    private List<PostClient> postClients = null;
    @SerializedName("postedUserName")
    @Expose
    private String postedUserName;
    @SerializedName("postedImageURL")
    @Expose
    private String postedImageURL;
    /**
     * May be null. Unboxing it straight into an int, as in int n = getPostCommentsCount(), throws
     * NullPointerException when the key was missing.
     */
    @SerializedName("postCommentsCount")
    @Expose
    private Integer postCommentsCount;
    @SerializedName("postLikesCount")
    @Expose
    private Integer postLikesCount;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON value. A string becomes
     * String, a number becomes Double, an object becomes a map, and null stays null.
     */
    @SerializedName("updatedOn")
    @Expose
    private Object updatedOn;
    @SerializedName("updatedBy")
    @Expose
    private String updatedBy;
    @SerializedName("postViewsCount")
    @Expose
    private Integer postViewsCount;
    /**
     * Gson binds by field and serialized name, not by accessor, so renaming getIsLiked or
     * setIsLiked leaves the JSON key unchanged.
     */
    @SerializedName("isLiked")
    @Expose
    private Boolean isLiked;

    /**
     * Typed as Object like updatedOn, so a JSON array arrives as a List and a JSON object as a
     * map. Callers must check the type before casting.
     */
    @SerializedName("clients")
    @Expose
    private Object clients;

    /**
     * The three CanView flags are independent Booleans. Any of them may be null, so a null value
     * must be treated explicitly rather than unboxed.
     */
    @SerializedName("residentCanView")
    @Expose
    private Boolean residentCanView;
    @SerializedName("familyCanView")
    @Expose
    private Boolean familyCanView;
    @SerializedName("staffCanView")
    @Expose
    private Boolean staffCanView;
    @SerializedName("postPublishDate")
    @Expose
    private String postPublishDate;
    @SerializedName("postExpiredDate")
    @Expose
    private String postExpiredDate;
    @SerializedName("isNotificationSent")
    @Expose
    private Boolean isNotificationSent;
    @SerializedName("isSpecificClients")
    @Expose
    private Boolean isSpecificClients;
    @SerializedName("isAdminCreated")
    @Expose
    private Boolean isAdminCreated;
    @SerializedName("isPublished")
    @Expose
    private Boolean isPublished;
    @SerializedName("isStaffCreated")
    @Expose
    private Boolean isStaffCreated;
    @SerializedName("isFamilyCreated")
    @Expose
    private Boolean isFamilyCreated;
    /**
     * Stored as a String like postId and createdBy. No numeric format is enforced here.
     */
    @SerializedName("residentId")
    @Expose
    private String residentId;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Boolean getCanComment() {
        return canComment;
    }

    public void setCanComment(Boolean canComment) {
        this.canComment = canComment;
    }

    public Boolean getCanLike() {
        return canLike;
    }

    public void setCanLike(Boolean canLike) {
        this.canLike = canLike;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result also change
     * this Post.
     */
    public List<PostContent> getPostContents() {
        return postContents;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up in this Post.
     */
    public void setPostContents(List<PostContent> postContents) {
        this.postContents = postContents;
    }

    public List<PostClient> getPostClients() {
        return postClients;
    }

    public void setPostClients(List<PostClient> postClients) {
        this.postClients = postClients;
    }

    public String getPostedUserName() {
        return postedUserName;
    }

    public void setPostedUserName(String postedUserName) {
        this.postedUserName = postedUserName;
    }

    public String getPostedImageURL() {
        return postedImageURL;
    }

    public void setPostedImageURL(String postedImageURL) {
        this.postedImageURL = postedImageURL;
    }

    public Integer getPostCommentsCount() {
        return postCommentsCount;
    }

    public void setPostCommentsCount(Integer postCommentsCount) {
        this.postCommentsCount = postCommentsCount;
    }

    public Integer getPostLikesCount() {
        return postLikesCount;
    }

    public void setPostLikesCount(Integer postLikesCount) {
        this.postLikesCount = postLikesCount;
    }

    /**
     * The result's runtime type depends on the JSON value, for example String or Double, so cast
     * only after an instanceof check.
     */
    public Object getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(Object updatedOn) {
        this.updatedOn = updatedOn;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public Integer getPostViewsCount() {
        return postViewsCount;
    }

    public void setPostViewsCount(Integer postViewsCount) {
        this.postViewsCount = postViewsCount;
    }

    /**
     * May return null. Writing if (post.getIsLiked()) then throws NullPointerException, while
     * Boolean.TRUE.equals(post.getIsLiked()) treats null as false.
     */
    public Boolean getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(Boolean isLiked) {
        this.isLiked = isLiked;
    }

    /**
     * Returns whatever Gson built for clients, possibly a List or a map, or null when the key was
     * absent.
     */
    public Object getClients() {
        return clients;
    }

    public void setClients(Object clients) {
        this.clients = clients;
    }

    public Boolean getResidentCanView() {
        return residentCanView;
    }

    public void setResidentCanView(Boolean residentCanView) {
        this.residentCanView = residentCanView;
    }

    public Boolean getFamilyCanView() {
        return familyCanView;
    }

    public void setFamilyCanView(Boolean familyCanView) {
        this.familyCanView = familyCanView;
    }

    public Boolean getStaffCanView() {
        return staffCanView;
    }

    public void setStaffCanView(Boolean staffCanView) {
        this.staffCanView = staffCanView;
    }

    public String getPostPublishDate() {
        return postPublishDate;
    }

    public void setPostPublishDate(String postPublishDate) {
        this.postPublishDate = postPublishDate;
    }

    public String getPostExpiredDate() {
        return postExpiredDate;
    }

    public void setPostExpiredDate(String postExpiredDate) {
        this.postExpiredDate = postExpiredDate;
    }

    public Boolean getIsNotificationSent() {
        return isNotificationSent;
    }

    public void setIsNotificationSent(Boolean isNotificationSent) {
        this.isNotificationSent = isNotificationSent;
    }

    public Boolean getIsSpecificClients() {
        return isSpecificClients;
    }

    public void setIsSpecificClients(Boolean isSpecificClients) {
        this.isSpecificClients = isSpecificClients;
    }

    public Boolean getIsAdminCreated() {
        return isAdminCreated;
    }

    public void setIsAdminCreated(Boolean isAdminCreated) {
        this.isAdminCreated = isAdminCreated;
    }

    public Boolean getIsPublished() {
        return isPublished;
    }

    public void setIsPublished(Boolean isPublished) {
        this.isPublished = isPublished;
    }

    public Boolean getIsStaffCreated() {
        return isStaffCreated;
    }

    public void setIsStaffCreated(Boolean isStaffCreated) {
        this.isStaffCreated = isStaffCreated;
    }

    public Boolean getIsFamilyCreated() {
        return isFamilyCreated;
    }

    public void setIsFamilyCreated(Boolean isFamilyCreated) {
        this.isFamilyCreated = isFamilyCreated;
    }

    public String getResidentId() {
        return residentId;
    }

    public void setResidentId(String residentId) {
        this.residentId = residentId;
    }

}
