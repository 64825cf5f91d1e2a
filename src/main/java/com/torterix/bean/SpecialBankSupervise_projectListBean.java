/*
 * Response of the project list request: a result code and message, paging info, and one page of
 * projects as ListBean items.
 */
package com.torterix.bean;

import java.util.List;

/**
 * 工程列表（SpecialBankSupervise_projectList）的返回值
 */
public class SpecialBankSupervise_projectListBean {

    private int result;
    private String msg;
    private PageBean page;
    private List<ListBean> list;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public PageBean getPage() {
        return page;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Unlike the outer class, the paging bean has setters, so its counters can be changed after
     * parsing.
     */
    public static class PageBean {
        private int count;     // 总页数
        private int pagecurr;  // 当前页

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getPagecurr() {
            return pagecurr;
        }

        public void setPagecurr(int pagecurr) {
            this.pagecurr = pagecurr;
        }
    }

    /**
     * One project row; all four fields are strings read as sent, including the id, and stay null
     * when absent.
     */
    public static class ListBean {
        private String prjid;
        private String prjname;
        private String projectname;
        private String sgcorpname;

        public String getPrjid() {
            return prjid;
        }

        public String getPrjname() {
            return prjname;
        }

        public String getProjectname() {
            return projectname;
        }

        public String getSgcorpname() {
            return sgcorpname;
        }
    }
}
