/*
 * Declares the HTTP endpoints the app calls through Retrofit, which generates the implementation.
 * Each method only describes a request, and nothing is sent until the returned Call is executed or
 * enqueued. Relative paths resolve against the base URL of the Retrofit instance that creates the
 * implementation. Most methods return the body as a plain String, so parsing it happens outside
 * this interface. The rest have their reply converted straight into a model class.
 */
package com.talvemex.nic.electionapp.ApiCalls;

import com.talvemex.nic.electionapp.POJOModels.BloResponse;
import com.talvemex.nic.electionapp.POJOModels.DateResponse;
import com.talvemex.nic.electionapp.POJOModels.ElectrolPostData;
import com.talvemex.nic.electionapp.POJOModels.ElectrolResponse;
import com.talvemex.nic.electionapp.POJOModels.POstDataForBlo;
import com.talvemex.nic.electionapp.POJOModels.VersionCheckPostData;
import com.talvemex.nic.electionapp.pojo.ActiveStationListPojo;
import com.talvemex.nic.electionapp.pojo.MeeSevaAndBikeResponse;
import com.talvemex.nic.electionapp.pojo.NearBusStopResponse;
import com.talvemex.nic.electionapp.pojo.NearByPost;
import com.talvemex.nic.electionapp.pojo.NearByResponse;
import com.talvemex.nic.electionapp.pojo.OtpModel;
import com.talvemex.nic.electionapp.pojo.OtpResponse;
import com.talvemex.nic.electionapp.pojo.OtpValidateModel;
import com.talvemex.nic.electionapp.pojo.OtpValidateResponse;
import com.talvemex.nic.electionapp.pojo.PickUpModel;
import com.talvemex.nic.electionapp.pojo.PickUpResponse;
import com.talvemex.nic.electionapp.pojo.PostNearBustop;
import com.talvemex.nic.electionapp.pojo.RecommendationModel;

import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiInterface {
    /**
     * This call and the next are POSTs with no body or parameters, so the path alone identifies
     * the request.
     */
    @POST("DISTLIST")
    Call<String> getDistrictList();

    @POST("ACLIST")
    Call<String> getConstituencyList();

    /**
     * The int id is substituted into {id} in the path, so id 12 requests
     * welcome/GetPslistbyconstitution/12.
     */
    @GET("welcome/GetPslistbyconstitution/{id}")
    Call<String> GetPslistbyconstitution(@Path("id") int id);


    /**
     * Uses the same {id} substitution as the previous call, but on the parliamentary-level path
     * segment.
     */
    @GET("welcome/GetPslistbyPconstitution/{id}")
    Call<String> GetPslistbyParlconstitution(@Path("id") int id);

    @FormUrlEncoded
    @POST("PS_DETAILS")
    Call<String> getPsDetails(
            @Field("Strusername") String userName,
            @Field("Strpassword") String password
    );

    /**
     * The given String becomes the whole request body, written by whichever converter the Retrofit
     * instance uses for String.
     */
    @POST("welcome/getpslist")
    Call<String> getPsList(@Body String strdata);

    @FormUrlEncoded
    @POST("GetdataByName?")
    Call<String> getSearchFields(
            @Field("Strusername") String strusername,
            @Field("Strpassword") String strpassword,
            @Field("strName") String strName,
            @Field("strRelationname") String strRelationname,
            @Field("strage") String strage,
            @Field("strGender") String strGender,
            @Field("stracno") String stracno
    );

    /**
     * Form-encoded lookup keyed by stridcardno, sent together with the Strusername and Strpassword
     * fields.
     */
    @FormUrlEncoded
    @POST("GetdataByEpicid")
    Call<String> searchByEpicData(
            @Field("Strusername") String strusername,
            @Field("Strpassword") String strpassword,
            @Field("stridcardno") String stridcardno
    );

    @GET("getJourneyRecommendation/services.do?")
    Call<RecommendationModel> getJPRecommendationapi(@Query("sourcelat")  String sourcelat,
                                                     @Query("sourcelong")  String sourcelong,
                                                     @Query("destlat")  String destlat,
                                                     @Query("destlong") String destlong,
                                                     @Query("t") String t,
                                                     @Query("source") String source,
                                                     @Query("destination") String destination);

    /**
     * Map-based overload of getSearchFields, where each entry becomes one form field.
     * LinkedHashMap keeps the keys in insertion order in the encoded body. A null key or value
     * makes Retrofit throw when the request is built.
     */
    @FormUrlEncoded
    @POST("GetdataByName?")
    Call<String> getSearchFields(@FieldMap LinkedHashMap<String, String> params);

    /**
     * Adds a JSON Content-Type header even though this GET carries no body.
     */
    @GET("welcome/getdistricts")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<String> getDistrictListdata();

    /**
     * The NearByPost object is written as the body by the configured converter, and the reply is
     * mapped to NearByResponse.
     */
    @POST("welcome/getnearby")
    Call<NearByResponse> getNearBy(@Body NearByPost data);


    @GET("welcome/getcandidates/{id}")
    Call<String> getCandidatesInfo(@Path("id") int id);

    @GET("welcome/GetConstitution")
    Call<String> getConsList();


    /**
     * This call and the next post a ready-made String body with a JSON Content-Type header, so the
     * caller must pass text that is already serialized.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("EpicSlipAdd")
    Call<String> sendComplaint(@Body String data);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("FeedbackAdd")
    Call<String> sendFeedBack(@Body String data);

    @GET("welcome/GetParlConstitution")
    Call<String> getParlamentoryList();

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("welcome/getBloDetials")
    Call<BloResponse> getBloDetails(@Body POstDataForBlo data);

    @GET("welcome/getvolunteerbyps/{id}")
    Call<String> getvolunteerbyps(@Path("id") int id);

    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

    /**
     * The JSONObject goes to the converter as the body, so what is actually sent depends on how
     * that converter serializes it.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("PrintEpicCard")
    Call<String> printDetails(@Body JSONObject printObj);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("welcome/getnearbusstop")
    Call<NearBusStopResponse> getNearByBusTop(@Body PostNearBustop data);

    @GET("jsondata/metronmmtsjsonlist.json")
    Call<ActiveStationListPojo> getActiveMetroMMtsList();

    /**
     * The OTP flow uses two separate calls: this one requests a code, and getValidate checks it
     * with its own model.
     */
    @POST("welcome/sendotp")
    Call<OtpResponse> getOtp(@Body OtpModel modl);

    @POST("welcome/validateotp")
    Call<OtpValidateResponse> getValidate(@Body OtpValidateModel modl);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("welcome/getElectroinfo")
    Call<ElectrolResponse> getElectrolInfo(@Body ElectrolPostData data);

    @GET("welcome/getPWDPickUpRequestDate")
    Call<DateResponse> getPickUpDate();

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("welcome/versionCheck")
    Call<String> getVersionCheck(@Body VersionCheckPostData data);

    @GET("welcome/getFeatures")
    Call<MeeSevaAndBikeResponse> getMeesevaAndBikeRes();

    /**
     * Posts a PickUpModel with an explicit JSON header and maps the reply to PickUpResponse.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("PickupAdd")
    Call<PickUpResponse> pickupDetails(@Body PickUpModel modl);


}
