/*
 * Declares the Retrofit service that turns each Java method into one HTTP request to the backend:
 * the annotations fix the verb and the relative path, and the parameters become path segments,
 * query pairs, form fields, multipart parts or a whole request body. A Retrofit instance built
 * with a base URL and converters creates the implementation, and each method returns an unstarted
 * Call that the caller executes or enqueues once, cloning it to retry. The return type chooses the
 * decoding: JsonElement for loosely parsed JSON, model classes for typed results, String for plain
 * replies, and ResponseBody for raw bytes the caller must close. The methods share no state, so
 * the interface itself imposes no call order.
 */
package mycc.cic.jbcconnect.AuthWebApi;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.List;

import mycc.cic.jbcconnect.Models.LicenceStatus;
import mycc.cic.jbcconnect.Models.Post;
import mycc.cic.jbcconnect.Models.Resident;
import mycc.cic.jbcconnect.Models.User;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Every path without a leading slash resolves under the base URL's path, while a leading slash
 * resolves from the host root. With a base path of /app/, "token" becomes /app/token but "/token"
 * becomes /token. Keep this in mind before adding or removing a slash.
 */
public interface ApiInterface {
    /**
     * Because encoded is true, the caller's string is inserted as is, so a value such as
     * api/tiles/1 keeps its slashes and becomes several path segments instead of api%2Ftiles%2F1.
     * The caller must percent-encode any other reserved characters itself.
     */
    @GET("{extension}")
    Call<JsonElement> getDynamicTiles(@Path(value = "extension",encoded = true)String extension);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/token")
    Call<JsonElement> getSiteToken(@Body RequestBody file);

    @GET
    Call<JsonElement> getClients(@Url String file);

    @GET
    Call<JsonElement> getClientPosts(@Url String file);

    @GET
    Call<JsonElement> getdatafiles(@Url String file);

    @GET
    Call<ResponseBody> downloadPdfFiles(@Url String file);


    @POST("ExternalSite/GetSiteDetails")
    Call<JsonElement> getJBCSites(@Body RequestBody file);

    @POST("ExternalSite/SaveExternalSiteDetails")
    Call<JsonElement> SaveJBCData(@Body RequestBody file);

    @GET("Procura/GetProcuraContactBySite")
    Call<JsonElement> RequestClientCall(@Query("siteId") String siteId,
                                        @Query("userid") String userID,
                                        @Query("fName") String fName,
                                        @Query("lName") String lName);

    /**
     * Sends userId as a query pair on a POST with no body; the same pattern appears in many
     * methods below.
     */
    @POST("ExternalSite/RemoveExternalSiteDetails")
    Call<JsonElement> callResetUser(@Query("userId") String userId);

    @POST("ExternalSite/GetMindFitStaffDetails")
    Call<JsonElement> getMindFitDetails(@Query("userId") String userId);

    /**
     * IsCancel is a primitive boolean, so it is always sent, as the text true or false; the String
     * parameters are left out when null.
     */
    @POST("api/ProcuraScheduler/SchedulerUpdateEmail")
    Call<JsonElement> saveProcuraEvent
            (  @Query("VisitId") String VisitId,
               @Query("Message") String Message ,
               @Query("Family") String Family,
               @Query("Resident")String  Resident ,
               @Query("IsCancel")boolean IsCancel,
               @Query("ResidentId") String ResidentId
            );

    @GET("api/workorder/GetUserGroupsByUserId")
    Call<JsonElement> getUserGroupDetails(@Query("UserId") String userId);

    @GET("api/workorder/GetServiceCategories")
    Call<JsonElement> getCategories(@Query("siteid")String siteid);

    /**
     * usertype is an int and is therefore always present in the query, while siteid and category
     * are dropped if null.
     */
    @GET("api/workorder/GetServiceProducts")
    Call<JsonElement> getProducts(@Query("siteid")String siteid,@Query("categoryid")String category,@Query("usertype")int usertype);

