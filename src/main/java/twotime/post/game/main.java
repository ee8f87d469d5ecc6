/*
 * Carries one record of string settings and page data, filled by Gson from each element of the
 * feed's "data" array and also passed between screens as a serialized list. Serializable is
 * required because instructrs reads the list back with getSerializable from the intent extra
 * "version". The getters and setters only read and write their fields; no value is checked or
 * converted.
 */
package twotime.post.game;

import java.io.Serializable;

public class main implements Serializable {
    /**
     * Gson sets these private fields directly by matching JSON keys to field names, so renaming a
     * field changes which key it reads.
     */
    private String uid;
    /**
     * instructrs decodes this with Base64 and uses the result as the feed URL for the page
     * download.
     */
    private String access;
    private String bundle;
    private String bgmain;
    private String bgame;
    private String un;
    private String anonfirst;
    private String anonsecond;
    private String anonyeah;
    /**
     * Ad-mode code read as a string; instructrs branches on the values "1" through "7", and any
     * other value disables both banners and all interstitials.
     */
    private String show;
    /**
     * instructrs strips all spaces from this value before using it as the interstitial unit id.
     */
    private String myinter;
    private String mybnr;
    private String myfbnr;
    /**
     * Link opened by instructrs when the image banner is tapped.
     */
    private String mylikbnr;
    private String onPlay;
    private String off;
    private String offMsg;
    private String offNum;
    private String statut;
    private String error;
    private String title;
    /**
     * Text of one page; instructrs displays it and steps through the records in list order.
     */
    private String content;


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public String getBundle() {
        return bundle;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public String getBgmain() {
        return bgmain;
    }

    public void setBgmain(String bgmain) {
        this.bgmain = bgmain;
    }

    public String getBgame() {
        return bgame;
    }

    public void setBgame(String bgame) {
        this.bgame = bgame;
    }

    public String getUn() {
        return un;
    }

    public void setUn(String un) {
        this.un = un;
    }

    public String getAnonfirst() {
        return anonfirst;
    }

    public void setAnonfirst(String anonfirst) {
        this.anonfirst = anonfirst;
    }

    public String getAnonsecond() {
        return anonsecond;
    }

    public void setAnonsecond(String anonsecond) {
        this.anonsecond = anonsecond;
    }

    public String getAnonyeah() {
        return anonyeah;
    }

    public void setAnonyeah(String anonyeah) {
        this.anonyeah = anonyeah;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getMyinter() {
        return myinter;
    }

    public void setMyinter(String myinter) {
        this.myinter = myinter;
    }

    public String getMybnr() {
        return mybnr;
    }

    public void setMybnr(String mybnr) {
        this.mybnr = mybnr;
    }

    public String getMyfbnr() {
        return myfbnr;
    }

    public void setMyfbnr(String myfbnr) {
        this.myfbnr = myfbnr;
    }

    public String getMylikbnr() {
        return mylikbnr;
    }

    public void setMylikbnr(String mylikbnr) {
        this.mylikbnr = mylikbnr;
    }

    public String getOnPlay() {
        return onPlay;
    }

    public void setOnPlay(String onPlay) {
        this.onPlay = onPlay;
    }

    public String getOff() {
        return off;
    }

    public void setOff(String off) {
        this.off = off;
    }

    public String getOffMsg() {
        return offMsg;
    }

    public void setOffMsg(String offMsg) {
        this.offMsg = offMsg;
    }

    public String getOffNum() {
        return offNum;
    }

    public void setOffNum(String offNum) {
        this.offNum = offNum;
    }

    public String getStatut() {
        return statut;
    }

    public void setStatut(String statut) {
        this.statut = statut;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
