package thm.panchang.hindu.kundali;

/**
 * One house of a chart: its sign number (1-12) and the short names of the bodies in it.
 */
public class HouseModelClass {

    private int planet_no;
    private String planet_name;

    public HouseModelClass(int planet_no, String planet_name) {
        this.planet_no = planet_no;
        this.planet_name = planet_name;
    }

    public int getPlanet_no() {
        return planet_no;
    }

    public String getPlanet_name() {
        return planet_name;
    }
}