    @GET("api/workorder/GetUserAssignedOrders")
    Call<JsonElement> getMyjobs(@Query("UserId")String userid);
    @POST("api/workorder/CancelOrder")
    Call<JsonElement> cancelOrder(@Query("orderid")int orderid);
    @GET("api/workorder/GetOrdersByFamily")
    Call<JsonElement> getMyOrders(@Query("familyid")String familyid);
    /**
     * Uses the same endpoint as filerOrders but sends only residentid; the filter method adds
     * orderdate, service and staff pairs, each dropped if null.
     */
    @GET("api/workorder/GetOrdersDetails")
    Call<JsonElement> getMyOrdersREC(@Query("residentid")String familyid);
    @GET("api/workorder/GetOrdersDetails")
    Call<JsonElement> filerOrders(@Query("residentid")String residentid,@Query("orderdate")String orderdate,@Query("service")String service,@Query("staff")String staff);
    @GET("api/workorder/GetOrderListCount")
    Call<JsonElement> getOrderCount(@Query("serviceid")String serviceid,@Query("date")String date);

    /**
     * Accept, start, finish and cancel each take only the order id (accept also takes the user),
     * and each is an independent request: nothing here enforces their order, so any sequencing is
     * up to the server and callers. The replies are decoded as String, which depends on the
     * registered converters.
     */
    @POST("api/worders/acceptorder")
    Call<String> acceptJob(@Query("userid")String userid,@Query("id")int id);
    @POST("api/worders/startorder")
    Call<String> startJob(@Query("id")int id);
    @POST("api/worders/finishorder")
    Call<String> finishJob(@Query("id")int id);
    @POST("api/worders/cancelorder")
    Call<String> cancelJob(@Query("id")int id);


    /**
     * The static headers mark the body as UTF-8 JSON; the caller must still serialize the JSON
     * into the RequestBody. bookOrder below sends the same kind of body to the payment endpoint,
     * while this one saves the order directly.
     */
    @Headers({"Content-Type: application/json", "Accept-Charset: utf-8"})
    @POST("api/workorder/SaveOrderInfo")
    Call<JsonElement> bookOrderNoPrice(@Body RequestBody jsonObject);

    @Headers({"Content-Type: application/json", "Accept-Charset: utf-8"})
    @POST("api/stripe/processtrans")
    Call<JsonElement> bookOrder(@Body RequestBody jsonObject);


    /**
     * Both credentials travel as query pairs on a GET, so they become part of the request URL.
     */
    @GET("api/userapi/getuserdetails")
    Call<JsonElement> UserLogin(@Query("username")String uname, @Query("password")String password);

    @GET("api/userapi/resetpassword")
    Call<JsonElement> resetPassword(@Query("userid")String userid, @Query("oldpassword")String oldpassword, @Query("newpassword")String newpassword);

    /**
     * familyId is dropped from the query when null, so the same call serves requests with and
     * without a family.
     */
    @GET("api/scheduler/usertaskspro")
    Call<JsonElement> getCalendarPro(@Query("id")String licenceNumber,@Query("siteid")String siteid,@Query("startmonth")String date,@Query("familyId")String familyId);


    @GET("api/Scheduler/GetStaffTasks")
    Call<JsonElement> getstaffCalendarPro(@Query("siteId")String siteId);

    /**
     * Unlike editEvent below, this declares a JSON Content-Type statically; editEvent relies on
     * whatever media type its RequestBody carries.
     */
    @Headers({"Content-Type: application/json", "Accept-Charset: utf-8"})
    @POST("api/scheduler/InsertTask")
    Call<JsonElement> addEvent(@Body RequestBody file);

    /**
     * Every argument is a nullable String, so any null leaves its pair out of the URL.
     */
    @POST("api/useractivity/submitaction")
    Call<JsonElement> submitAction(@Query("licencenumber")String device,
                                   @Query("clientid")String user,
                                   @Query("eventtype")String event,
                                   @Query("action")String action,
                                   @Query("siteId")String siteid);

    @POST("api/scheduler/updatetask")
    Call<JsonElement> editEvent(@Body RequestBody file);

    @POST("api/scheduler/deletetask")
    Call<JsonElement> deleteEvent(@Query("id")String title);

