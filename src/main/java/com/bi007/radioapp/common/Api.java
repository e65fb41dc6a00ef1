/*
 * Declares the Retrofit calls to the server's index.php. Each method adds its arguments as query
 * parameters in order and returns the raw ResponseBody, leaving parsing to the caller. For
 * example, getSubjects("en", "1", a) asks for index.php?lang=en&gradeid=1&action=a. Retrofit
 * leaves out any parameter whose argument is null.
 */
package com.bi007.radioapp.common;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The server's one endpoint: the action string (R.string.action_get_files, ...) says what is
 * asked for, and the other parameters narrow it.
 */
public interface Api {
    @GET("index.php")
    Call<ResponseBody> getFiles(@Query("lang") String lang, @Query("gradeid") String gradeid,
                                @Query("subject") String subject, @Query("action") String action);

    @GET("index.php")
    Call<ResponseBody> getSubjects(@Query("lang") String lang, @Query("gradeid") String gradeid,
                                   @Query("action") String action);

    @GET("index.php")
    Call<ResponseBody> getSubVideo(@Query("lang") String lang, @Query("gradeid") String gradeid,
                                   @Query("subject") String subject, @Query("action") String action);

    @GET("index.php")
    Call<ResponseBody> getAvilableTimtablee(@Query("action") String action);

    @GET("index.php")
    Call<ResponseBody> getTimtable(@Query("radio_name") String radio_name, @Query("action") String action);
}
