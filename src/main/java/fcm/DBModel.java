/*
 * Plain mutable holder of a base URL string and a boolean maintain flag. The no-argument
 * constructor leaves them null and false until the setters run.
 */
package fcm;

public class DBModel {

    private String Baseurl;
    private boolean maintain;

    public DBModel(){}

    public DBModel(String baseurl, boolean maintain) {
        Baseurl = baseurl;
        this.maintain = maintain;
    }

    public String getBaseurl() {
        return Baseurl;
    }

    public boolean getMaintain() {
        return maintain;
    }

    public void setBaseurl(String baseurl) {
        Baseurl = baseurl;
    }

    public void setMaintain(boolean maintain) {
        this.maintain = maintain;
    }
}