    /**
     * The reply is decoded straight into Resident by the registered converter, so the shape of the
     * JSON must match that model's fields.
     */
    @POST("api/resident/getUserDetails")
    Call<Resident> clientDetails(@Query("residentid")String clientId);


    @GET("api/workorder/GetOrderDetails")
    Call<JsonElement> getJobList(@Query("UserId")String userid);

    @GET("api/workorder/GetOrdersCount")
    Call<JsonElement> getJobstotal(@Query("UserId")String userid);

    /**
     * This method and the next two build identical requests to the same login endpoint from the
     * same body; only the method name, and so the caller's choice, differs.
     */
    @POST("api/User/v1/UserLogIn")
    Call<JsonElement> getapigatewaytoken(@Body RequestBody file);

    @POST("api/User/v1/UserLogIn")
    Call<JsonElement> getwhatshappeningtoken(@Body RequestBody file);

    @POST("api/User/v1/UserLogIn")
    Call<JsonElement> testgetToken(@Body RequestBody file);

    /**
     * Takes its body prepared by the caller; this interface only fixes the endpoint, not how or
     * when a token gets renewed.
     */
    @POST("api/User/v1/RefreshToken")
    Call<JsonElement> RefreshToken(@Body RequestBody file);

    /**
     * GetActiveTimeSlots is overloaded: this version is a GET with practice and resident queries,
     * and the next one is a POST with a body to a different path. Java picks one by argument
     * types, so passing a RequestBody reaches the POST.
     */
    @GET("api/Booking/v1/GetBookings")
    Call<JsonElement> GetActiveTimeSlots(@Query("practiceId")String practiceId,@Query("residentId")String residentId);
    @POST("api/BookingOps/GetAllBookingsByUserId")
    Call<JsonElement> GetActiveTimeSlots(@Body RequestBody file);

    @GET("api/TimeSlot/v1/GetActiveTimeSlots")
    Call<JsonElement> GetActiveTimeSlotsold(@Query("practiceId")String practiceId);
    /**
     * Same encoded path substitution as getDynamicTiles: the string fills the segment after
     * GetAllBookingsById/ without escaping, so a value with a slash adds segments.
     */
    @GET("api/BookingOps/GetAllBookingsById/{extension}")
    Call<JsonElement> Getbookingdetails(@Path(value = "extension",encoded = true)String mobile);

    /**
     * Both values go as query pairs named Id and Time; date formatting is entirely the caller's
     * job.
     */
    @GET("api/TimeSlotOps/GetAllTimeSlotsBySiteId")
    Call<JsonElement> GetTimeSlotsFor30Days(@Query("Id")String siteid,@Query("Time")String date);
    @GET("api/TeleHealthUsers/GetUserDetails")
    Call<JsonElement> Getbookingloginapi(@Query("siteId")String siteid);

    @POST("api/BookingOps/create")
    Call<JsonElement> Bookingcreateapi(@Body RequestBody file);

    @POST("api/BookingOps/UpdateBooking")
    Call<JsonElement> Bookingupdateapi(@Body RequestBody file);

    @POST("api/BookingOps/CancelBooking")
    Call<JsonElement> Bookingcancelapi(@Body RequestBody file);

    @POST("api/ChatGroup/CreateGroup")
    Call<JsonElement> createchatgroup(@Body RequestBody file);

    /**
     * The chat group methods below all take a caller-built RequestBody, so the interface does not
     * check the JSON field names; they must match what each endpoint expects.
     */
    @POST("api/ChatGroup/GetAllChatGroupListByUserId")
     Call<JsonElement> getallchat(@Body RequestBody file);

    @GET("api/ChatGroup/GetGroupDetailsByGroupId")
    Call<JsonElement> getchatgroupdetails(@Query("groupId")String groupid);

    @POST("api/ChatGroup/DeleteGroup")
    Call<JsonElement> Deletechatgroup(@Body RequestBody file);

    @POST("api/ChatGroupMembers/GetAllInvitationCountByUserId")
    Call<JsonElement> Getpendinginvitationcount(@Body RequestBody file);

