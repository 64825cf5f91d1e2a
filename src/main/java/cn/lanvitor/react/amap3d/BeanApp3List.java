/*
 * Holds the suspect-app list sent from the JS side; the list stays null until setList is called.
 */
package cn.lanvitor.react.amap3d;

import com.torterix.BeanApp3Info;

import java.util.List;

/**
 * JS 端下发的第3方应用检测列表：{"list":[{id,pname,name,date}]}
 */
public class BeanApp3List {

    private List<BeanApp3Info> list;

    public List<BeanApp3Info> getList() {
        return list;
    }

    public void setList(List<BeanApp3Info> list) {
        this.list = list;
    }
}
