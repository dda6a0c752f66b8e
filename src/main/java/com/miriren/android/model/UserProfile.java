/*
 * Serializable holder of a contact's profile fields plus a ResultStatus for presence, which starts
 * as unregistered. Most string fields start empty rather than null, and some getters substitute
 * defaults for null or empty values. setHeadPicture splits one combined string into a picture part
 * and a six-character id.
 */
package com.miriren.android.model;

import com.miriren.android.location.FileLogger;

import java.io.Serializable;

public final class UserProfile implements Serializable {
	
	/**
	 * Stays 0 until setContactId is called.
	 */
	private int contactId;
    /**
     * Code -1 maps to the unregistered label, so isUnregistered is true until setStatus replaces
     * this.
     */
    private ResultStatus status = new ResultStatus(-1,"");
    private String nickname = "";
    private String displayName = "";
    private String userId = "";
    private String alias = "";
    private String number1 = "";
    private String number2 = "";
    private String city = "";
    private String province = "";
    private String headPicture = "";
    private String headPictureId = "";
    private String birthday;/*生日*/
    private String label ="";
    private String gender;/*性别*/
    private String industry ="";/*行业*/
    private String homeArea;/*归属地*/
    private String school;/*学校*/
    private String company;/*公司*/
    private String job;/*工作*/
    private String website;/*网址*/
    private String mobile;/*联系电话*/

    /**
     * Sets these fields to empty strings. homeArea is not among them and stays null, which
     * getHomeArea turns into "".
     */
    public UserProfile() {
        label = "";
        birthday = "";
        gender = "";
        school = "";
        company = "";
        job = "";
        website = "";
        mobile = "";
    }

    public String getNickname() {
            return nickname;
    }

	public void setUserId(String userId) {
		this.userId = userId;
	}

    public String getUserId() {
            return userId;
    }

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}


	public void setDisplayName(String displayName) {
			this.displayName = displayName;
	}

    public String getDisplayName() {
        // Returns a single space, not an empty string, when the name is null or "".
        return (displayName == null||displayName.equals("")) ? " " : displayName;
    }
    
	public void setNumber1(String number1) {
		this.number1 = number1;
	}

    public String getNumber1() {
            return number1;
    }
	public void setNumber2(String number2) {
			this.number2 = number2;
	}
    public String getNumber2() {
            return number2;
    }
    
    
	public void setCity(String city) {
			this.city = city;
	}
    public String getCity() {
            return city;
    }
    
    
	public void setProvince(String province) {
			this.province = province;
	}
    public String getProvince() {
            return province;
    }
    
    
	public void setIndustry(String industry) {
			this.industry = industry;
	}
	public String getIndustry() {
		return industry;
	}
	public void setContactId(int contactId){
    	this.contactId = contactId;
    }
    
    public  int getContactId(){
    	return  contactId;
    }
    
    /**
     * Both presence checks read the current status object, so their answers change with each
     * setStatus call.
     */
    public boolean isOffline() {
        return status.isOffline();
    }

    public boolean isUnregistered() {
        return status.isUnregistered();
    }

    public void setStatus(ResultStatus status) {
        this.status = status;
    }

    public ResultStatus getStatus() {
        return status;
    }

    /**
     * @param headPicture the headPicture to set
     */
    public void setHeadPicture(String headPicture) {
    	// A null value or one shorter than 21 characters sets headPicture to empty and leaves
    	// headPictureId unchanged.
    	if (headPicture == null || headPicture.length() < 21) {
    		FileLogger.logInfo("contactsapp",  "User[" + this.userId + "]head picture id invalid: " + headPicture);
    		this.headPicture = "";
    		return;
    	}
    	
    	// The last six characters become the id and the rest the picture. For example, a
    	// 25-character value gives a 19-character picture and a 6-character id.
    	this.headPicture = headPicture.substring(0, headPicture.length() - 6);
    	this.headPictureId = headPicture.substring(headPicture.length() - 6);
    }

    /**
     * @return the headPicture
     */
    public String getHeadPicture() {
        return headPicture;
    }

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getGender() {
		return gender;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getSchool() {
		return school;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCompany() {
		return company;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getJob() {
		return job;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getWebsite() {
		return website;
	}

	public void setHomeArea(String homeArea) {
		this.homeArea = homeArea;
	}

	public String getHomeArea() {
		return homeArea == null? "" : homeArea;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * 设置头像ID
	 * @param headPictureId
	 */
	public void setHeadPictureId(String headPictureId) {
		// Overwrites any id that setHeadPicture derived earlier.
		this.headPictureId = headPictureId;
	}

	/**
	 * 获取头像ID
	 * @return
	 */
	public String getHeadPictureId() {
		return headPictureId;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	
}