    @POST("api/ChatGroupMembers/GetPendingInvitationListByUserId")
    Call<JsonElement> Getpendinginvitation(@Body RequestBody file);

    @POST("api/ChatGroupMembers/AcceptInvitation")
    Call<JsonElement> chatacceptinvitaation(@Body RequestBody file);

    @POST("api/ChatGroupMembers/RejectInvitation")
    Call<JsonElement> chatcancelinvitaation(@Body RequestBody file);

    @POST("api/ChatGroupMembers/UpdateParticipants")
    Call<JsonElement> Updategroupparticipant(@Body RequestBody file);

    @POST("api/ChatGroup/UpdateGroupDetails")
    Call<JsonElement> Updategroupdeatils(@Body RequestBody file);

    @POST("api/ChatGroupMembers/DeleteInvitation")
    Call<JsonElement> chatdeleteinvitaation(@Body RequestBody file);

    @POST("api/ChatGroupMembers/UserChatGroupSettings")
    Call<JsonElement> Notificationenabledesable(@Body RequestBody file);

    @POST("api/ChatMessage/GetChatMessagesByGroupId")
    Call<JsonElement> Perviousmessage(@Body RequestBody file);

    @POST("api/ChatMessage/SendMessage")
    Call<JsonElement> Sentchatmessage(@Body RequestBody file);

    @POST("api/ChatSettings/GetChatSettingsBySiteIdUserType")
    Call<JsonElement> chattabsettings(@Body RequestBody file);



    @POST("api/HelpGuide/GetSupportPagesBySiteId")
    Call<JsonElement> gethelpguide(@Body RequestBody file);




    @POST("api/WhatsHappeningPosts/GetPosts")
    Call<JsonElement> getnewwhatshappening(@Body RequestBody file);

    /**
     * A raw HashMap body is serialized by the registered converter, so each map key becomes a
     * field of the request object. Because the map is untyped, nothing checks key names or value
     * types at compile time. The ResponseBody reply must be closed.
     */
    @POST("api/WhatsHappeningPosts/DeletePost")
    Call<ResponseBody> DeletePost(@Body HashMap file);

    @POST("api/WhatsHappeningPosts/UpdatePost")
    Call<ResponseBody> UpdatePost(@Body RequestBody file);

    @POST("api/FeedbackSurveyResponse/GetFeedbackSurveyresponse")
    Call<JsonElement> getnewwhatshappeningsurevy(@Body RequestBody file);

    @POST("api/WhatsHappeningPosts/CreatePost")
    Call<ResponseBody> uploadpostdata(@Body RequestBody file);

    @POST("api/WhatsHappeningPosts/GetMyPosts")
    Call<JsonElement> getnewwhatshappeningmypost(@Body RequestBody file);

    @POST("api/PostViews/AddViewListWhatsHappeningPosts")
    Call<ResponseBody> AddViewListPosts(@Body RequestBody file);

    /**
     * siteId is an int, so it is always sent, even as 0.
     */
    @POST("api/Posts/GetPremiumPosConfiguration")
    Call<ResponseBody> Getpremimumpost(@Query("siteId")int siteId);

    @GET("api/CHBlogs/GetResidentBySiteId")
    Call<ResponseBody> Getresdidentnamelist(@Query("SiteId")int siteId);

    @POST("api/Comments/GetPostCommentsByPostId")
    Call<ResponseBody> getcommentpost(@Body HashMap file);

    @POST("api/Comments/UpdatePostComment")
    Call<ResponseBody> updatepostcomment(@Body HashMap file);

    @POST("api/Comments/DeletePostComment")
    Call<ResponseBody> deletepostcomment(@Body HashMap file);

    @POST("api/Comments/AddPostComment")
    Call<ResponseBody> addpostcomment(@Body HashMap file);

    @POST("api/ChatMessage/DeleteChatMessage")
    Call<ResponseBody> deletechatmessage(@Body HashMap file);

    @POST("api/FeedbackSurveyResponse/UpdateFeedbackSurveyResponse")
    Call<JsonElement> updatefeedback(@Body RequestBody file);

