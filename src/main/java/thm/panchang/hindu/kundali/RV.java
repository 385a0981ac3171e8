package thm.panchang.hindu.kundali;

import java.util.ArrayList;

/**
 * GetKundliInfo's result value: the chart strings [D1, D2, D3, D4, D7, D9] and the planets.
 */
public class RV {

    private String karakamsaascendent;
    private ArrayList<String> kundlis;
    private ArrayList<Planets> planetses;

    public void setKarakamsaascendent(String karakamsaascendent) {
        this.karakamsaascendent = karakamsaascendent;
    }

    public ArrayList<String> getKundlis() {
        return kundlis;
    }

    public void setKundlis(ArrayList<String> kundlis) {
        this.kundlis = kundlis;
    }

    public ArrayList<Planets> getPlanetses() {
        return planetses;
    }

    public void setPlanetses(ArrayList<Planets> planetses) {
        this.planetses = planetses;
    }
}
