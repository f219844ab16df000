/*
 * Holds the logged-in user's profile in a form that can be stored and parcelled, mirrors the
 * server's TUserInfo, and carries the login Ticket. It is filled by a constructor or parseUserInfo
 * and refreshed in place by updateUserInfo from a third-party login response. toTUserInfo turns it
 * back into a TUserInfo, and writeToParcel with the Parcel constructor copies it through a Parcel.
 * Token getters read through the ticket and return empty, null, false or -1 when there is none.
 */
package com.tencent.mtgp.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.cache.db.OrderEntity;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodyLoginBy3rdAccountRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TThirdAccountInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TUserInfo;

import java.nio.charset.Charset;

@Table(version = 15)
public class UserInfo extends OrderEntity implements Parcelable{
	
	@Id(strategy = 1)
	public long userId = 0;
	
	@Column
	public boolean isFollowwed;
	
	@Column
	public String bigFace;
	
	/**
	 * Holds every credential this class exposes, and the token getters below fall back to defaults
	 * when it is null.
	 */
	@Column
    public Ticket ticket;
    
    @Column
    public boolean isNewUser = false;
    
    @Column
    public String nickName;
    
    @Column
    public String thirdNickName = "";
    
    @Column
    public int age;
    
    @Column
    public int authenType = 0;
    
    @Column
    public String authenTitle = "";
    
    @Column
    public String authenBackgroundPic;
    
    @Column
    public String mood = "";
    
    @Column
    public int flag;
    
    @Column
    public String userIcon = "";
    
    @Column
    public String gender = "";
    
    @Column
    public int genderCode;
    
    @Column
    public boolean nameConflict;
    
    @Column
    public long QQUin;
    
    @Column
    public boolean hasSetName;
    
    public boolean hasReg;
    
    public boolean showGuide;

    public UserInfo() {
    	
    }
    
	/**
	 * Profile fields are copied only when userInfo is non-null; otherwise they keep their initial
	 * values, for example age stays 0.
	 */
	protected UserInfo(long uid, Ticket ticket, boolean isNewUser, TUserInfo userInfo, String thirdAccountNickName) {
		this.userId = uid;
		this.ticket = ticket;
		this.isNewUser = isNewUser;
		this.thirdNickName = thirdAccountNickName;
		
		if(userInfo != null){
			nickName = new String(userInfo.nickname);
			age = userInfo.level;
			genderCode = userInfo.sex;
			userIcon = new String(userInfo.headUrl);
			mood = new String(userInfo.signature);
			flag = userInfo.status;
			QQUin = userInfo.lastLoginTime;
		}
	}

	/**
	 * Sets only identity, ticket, new-user, name-conflict and guide flags, and every profile field
	 * keeps its initial value.
	 */
	protected UserInfo(long uid, Ticket ticket, boolean isNewUser, TThirdAccountInfo thirdAccountInfo, boolean isNameConflict, boolean isShowGuide) {
		this.userId = uid;
		this.ticket = ticket;
		this.isNewUser = isNewUser;
		this.showGuide = isShowGuide;
		this.nameConflict = isNameConflict;
	}
	
	/**
	 * A null source gives null, not an empty UserInfo, so callers must check. The ticket stays
	 * null, so token getters on the result return their defaults.
	 */
	public static UserInfo parseUserInfo(TUserInfo srcUserInfo){
    	UserInfo userInfo = null;
    	if(srcUserInfo != null){
    		userInfo = new UserInfo();
    		userInfo.userId = srcUserInfo.uid;
    		userInfo.nickName = new String(srcUserInfo.nickname);
    		userInfo.userIcon = new String(srcUserInfo.headUrl);
    		userInfo.genderCode = srcUserInfo.sex;
    		userInfo.age = srcUserInfo.level;
    		userInfo.mood = new String(srcUserInfo.signature);
    		userInfo.flag = srcUserInfo.status;
    		userInfo.QQUin = srcUserInfo.lastLoginTime;
    	}
    	return userInfo;
    }
    
    /**
     * Copies back the same profile fields that parseUserInfo reads; thirdNickName, gender text,
     * ticket and flags such as nameConflict are not carried.
     */
    public TUserInfo toTUserInfo(){
    	TUserInfo userInfo = new TUserInfo();
    	userInfo.uid = userId;
    	userInfo.nickname = nickName;
    	userInfo.headUrl = userIcon;
    	userInfo.sex = genderCode;
    	userInfo.level = age;
    	userInfo.signature = mood;
    	userInfo.status = flag;
    	userInfo.lastLoginTime = QQUin;
    	return userInfo;
    }
    
    @Override
    public String toString() {
		// When there is no ticket, isExpired prints as the text "null", so logging never touches a
		// missing ticket.
		return "UserInfo{" +
				"userId=" + userId +
				", isNewUser=" + isNewUser +
				", nickName='" + nickName + '\'' +
				", thirdNickName='" + thirdNickName + '\'' +
				", age=" + age +
				", mood='" + mood + '\'' +
				", flag=" + flag +
				", userIcon='" + userIcon + '\'' +
				", gender='" + gender + '\'' +
				", genderCode=" + genderCode +
				", nameConflict=" + nameConflict +
				", hasReg=" + hasReg +
				", showGuide=" + showGuide +
				", isExpired=" + (ticket != null ? ticket.isAccessTokenExpired() : "null") +
				'}';
	}
    
    public void setNickName(String nickName){
    	this.nickName = nickName;
    }
    
    public void setGenderCode(int code){
    	this.genderCode = code;
    }
    
    public void setGender(String gender){
    	this.gender = gender;
    }
    