    @POST("api/FeedbackSurveyResponse/PendingFeedbackSurveyCount")
    Call<JsonElement> getnewwhatshappeningfeedbackcount(@Body RequestBody file);


    @POST("api/Likes/AddPostLike")
    Call<ResponseBody> likeapost(@Body HashMap file);

    /**
     * The leading slash makes this resolve from the host root, unlike most paths here; getPostView
     * has the same form.
     */
    @GET("/api/CHBlogs/GetBlogPostsPoster")
    Call<JsonElement> getMyPosts(@Query("userid")String userId);

    @GET("api/MyTiles/getaddressbooktiles")
    Call<JsonElement> getFamilymembers(@Query("residentid")String userId);

    @GET("/api/CHBlogs/GetPost")
    Call<JsonElement> getPostView(@Query("postid")String userId, @Query("userid")String userId2);

    @GET("api/addressbook/getfamilyaddressbook")
    Call<JsonElement> getResident(@Query("familyId")String userId);

    @POST("api/userlocation/adduserlocation?VerNo=1.0")
    Call<JsonElement> addLocDetails(@Body RequestBody file);

    @GET("api/UserPreference/GetUserPreferencesByUserId")
    Call<JsonElement> getpreferences(@Query("userid")String userId);

    @POST("api/UserPreference/UpdateUserPreferenceByUserId")
    Call<JsonElement> updatepreferences(@Body RequestBody file);

    /**
     * The declared userid is appended after the fixed VerNo, so the query becomes
     * VerNo=1.0&userid= followed by the value.
     */
    @GET("api/userlocation/GetLocationDetailsByUserId?VerNo=1.0")
    Call<JsonElement> getLocDetails(@Query("userid")String userId);

    @GET("api/CHBlogs/getresidents")
    Call<JsonElement> getCustomers(@Query("SiteId")String siteId);

    /**
     * Shares the endpoint with getCustomers and only adds a userId pair, which Retrofit drops when
     * null, so both methods then send the same URL.
     */
    @GET("api/CHBlogs/getresidents")
    Call<JsonElement> getCustomersUserid(@Query("SiteId")String siteId,@Query("userId")String userId);

    @GET("api/devicetiles/getdevicetiles")
    Call<JsonElement> getResidentInterests(@Query("residentid")String licenceNumber);

    @POST("api/devicetiles/insertdevicetiles")
    Call<JsonElement> submitResidentInterests(@Body RequestBody file);

    @POST("api/devicetiles/updatedevicetiles")
    Call<JsonElement> modifyResidentInterests(@Body RequestBody file);

    @GET("api/AU/Scheduler/GetUserSchedule")
    Call<JsonElement> getAUData(@Query("UserId")String userId);

    @POST("api/AU/Scheduler/SaveUserSchedule")
    Call<JsonElement> postAUData(@Body RequestBody file);

    @FormUrlEncoded()
    @POST("token")
    Call<JsonElement> getAUToken(@Field("grant_type") String grant_type, @Field("username") String username,@Field("password") String password);

    @GET("api/vod/getmovies")
    Call<JsonElement> getmovies(@Query("genre")String genre,@Query("site")String site);

    /**
     * site is an int and always sent; moviename is dropped if null.
     */
    @GET("api/vod/getallmovies?")
    Call<JsonElement> searchMovie(@Query("moviename")String searchString,@Query("site")int siteId);

    @GET("api/vod/getgenres")
    Call<JsonElement> getgenres(@Query("residentid")String residentid,@Query("site")String site);

    @GET("api/Users/GetTermsUrlByAppCode")
    Call<JsonElement> getTermsConditions(@Query("appCode")String appCode);

    /**
     * Takes no parameters and fetches a fixed JSON file path relative to the base URL.
     */
    @GET("medialinks/device/versionand.json")
    Call<JsonElement> versionUpdates();

    @Multipart
    @POST("api/ImgGallery/MediaUpload")
    Call<ResponseBody> postImage(@Query("ResidentId")String licenceId, @Query("FamilyId")String m, @Part MultipartBody.Part file);

