/*
 * Holds the form's values in plain fields. Each value is stored exactly as set, without checks or
 * conversion. Strings stay null and numbers stay 0 until they are set.
 */
package thm.panchang.hindu.kundali;

/**
 * The new kundali form's values, kept while the city search is open and handed over for an edit.
 */
public class SingleKundaliModel {

    private String SName;
    /**
     * Kept as text, so any date format is stored as given.
     */
    private String SDate;
    private String STime;
    private String SGeoid;
    /**
     * 0 until set, which can't be told apart from a real coordinate of 0.
     */
    private double SLati;
    private double SLongi;
    private String SCity;
    private String SState;
    private String SCountry;
    /**
     * Starts at 0 until setEditFlag is called.
     */
    private int editFlag;

    public String getSName() {
        return SName;
    }

    public void setSName(String SName) {
        this.SName = SName;
    }

    public String getSDate() {
        return SDate;
    }

    public void setSDate(String SDate) {
        this.SDate = SDate;
    }

    public String getSTime() {
        return STime;
    }

    public void setSTime(String STime) {
        this.STime = STime;
    }

    public String getSGeoid() {
        return SGeoid;
    }

    public void setSGeoid(String SGeoid) {
        this.SGeoid = SGeoid;
    }

    public double getSLati() {
        return SLati;
    }

    public void setSLati(double SLati) {
        this.SLati = SLati;
    }

    public double getSLongi() {
        return SLongi;
    }

    public void setSLongi(double SLongi) {
        this.SLongi = SLongi;
    }

    public String getSCity() {
        return SCity;
    }

    public void setSCity(String SCity) {
        this.SCity = SCity;
    }

    public String getSState() {
        return SState;
    }

    public void setSState(String SState) {
        this.SState = SState;
    }

    public String getSCountry() {
        return SCountry;
    }

    public void setSCountry(String SCountry) {
        this.SCountry = SCountry;
    }

    public void setEditFlag(int editFlag) {
        this.editFlag = editFlag;
    }
}