    /**
     * ticket must be non-null whenever rsp is non-null, because the token fields are written
     * through it. A null rsp changes nothing. A null rsp.userInfo still updates id, new-user flag
     * and tokens but keeps the old profile.
     */
    protected void updateUserInfo(TBodyLoginBy3rdAccountRsp rsp) {
    	if(rsp != null){
    		this.userId = rsp.uid;
    		this.isNewUser = rsp.isNewUser;
    		this.ticket.accessTokenData = rsp.sessionKey;
    		// The server sends the web token as bytes, and it is stored as a UTF-8 decoded string.
    		this.ticket.webAccessToken = new String(rsp.token, Charset.forName("UTF-8"));
    		this.ticket.setAccessTokenExpiresIn(rsp.expireTime);
    		TUserInfo userInfo = rsp.userInfo;
    		if(userInfo != null){
    			nickName = new String(userInfo.nickname);
    			userIcon = new String(userInfo.headUrl);
    			genderCode = userInfo.sex;
    			age = userInfo.level;
    			mood = new String(userInfo.signature);
    			flag = userInfo.status;
    			QQUin = userInfo.lastLoginTime;
    		}
    	}
    }
    
    public Ticket getTicket() {
		return ticket;
	}

	public void setTicket(Ticket ticket) {
		this.ticket = ticket;
	}

	public long getUserId() {
		return userId;
	}
    
    public String getNickName() {
		return nickName;
	}

    public String getThirdNickName(){
    	return thirdNickName;
    }
    
	public int getAge() {
		return age;
	}
	
	public String getGender(){
		return gender;
	}
	
	public int getGenderCode(){
		return genderCode;
	}
    
	public String getUserIcon() {
		return userIcon;
	}

	public String getMood() {
		return mood;
	}

	public int getFlag() {
		return flag;
	}

	public String getOpenId() {
		return ticket != null ? ticket.openId : "";
	}

	public String getAccessToken() {
		return ticket != null ? ticket.accessToken : "";
	}
	
	public byte[] getAccessTokenData(){
		// Callers get null both when there is no ticket and when the ticket reports its access
		// token as expired.
		if(ticket != null && !ticket.isAccessTokenExpired()){
			return ticket.accessTokenData;
		}
		return null;
	}
	
	public String getWebAccessToken(){
		return ticket != null ? ticket.webAccessToken : null;
	}

	@Deprecated
	public String getExpiresIn() {
		return ticket != null ? ticket.expiresIn : "";
	}

	public int getAccountType(){
		// -1 stands for a missing ticket.
		return ticket != null ? ticket.getAccountType(): -1;
	}
	
	public boolean isWeixinAccount() {
		return ticket != null ? ticket.isWeiXinAccount(): false;
	}
	
	public boolean isQQAccount() {
		return ticket != null ? ticket.isQQAccount(): false;
	}
	
	public boolean isNameConflict(){
		return nameConflict;
	}
	
	public void setIsNameConflict(boolean isNameConflict){
		nameConflict = isNameConflict;
	}
	
	/**
	 * true: 需要展示新手引导；false: 不需要
	 */
	public boolean getShowGuide(){
		return showGuide;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match UserInfo(Parcel) exactly: each field has to be read back at the
		// same position with the same type, so a new field goes into both places at the same
		// point.
		dest.writeLong(userId);
		dest.writeParcelable(ticket, flags);
		// Booleans go out as one byte, 1 or 0, and are read back as != 0.
		dest.writeByte((byte) (isNewUser ? 1 : 0));
		dest.writeString(nickName);
		dest.writeString(thirdNickName);
		dest.writeInt(authenType);
		dest.writeString(authenTitle);
		dest.writeInt(age);
		dest.writeString(mood);
		dest.writeInt(flag);
		dest.writeString(userIcon);
		dest.writeString(gender);
		dest.writeInt(genderCode);
		dest.writeByte((byte) (nameConflict ? 1 : 0));
		dest.writeLong(QQUin);
		dest.writeByte((byte) (hasSetName ? 1 : 0));
		dest.writeString(authenBackgroundPic);
		dest.writeByte((byte) (hasReg ? 1 : 0));
		dest.writeByte((byte) (showGuide ? 1 : 0));
		dest.writeString(bigFace);
	}
	
	/**
	 * Reads fields in the order writeToParcel wrote them; fields not written there, such as
	 * isFollowwed, keep their defaults.
	 */
	protected UserInfo(Parcel in) {
		userId = in.readLong();
		ticket = (Ticket) in.readParcelable(getClass().getClassLoader());
		isNewUser = in.readByte() != 0;
		nickName = in.readString();
		thirdNickName = in.readString();
		authenType = in.readInt();
		authenTitle = in.readString();
		age = in.readInt();
		mood = in.readString();
		flag = in.readInt();
		userIcon = in.readString();
		gender = in.readString();
		genderCode = in.readInt();
		nameConflict = in.readByte() != 0;
		QQUin = in.readLong();
		hasSetName = in.readByte() != 0;
		authenBackgroundPic = in.readString();
		hasReg = in.readByte() != 0;
		showGuide = in.readByte() != 0;
		bigFace = in.readString();
	}
	
	/**
	 * Android's Parcelable contract uses this to rebuild UserInfo objects and arrays from a
	 * Parcel.
	 */
	public static final Creator<UserInfo> CREATOR =
            new Creator<UserInfo>() {

                @Override
                public UserInfo createFromParcel(Parcel in) {
                    return new UserInfo(in);
                }

                @Override
                public UserInfo[] newArray(int size) {
                    return new UserInfo[size];
                }
            };
	

}
