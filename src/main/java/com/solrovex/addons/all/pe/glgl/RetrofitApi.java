/*
 * Declares the HTTP endpoints for mod lists, search, top lists and single mod pages, plus a raw
 * call to any URL whose body comes back as a string.
 */
package com.solrovex.addons.all.pe.glgl;

import com.solrovex.addons.all.pe.glgl.mod.Mod;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RetrofitApi {

    @GET("/modsForcraft")
    Call<List<Mod>> getAllAddons(@Query("sort") String sort, @Query("page") int page);

    @GET("/search")
    Call<List<Mod>> getSearch(@Query("s") String s,
    @Query("page") int page,
    @Query("offset") int offset);

    @GET("/modsDecoCraftTop")
    Call<List<Mod>> getTopAddons(@Query("title") String title);

    @GET()
    Call<String> getAllAddons(@Url String url);

    @POST("/pageForcraft")
    Call<Mod> getPage(@Body Mod page);
}
