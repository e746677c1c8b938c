package com.draledor.mobile.vt.data.damage;

import b9.q_2;
import b9.s_2;
import b9.t_2;

import j8.g0_2;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;

/**
 * Provides the Damage API methods.
 */

public interface DamageApi {

    @b9.o_2("damage/photo")
    @b9.l_2
    Call<PhotoId> uploadPhoto(@q_2 MultipartBody.Part file);

    @b9.o_2("damage-cases/report/add-damage")
    Call<AddDamageResponse> addDamage(@b9.a_2 AddDamageRequest damage);

    @b9.f_2("damage-cases")
    Call<List<DamageReport>> getDamages(@t_2("vehicleId") String vehicleId);

    @b9.b_2("damage-cases/report/remove-damage/{damageCaseId}/{damageId}")
    Call<g0_2> deleteDamage(@s_2("damageCaseId") String damageCaseId,
              @s_2("damageId") String damageId);

    @b9.o_2("damage-cases/report")
    Call<OpenDamageCaseResponse> openDamageCase(@b9.a_2 OpenDamageCaseRequest damage);

    @b9.n("damage-cases/report/finish")
    Call<OpenDamageCaseResponse> submitDamageCase(@b9.a_2 OpenDamageCaseResponse damageCase);
}
