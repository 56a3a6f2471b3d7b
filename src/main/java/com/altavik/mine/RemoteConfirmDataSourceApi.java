/*
 * Retrofit declaration of a multipart POST to a caller-supplied URL, sending m, c and a as query
 * parameters plus one file part, with the reply parsed as UpLoadImageBean.
 */
package com.altavik.mine;

import com.entity.UpLoadImageBean;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RemoteConfirmDataSourceApi {
    @Multipart
    @POST
    Call<UpLoadImageBean> getPhoto(@Url String url,@Query
    ("m")String m,@Query("c")String c,@Query("a")String a,@Part
    MultipartBody.Part file);
}
