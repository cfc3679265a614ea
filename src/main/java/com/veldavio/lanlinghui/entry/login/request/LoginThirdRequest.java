/*
 * Holds a third-party login request that can pass between Android components inside a Parcel. Its
 * two public constructors fill different sets of fields. One takes an auth code. The other takes a
 * union id, a nickname, an avatar, a phone number and a validation code for the phone-binding
 * case. After construction, only the phone number and the validation code can change, through
 * their setters.
 */
package com.veldavio.lanlinghui.entry.login.request;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginThirdRequest implements Parcelable {
    private String thirdId;
    private String accountType;

    private String authCode;

    //绑定手机号的情况
    private String unionId;
    private String nickname;
    private String avatar;
    private String phoneNumber;
    private String validateCode;

    /**
     * Used for the phone-binding case; authCode stays null.
     */
    public LoginThirdRequest(String thirdId, String accountType, String unionId, String nickname, String avatar, String phoneNumber, String validateCode) {
        this.thirdId = thirdId;
        this.accountType = accountType;
        this.unionId = unionId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.phoneNumber = phoneNumber;
        this.validateCode = validateCode;
    }

    /**
     * Leaves the union id, profile and phone fields null. A phone number and a code can be added
     * later through the setters.
     */
    public LoginThirdRequest(String thirdId, String accountType, String authCode) {
        this.thirdId = thirdId;
        this.accountType = accountType;
        this.authCode = authCode;
    }

    public String getThirdId() {
        return thirdId;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes seven strings in a fixed order that the Parcel constructor reads back in the same
        // order. A field added here needs a read at the matching position there, or every later
        // field shifts.
        dest.writeString(this.thirdId);
        dest.writeString(this.accountType);
        dest.writeString(this.unionId);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.validateCode);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    protected LoginThirdRequest(Parcel in) {
        this.thirdId = in.readString();
        this.accountType = in.readString();
        this.unionId = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.phoneNumber = in.readString();
        this.validateCode = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances from a Parcel. newArray
     * returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<LoginThirdRequest> CREATOR = new Parcelable.Creator<LoginThirdRequest>() {
        @Override
        public LoginThirdRequest createFromParcel(Parcel source) {
            return new LoginThirdRequest(source);
        }

        @Override
        public LoginThirdRequest[] newArray(int size) {
            return new LoginThirdRequest[size];
        }
    };
}
