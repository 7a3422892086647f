/*
 * Holds one selectable contact: first and last name, id, image URL, an int value, and the current
 * and previous checked flags. The name getters treat a null last name as absent. getName joins the
 * names with one space, for example "Ann" and "Lee" give "Ann Lee", while getlastName returns an
 * empty string instead of null.
 */
package mycc.cic.jbcconnect.Bookingsystem.Model;

public class Phonename {
    private String name,last_name,id,imageurl;
    private boolean check, oldcheck;
    private int val;
    public Phonename(String name,String last_name,String id,boolean check,int val,String imageurl,boolean oldcheck) {
        this .name=name;
        this.last_name=last_name;
        this.id=id;
        this.check=check;
        this.val=val;
        this.imageurl=imageurl;
        this.oldcheck = oldcheck;
    }
    public String getName() {
        if (last_name != null) {
            return name + " " + last_name;
        }
        return name;
    }
    public String getimageurl() {
        return imageurl;
    }
    public String getfirstName() {
        return name;
    }
    public String getlastName(){
        if(last_name != null) {
            return last_name;
        }
        return "";
    }
    public String getuserid() {
        return id;
    }
    public int getval() {
        return val;
    }
    public boolean getcheckvalue() {
        return check;
    }
    public boolean getoldcheckvalue() {
        return oldcheck;
    }
}
