package com.prirero.android.activation.data

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.ObjectMapperFactory

/**
 * Answer of the e-mail activation: the temporary token the mailed PIN belongs to, the e-mail it went to,
 * whether the account is new ([createAccount]) and the form the user fills in first, when the event asks for one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class DsEmailActivationResponse(
    @JsonProperty("token") val token: String = "",
    @JsonProperty("email") val email: String = "",
    @JsonProperty("create_account") val createAccount: Boolean = false,
    @JsonProperty("form") val form: Map<String, ActivationInfo.Field> = HashMap()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(token)
        dest.writeString(email)
        dest.writeInt(if (createAccount) 1 else 0)
        dest.writeString(ObjectMapperFactory.getMapper().writeValueAsString(form))
    }

    companion object CREATOR : Parcelable.Creator<DsEmailActivationResponse> {
        override fun createFromParcel(source: Parcel): DsEmailActivationResponse {
            val token = source.readString().orEmpty()
            val email = source.readString().orEmpty()
            val createAccount = source.readInt() == 1
            val mapper = ObjectMapperFactory.getMapper()
            val form: Map<String, ActivationInfo.Field> = mapper.readValue(
                source.readString() ?: "{}",
                mapper.typeFactory.constructMapType(HashMap::class.java, String::class.java, ActivationInfo.Field::class.java)
            )
            return DsEmailActivationResponse(token, email, createAccount, form)
        }

        override fun newArray(size: Int): Array<DsEmailActivationResponse?> = arrayOfNulls(size)
    }
}