    @GET("api/ImgGallery/GetImgList")
    Call<JsonElement> getGalleryImgs(@Query("residentid")String licenceNumber);

    @POST("api/ImgGallery/DeleteImage")
    Call<JsonElement> delimg(@Query("ImgPath")String imgPath, @Query("task")String task);

    @POST("api/vitalcare/placecall")
    Call<JsonElement> placesoscall(@Body RequestBody file);

    /**
     * As with the other VerNo paths, the declared RecipientId and FamilyId are appended after the
     * fixed version pair.
     */
    @POST("api/Wellness/SendWellnessCheckRequest?VerNo=2.0")
    Call<JsonElement> SendWellness(@Query("RecipientId")String RecipientId, @Query("FamilyId")String FamilyId);

    @POST("API/SOS/SendSOS")
    Call<JsonElement> postSOSCall(@Query("userId")String userId, @Query("firstName")String firstName, @Query("lastName")String lastName);

    /**
     * The credentials are query pairs on a POST with no body, and the reply is decoded straight
     * into User.
     */
    @POST("api/userapi/getuserdetails")
    Call<User> GetUserDetails(@Query("username") String username, @Query("password") String password);

    @POST("api/Users/SendSupportMail")
    @FormUrlEncoded
    Call<JsonElement> sendEmail(@Query("VerNo") String verno, @Field("Message") String message, @Field("UserName") String username, @Field("FamilyName") String familyname, @Field("SiteId") String siteid);

    @GET("api/Users/GetUserDetailsById")
    Call<JsonElement> getUserDetailsByID(@Query("UserId")String userid);

    /**
     * FromRowNum and ToRowNum are ints and always sent, so callers page through posts by passing
     * the row range. The V1 variants below omit the range.
     */
    @GET("api/CHBlogs/GetPublishedposts")
    Call<JsonElement> getPublishedPosts(@Query("siteid")String siteid,@Query("FromRowNum")int fromnumber,@Query("ToRowNum")int tonumber);

    /**
     * This path differs from getPublishedPosts only in letter case, and it also sends UserId and
     * residentid.
     */
    @GET("api/CHBlogs/GetPublishedPosts")
    Call<JsonElement> getPublishedPostsFamily(@Query("siteid")String siteid,@Query("UserId")String userid,@Query("residentid")String residentid,@Query("FromRowNum")int fromnumber,@Query("ToRowNum")int tonumber);

    @GET("api/CHBlogs/GetPublishedPosts")
    Call<JsonElement> getPublishedPostsFamilyV1(@Query("siteid")String siteid,@Query("UserId")String userid,@Query("residentid")String residentid);

    @GET("api/CHBlogs/GetUserBlogpostsResident")
    Call<JsonElement> getPublishedPostsResident(@Query("siteid")String siteid,@Query("residentid")String residentid,@Query("FromRowNum")int fromnumber,@Query("ToRowNum")int tonumber);

    @GET("api/CHBlogs/GetUserBlogpostsResident")
    Call<JsonElement> getPublishedPostsResidentV1(@Query("siteid")String siteid,@Query("residentid")String residentid);


    @GET("api/CHBlogs/GetPublishedposts")
    Call<JsonElement> getPublishedPostsV1(@Query("siteid")String siteid);

    @GET("api/CHBlogs/getusernotes")
    Call<JsonElement> getCustomernotes(@Query("userid")String userid);


    /**
     * The converter decodes the reply into a typed list of Post, so the JSON must be an array
     * whose items match that model.
     */
    @POST("api/CHBlogs/GetBlogPosts")
    Call<List<Post>> GetBlogPosts(@Query("siteid")String siteid);

    /**
     * The leading slash resolves from the host root. Like the other ResponseBody calls, the caller
     * must close the reply.
     */
    @POST("/api/CHBlogs/upload")
    Call<ResponseBody> uploadPost(@Body RequestBody file);

    /**
     * Declares a multipart request with static Keep-Alive, multipart Content-Type and UTF-8
     * charset headers alongside a body and an image part.
     */
    @Headers({"Connection:Keep-Alive", "Content-Type: multipart/form-data", "Accept-Charset: utf-8"})
    @Multipart
    @POST("api/userapi/changeuserdetails")
    Call<ResponseBody> postImageDetails(@Body RequestBody file,@Part MultipartBody.Part image);


