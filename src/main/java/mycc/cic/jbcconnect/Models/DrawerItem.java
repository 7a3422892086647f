/*
 * Describes one menu entry: either a row carrying its title, icon, codes, URLs and bottom-bar
 * flag, or a section header carrying only a label. isRow has no setter, so only the two static
 * factories set it, and callers read it to tell the two kinds apart. The other setters adjust
 * single fields after creation.
 */
package mycc.cic.jbcconnect.Models;

public class DrawerItem {
    /**
     * Every String field starts as an empty string, so getters return "" rather than null unless a
     * null is passed in through a setter or createRow.
     */
    private String title = "";
    private String icon = "";
    private String section = "";
    private String refcode = "";
    private String contentType = "";
    private String tag = "";
    private String level = "";
    private String successurl = "";
    private String successurl1 = "";
    private String fileurl= "";

    private boolean isRow;
    /**
     * Boxed Boolean that defaults to false. createRow overwrites it with its argument, which may
     * be null.
     */
    private Boolean bottomBar=false;
    private String baseurl = "";

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public String getSuccessurl() {
        return successurl;
    }

    public void setSuccessurl(String successurl) {
        this.successurl = successurl;
    }

    public String getSuccessurl1() {
        return successurl1;
    }

    public void setSuccessurl1(String successurl1) {
        this.successurl1 = successurl1;
    }

    public String getBaseurl() {
        return baseurl;
    }

    public void setBaseurl(String baseurl) {
        this.baseurl = baseurl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Builds a row item and marks isRow true. The parameters are all Strings in an order that
     * differs from the fields: level comes before tag, and baseurl comes before the success URLs.
     * Swapping two arguments therefore still compiles but stores values in the wrong fields.
     */
    public static DrawerItem createRow(String title, String icon, String refcode, String contentType, String level, String tag, String baseurl, String successurl, String successurl1, String fileurl,Boolean isBottomBar) {
        DrawerItem item = new DrawerItem();
        item.title = title;
        item.icon = icon;
        item.isRow = true;
        item.refcode = refcode;
        item.contentType = contentType;
        item.tag = tag;
        item.level = level;
        item.baseurl = baseurl;
        item.successurl = successurl;
        item.successurl1 = successurl1;
        item.fileurl=fileurl;
        item.bottomBar=isBottomBar;
        return item;
    }

    /**
     * Builds a header item with only section set. Title, URLs and the other strings stay empty,
     * and bottomBar stays false.
     */
    public static DrawerItem createSection(String section) {

        DrawerItem item = new DrawerItem();
        item.section = section;
        item.isRow = false;
        return item;
    }

    public String getSection() {
        return section;
    }

    /**
     * True only for items made by createRow; an item from createSection or a plain new
     * DrawerItem() returns false.
     */
    public boolean isRow() {
        return isRow;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRefcode() {
        return refcode;
    }

    public void setRefcode(String refcode) {
        this.refcode = refcode;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Boolean getBottomBar() {
        return bottomBar;
    }

    public void setBottomBar(Boolean bottomBar) {
        this.bottomBar = bottomBar;
    }
}
