/*
 * Describes one dashboard entry as three ints (pid, name, imageRes) plus a Class<?> held in cls.
 * The name is stored as an int, not text, and getDashBoardItemName returns that int. The
 * no-argument constructor leaves all ints 0 and cls null.
 */
package com.quavorio.eclaims.models;

public class DashBoardItem
{

	private int pid,name, imageRes;
    private Class<?> cls;

	public DashBoardItem()
	{

	}


	public DashBoardItem(int pid ,int name, int imageRes, Class<?> cls)
	{
		this.pid=pid;
		this.name = name;
		this.imageRes = imageRes;
		this.cls = cls;
	}


    public Class<?> getCls() {
        return cls;
    }

    public int getDashBoardItemImage()
	{
		return imageRes;
	}

	public int getDashBoardItemName()
	{
		return name;
	}

	public int getPid() {
		return pid;
	}

    public void setCls(Class<?> cls) {
        this.cls = cls;
    }

    public void setDashBoardItemImage(int imageRes)
	{
		this.imageRes = imageRes;
	}

	public void setDashBoardItemName(int name)
	{
		this.name = name;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	/**
	 * cls is left out, so two items differing only in cls print the same.
	 */
	@Override
	public String toString() {
		return "DashBoardItem{" +
				"pid=" + pid +
				", name=" + name +
				", imageRes=" + imageRes +
				'}';
	}
}