    /**
     * Targets the same endpoint as postImageDetails but without the image, and from the host root
     * because of the leading slash.
     */
    @POST("/api/userapi/changeuserdetails")
    Call<ResponseBody> postDetails(@Body RequestBody file);

    @POST("api/CareReceipientTrack/SaveCareReceipientActivity")
    Call<JsonElement> saveWellness(@Body RequestBody file);

    @GET("api/WellnessCheck/GetWellnessCheckRequest")
    Call<JsonElement> checkWellness(@Query("residentId")String residentId);

    /**
     * The next method targets the same path in lower case; it sends usertype as a String, which is
     * dropped if null, while this int version always sends it.
     */
    @GET("api/CHBlogs/GetDashboardTiles")
    Call<JsonElement> getCustomerTiles(@Query("siteid")String residentId, @Query("usertype")int type);

    @GET("api/chblogs/getdashboardtiles")
    Call<JsonElement> CustomerDynamicTiles(@Query("siteid")String residentId, @Query("usertype")String type);

    /**
     * Four nullable String query pairs identify staff, medicine, date and tracking record; any
     * null is left out of the URL.
     */
    @POST("api/medicationreminder/UpdateStaffNotifications")
    Call<JsonElement> reportMedicationStaff(@Query("staffid")String licenceNumber,  @Query("medicineid")String licenceNumber2,@Query("date")String licenceNumber3,@Query("medtrackid")String licenceNumber4);

    @POST("/api/addressbook/addphonebook")
    Call<JsonElement> addPhoneBook(@Body RequestBody file);



    /**
     * All four ids are query pairs on a GET, and the JSON reply is returned unparsed for the
     * caller to read.
     */
    @GET("api/OT/gettoken")
    Call<JsonElement> videocall(@Query("residentid")String residentId, @Query("callfromid")String callfromId, @Query("calltoid")String calltoid, @Query("siteid")String siteid);


    /**
     * Posts the four values as query pairs to the DisConnectCall endpoint; the method name and the
     * path are used as they stand.
     */
    @POST("api/OT/DisConnectCall")
    Call<JsonElement> openSession(@Query("ResidentId")String residentId, @Query("UserId")String userId, @Query("siteid")String siteId, @Query("CallerName")String callername);


    @POST("api/ChatGroupMembers/ExitGroup")
    Call<JsonElement> Exitchatgroup(@Body RequestBody file);

    @POST("api/UserFeedback/SaveFeedback")
    Call<JsonElement> saveFeedback(@Body RequestBody filePart);

    @POST("api/MoodIndicator/addmoodindicator")
    Call<JsonElement> postMood(@Body RequestBody filePart);


    /**
     * The reply is decoded as a String, unlike the JSON replies of most methods here.
     */
    @POST("api/MyTiles/sendsupportcall")
    Call<String> sendSupportCall(@Query("residentid")String deviceId, @Query("siteid")String siteId);

    // For getting Resident Id by userId
    @GET("api/MyTiles/getresidentid")
    Call<JsonElement> getResidentDetails(@Query("userid")String deviceId);

    // For getting Resident List by userId
    @GET("api/MyTiles/GetResidentList")
    Call<JsonElement> getResidentsList(@Query("userId")String userId);

    // For updating Software Version
    @POST("api/MyTiles/updatesoftwareversion")
    Call<String> updateSoftwareVersion(@Query("licenceid")String licencenumber, @Query("version")String version);

    // For getting Site Version details
    @GET("api/UserAppVersion/GetSiteUserVersionDetails")
    Call<JsonElement> getSiteVersion(@Query("userid")String userId, @Query("devicetype")String licencenumber, @Query("UserType")String siteId);

    // For adding a tile
    @POST("api/MyTiles/addUpdTile")
    Call<String> addUpdTile(@Query("appname")String appname, @Query("packagename")String packageName,
                            @Query("residentid")String residentid, @Query("status")String status);

