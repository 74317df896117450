package com.nortetix.bmx.a.bean;

/**
 * One category (sName, sCode, sPath of its thumbnail) or one image (imgUrl) from the server.
 */
public class w {
	private String sName;
	private String sCode;
	private String sPath;
	private String imgUrl;

	public String getsName() {
		return sName;
	}

	public void setsName(String sName) {
		this.sName = sName;
	}

	public String getsCode() {
		return sCode;
	}

	public void setsCode(String sCode) {
		this.sCode = sCode;
	}

	public String getsPath() {
		return sPath;
	}

	public void setsPath(String sPath) {
		this.sPath = sPath;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

}
