/*
 * Text cell holding a URL; the low byte of its type is set to 4, which ColorTextCell draws in the
 * cell's own color.
 */
package com.lanvevan.celltextview;

public class UrlCell extends ColorTextCell {
	
	private String url;
	

	private static final long serialVersionUID = -7091133393080460624L;

	public UrlCell(String text,String url) {
		super();
		type = (type&~0xFF)|4;
		setUrl(url);
		this.text = text;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getUrl() {
		return url;
	}

}