    // For removing a tile
    @POST("api/MyTiles/RemoveTile")
    Call<String> RemoveTile(@Query("packagename")String packageName, @Query("residentid")String residentid);

    //For Registerting a License
    @POST("/api/licence/updatelicence")
    Call<LicenceStatus> registerlicence(@Query("licencenumber")String licencenumber, @Query("clientid")String clientid,@Query("apptype")String type);

    //For Validating user credentials
    @POST("api/Authenticate/login?VerNo=2.0")
    Call<JsonElement> AuthenticateMobile(@Query("username") String mobile, @Query("pwd") String pwd, @Query("CountryCode") String code, @Query("appName") String appname);


    /**
     * Same endpoint as userAuthentication below, but without the appName pair; AuthenticateMobile
     * instead targets the version 2.0 path with country and app pairs.
     */
    @POST("api/Authenticate/login")
    Call<JsonElement> AuthenticateUser(@Query("username") String username, @Query("pwd") String pwd);

    /**
     * The reply is decoded into LicenceStatus, the same model registerlicence returns.
     */
    @POST("api/licence/checkdevicelicence")
    Call<LicenceStatus> checkDeviceLicence(@Query("deviceid") String deviceid);


    //For getting the details of the user
    @POST("api/Authenticate/login")
    Call<JsonElement> userAuthentication(@Query("username") String username,
                                      @Query("pwd") String password,@Query("appName") String appName);


    /**
     * All four values are query pairs on a POST with no body, so the OTP appears in the request
     * URL.
     */
    @POST("api/Authenticate/validateotp")
    Call<JsonElement> validateOtp(@Query("PhoneNumber") String number, @Query("OTP") String otp,@Query("CountryCode") String countryCode,@Query("appName") String appName);


    /**
     * The caller supplies the whole device registration body; no content type is declared here.
     */
    @POST("api/Users/AddUserDevice")
    Call<JsonElement> subscribeDevice(@Body RequestBody body);


    @POST("api/Authentication/Lostpassword")
    Call<JsonElement> RequestForgotPassword(@Query("email") String email);

    @GET("api/addressbook/getaddressbook")
    Call<JsonElement> getAddressBook(@Query("residentid")String licenceNumber);

    /**
     * siteId is an int and always sent; userType and residentId are dropped when null.
     */
    @GET("api/addressbook/GetMyContacts")
    Call<JsonElement> getAddressBookconatact(@Query("siteId")int licenceNumber, @Query("userType")String userType, @Query("residentId")String residentId);

    @POST("api/addressbook/deleteaddressbook")
    Call<JsonElement> deleteContact(@Query("UserId")String userID, @Query("ResidentId")String residendId);

    @POST("api/addressbook/addaddressbook")
    Call<JsonElement> createContact(@Body RequestBody contact);

    @POST("api/addressbook/updateaddressbook")
    Call<JsonElement> modifyContact(@Body RequestBody contact);

    //---------Payments--------//
    @GET("api/Licence/GetSiteConfigDetails")
    Call<JsonElement> getStripeKey(@Query("SiteId")String siteId, @Query("KeyName")String residentId);

    /**
     * start and stop bound the invoice range as strings formatted by the caller; a null bound is
     * left out of the query.
     */
    @GET("api/invoices/getinvoices")
    Call<JsonElement> getInvoices(@Query("siteid")String siteId, @Query("residentid")String residentId, @Query("start")String start, @Query("stop")String stop);

    /**
     * myMessages, myMessagescount and updatemessages share the UserId pair; only updatemessages
     * adds MsgId to pick the notification.
     */
    @GET("api/Users/GetUserNotifications")
    Call<JsonElement> myMessages(@Query("UserId")String getStaffIdFrom);
    @GET("api/Users/GetNotificationsCount")
    Call<JsonElement> myMessagescount(@Query("UserId")String getStaffIdFrom);
    @POST("api/Users/UpdateNotification")
    Call<JsonElement> updatemessages(@Query("UserId")String getStaffIdFrom,@Query("MsgId")String id);
}
