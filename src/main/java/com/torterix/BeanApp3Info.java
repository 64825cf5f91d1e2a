/*
 * Plain data holder for one suspect-app entry, filled either by the four-argument constructor or
 * field by field through the setters.
 */
package com.torterix;

/**
 * 可疑应用（虚拟定位、多开等）：编号、包名、名称、收录日期
 */
public class BeanApp3Info {

    private int id;
    private String pname;
    private String name;
    private String date;

    /**
     * The empty constructor lets a JSON binder create the object first and then set the fields;
     * absent fields stay 0 or null.
     */
    public BeanApp3Info() {
    }

    public BeanApp3Info(int id, String pname, String name, String date) {
        this.id = id;
        this.pname = pname;
        this.name = name;
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
