/*
 * Declares Retrofit endpoints for damage reporting: uploading a photo as multipart, listing a
 * vehicle's damage cases, opening a case, adding damages to it or removing them, and finishing it.
 * Every method returns a Call, which sends its request only when it is executed or enqueued.
 */
package com.draledor.mobile.vt.data.damage;

import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import okhttp3.ResponseBody;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;

/**
 * Provides the Damage API methods.
 */

public interface DamageApi {

    /**
     * Sent as a multipart request whose single part is the given file.
     */
    @retrofit2.http.POST("damage/photo")
    @retrofit2.http.Multipart
    Call<PhotoId> uploadPhoto(@Part MultipartBody.Part file);

    @retrofit2.http.POST("damage-cases/report/add-damage")
    Call<AddDamageResponse> addDamage(@retrofit2.http.Body AddDamageRequest damage);

    /**
     * vehicleId becomes a query parameter, and Retrofit leaves out a query parameter whose value
     * is null.
     */
    @retrofit2.http.GET("damage-cases")
    Call<List<DamageReport>> getDamages(@Query("vehicleId") String vehicleId);

    /**
     * Both ids are URL-encoded into the path, and a null id makes Retrofit throw. The reply comes
     * back as a raw ResponseBody.
     */
    @retrofit2.http.DELETE("damage-cases/report/remove-damage/{damageCaseId}/{damageId}")
    Call<ResponseBody> deleteDamage(@Path("damageCaseId") String damageCaseId,
              @Path("damageId") String damageId);

    @retrofit2.http.POST("damage-cases/report")
    Call<OpenDamageCaseResponse> openDamageCase(@retrofit2.http.Body OpenDamageCaseRequest damage);

    /**
     * Sends, through PATCH, an OpenDamageCaseResponse, which is the same type that openDamageCase
     * returns.
     */
    @retrofit2.http.PATCH("damage-cases/report/finish")
    Call<OpenDamageCaseResponse> submitDamageCase(@retrofit2.http.Body OpenDamageCaseResponse damageCase);
}
