/*
 * Holds one contact entry's values, set once through the constructor and read back through
 * getters. There are no setters, so an instance does not change after it is built. getName and
 * getlastName handle a null last name so callers get either the first name alone or an empty
 * string, never the text "null".
 */
package mycc.cic.jbcconnect.Chatmodule.Modelpkg;

public class Contactlistshort {
    private String name;
    private String last_name;
   private String id;
   private boolean check;

    public String getParticipantcondition() {
        return participantcondition;
    }

    private String participantcondition;

    public int getnormalval() {
        return normallistpsotion;
    }

    private int normallistpsotion;

    public String getimageurl() {
        return image_url;
    }

    private String image_url;

    public int getWhich_group() {
        return which_group;
    }

    private int which_group;

    public int getval() {
        return val;
    }

    private int val;

    /**
     * Stores each argument as given, with no null checks. Three parameters are ints and five are
     * Strings, so passing two of the same type in swapped order still compiles and silently mixes
     * up the fields.
     */
    public Contactlistshort(String name, String last_name, String id, boolean check, int val, String image_url, int which_group,String participantcondition,int normallistpsotion) {
        this.name = name;
        this.last_name = last_name;
        this.id=id;
        this.check=check;
        this.val=val;
        this.image_url=image_url;
        this.which_group=which_group;
        this.participantcondition=participantcondition;
        this.normallistpsotion=normallistpsotion;
    }

    /**
     * Joins first and last name with one space, e.g. "Ann" and "Lee" give "Ann Lee". A null last
     * name gives just "Ann" rather than "Ann null". An empty last name still gets the space,
     * giving "Ann ".
     */
    public String getName() {

        if(last_name!=null){
            return name + " "+last_name;
        }
        else{
            return name;
        }

    }

    public String getfirstName() {
        return name  ;
    }

    /**
     * Returns "" instead of null, so callers can concatenate or compare the result without a null
     * check.
     */
    public String getlastName() {
        if(last_name!=null){
            return last_name;
        }
        else{
            return "";
        }
    }
    public String getuserid() {
        return id  ;
    }
    public boolean getcheckvalue() {
        return check  ;
    }







}
