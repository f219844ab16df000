/*
 * Colored text cell that stores a numeric uin; the no-argument constructor uses type 3, which
 * ColorTextCell draws in the cell's own color.
 */
package com.lanvevan.celltextview;

public class UserNameCell extends ColorTextCell {

	public UserNameCell() {
		this(3);
	}
	public UserNameCell(int type) {
		this(type,null);
	}

	public UserNameCell(int type, String text) {
		super(type, text);
		setup(type, text);
	}
	private void setup(int type, String text){
	}
	public void setUin(long uin) {
		this.uin = uin;
	}
	public long getUin() {
		return uin;
	}
	private long uin;
	private static final long serialVersionUID = 90745655000732280L;

}
